/*
 * Checks scene switching: a switch to a scene not registered with the game is ignored. A switch to
 * a registered one cleans up the first scene and starts the second, while the game data is kept.
 * The first scene's steps keep running after the switch and check that its sprite, collision body,
 * GUI image and textures are gone.
 */
package com.alredor.kgengine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alredor.entities.collision.KGBody2D;
import com.alredor.entities.collision.KGCollisionHandler;
import com.alredor.entities.e2d.sprites.Sprite2D;
import com.alredor.math.Vector3f;

import org.junit.jupiter.api.Test;

public class SceneSwitchTest {

	static class Data extends KGGameData {
	}

	/**
	 * Created once and set in First; it must still be the same object after the switch.
	 */
	static Data data = new Data();
	static Sprite2D firstSprite;
	static KGScene first;
	static boolean firstCleanedUp, secondStarted;
	static float stoppedAt;

	public static class First extends KGTestGame.Scene {

		@Override
		public void init()
		{
			first = this;
			KGE.setGameData(data);
			firstSprite = new Sprite2D("player", new Vector3f(0, 0, 0), new Vector3f(1, 1, 1));
			firstSprite.setCollision(KGBody2D.Collision2DType.Solid, KGBody2D.Body2DType.stationary);
			// With a speed set, the sprite would move each frame for as long as it is still
			// updated.
			firstSprite.setSpeed(100, 0);
			KGE.addSprite2D(firstSprite);
			KGE.addGUIImage("panel");
			KGE.setCurrentCameraController(KGTestGame.steps(() -> {
				// Unknown was not passed to run, so it is not registered.
				KGE.setScene(Unknown.class);
				return true;
			}, () -> {
				assertSame(first, KGE.getCurrentScene());
				KGE.setScene(Second.class);
				return true;
			}, () -> {
				assertTrue(firstCleanedUp && secondStarted);
				// The first scene used two images, player and panel, but only one texture is
				// counted after the switch.
				assertEquals(1, KGE.getTextureCount());
				// The stationary body has left the collision list.
				assertTrue(KGCollisionHandler.getCollidingkgentities().isEmpty());
				assertSame(data, KGE.getGameData());
				KGTestGame.assertPixel(KGTestGame.SKY, 400, 300);
				stoppedAt = firstSprite.getWorldPosition().x;
				return true;
			}, () -> {
				// Three frames later x has not changed, so the old sprite no longer moves.
				assertEquals(stoppedAt, firstSprite.getWorldPosition().x);
				return true;
			}));
		}
		@Override
		public void cleanup()
		{
			firstCleanedUp = true;
		}

	}

	public static class Second extends KGTestGame.Scene {

		@Override
		public void init()
		{
			secondStarted = true;
			// Its sprite is built but never added to the engine.
			new Sprite2D("walk", new Vector3f(0, 1000, 0), new Vector3f(1, 1, 1));
		}
	}

	public static class Unknown extends KGTestGame.Scene {

		@Override
		public void init()
		{
		}
	}

	@Test
	void switchesScenesAndKeepsTheGameData()
	{
		KGTestGame.run(First.class, Second.class);
		// Checked again once run returns.
		assertTrue(secondStarted);
	}

}
