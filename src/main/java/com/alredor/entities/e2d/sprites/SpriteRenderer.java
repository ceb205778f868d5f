/*
 * Draws one Sprite2D per render call on a quad built once in the constructor. Each call starts the
 * shader and loads the camera view and the engine projection. It binds the current animation's
 * texture and frame when an index is selected, otherwise the sprite's own texture, and uploads the
 * transform, tint, alpha and sheet layout. After drawing it restores culling, blending and the
 * vertex array binding.
 */
package com.alredor.entities.e2d.sprites;

import com.alredor.entities.Camera2D;
import com.alredor.kgengine.KGE;
import com.alredor.math.Matrix4f;
import com.alredor.models.RawModel;
import com.alredor.renderEngine.MasterRenderer;
import com.alredor.toolbox.Maths;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL13;
import org.lwjgl.opengl.GL20;
import org.lwjgl.opengl.GL30;

public class SpriteRenderer {

	
	private final RawModel quad;
	private SpriteShader shader;
		
	public SpriteRenderer()
	{
		// Four corners ordered for a triangle strip, so the two triangles cover the square from -1
		// to 1.
		float[] positions = {-1, 1, -1, -1, 1, 1, 1, -1};
		quad = KGE.loader.loadToVAO(positions, 2);
		shader = new SpriteShader();
	}
	
	public void render (Sprite2D sprite, Camera2D camera)
	{
		shader.start();
		shader.loadViewMatrix(camera);
		shader.loadProjectionMatrix(KGE.renderer.projectionMatrix);
		
		GL30.glBindVertexArray(quad.getVaoID());
		GL20.glEnableVertexAttribArray(0);
		
		if (sprite.isUseAlphaBlending())
		{
			GL20.glEnable(GL11.GL_BLEND);
			GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		}
		
		GL13.glActiveTexture(GL13.GL_TEXTURE0);
		
		// A flipped sprite is turned 180 degrees about Y and shows its back face, so culling is
		// disabled; it is re-enabled after every draw.
		if (sprite.isFlipped())
			MasterRenderer.disableCulling();
		
		if (sprite.getCurrentAnimationIndex() >= 0)
		{
			GL11.glBindTexture(GL11.GL_TEXTURE_2D, sprite.getCurrentAnimation().getTexture().getTexture());
			shader.loadFrameIndex(sprite.getCurrentAnimation().getTexture().getFrameIndex());
		}
		else
		{
			GL11.glBindTexture(GL11.GL_TEXTURE_2D, sprite.getTexture().getTexture());
			shader.loadFrameIndex(sprite.getTexture().getFrameIndex());
		}
		
		Matrix4f matrix = Maths.createTransformationMatrix2D(sprite.getPosition(), sprite.getRotation(), sprite.getRenderScale());
		shader.loadTransformation(matrix);
		
		// The layout always comes from the sprite's own texture, which setCurrentAnimation updates
		// with the animation's columns and rows.
		shader.loadTextureLayout(sprite.getTexture().getFrameSheetRows(), sprite.getTexture().getFrameSheetCols());
		shader.loadColor(sprite.getColor());
		shader.loadAlpha(sprite.getAlpha());
		shader.loadUseAlpha(sprite.isUseAlphaBlending());
		
		GL11.glDrawArrays(GL11.GL_TRIANGLE_STRIP, 0, quad.getVertexCount());
		MasterRenderer.enableCulling();
		if (sprite.isUseAlphaBlending())
		GL11.glDisable(GL11.GL_BLEND);
		
		GL20.glDisableVertexAttribArray(0);
		GL30.glBindVertexArray(0);
		
		shader.stop();
	}
	
	public void cleanUp()
	{
		shader.cleanUp();
	}
	
}
