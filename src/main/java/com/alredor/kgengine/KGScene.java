package com.alredor.kgengine;

import com.alredor.entities.Camera2D;
import com.alredor.math.Vector3f;

/**
 * A game's scene: KGE creates it with its no-arg constructor when it becomes current.
 */
public abstract class KGScene {

	/**
	 * Every scene starts with the engine's sky colour as its clear colour.
	 */
	public Vector3f clearColor = new Vector3f(KGE.SKY_RED, KGE.SKY_GREEN, KGE.SKY_BLUE);

	/**
	 * Each scene has its own 2D camera, created with the scene.
	 */
	private Camera2D camera2D = new Camera2D();

	// runs once when the scene becomes current
	public abstract void init();

	// runs every frame
	public abstract void update();

	// runs once right after init
	public void postInit()
	{
	}

	// runs once when another scene takes over or the game ends
	public void cleanup()
	{
	}

	public Camera2D getCamera2D()
	{
		return camera2D;
	}

}
