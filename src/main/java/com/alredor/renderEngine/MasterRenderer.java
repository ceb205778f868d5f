package com.alredor.renderEngine;

import com.alredor.kgengine.KGE;
import com.alredor.math.Matrix4f;

import org.lwjgl.opengl.GL11;

public class MasterRenderer {

	// orthographic, -1..1 on x and y; z only needs to stay inside the clip range
	public Matrix4f projectionMatrix = new Matrix4f();

	public MasterRenderer(Loader loader)
	{
		// Near -1000, far 1000.
		projectionMatrix.setOrtho(-1, 1, -1, 1, -1000, 1000);
		enableCulling();
	}

	public static void enableCulling()
	{
		GL11.glEnable(GL11.GL_CULL_FACE);
		// Only back faces are culled. TextMaster turns culling off while drawing text and back on
		// afterwards.
		GL11.glCullFace(GL11.GL_BACK);
	}

	public static void disableCulling()
	{
		GL11.glDisable(GL11.GL_CULL_FACE);
	}

	// the sprite renderer is the engine's to release when the game ends
	public void cleanUp()
	{
		KGE.spriteRenderer.cleanUp();
	}

}
