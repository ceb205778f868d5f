/*
 * One shared quad VAO and one GUIShader draw every GUI texture. render binds, draws and unbinds
 * everything on each call, so it can run between other renderers without leaving its state behind.
 * cleanUp releases only the shader.
 */
package com.alredor.entities.e2d.guis;

import com.alredor.math.Vector2f;
import com.alredor.math.Vector3f;
import com.alredor.models.RawModel;
import com.alredor.renderEngine.DisplayManager;
import com.alredor.renderEngine.Loader;
import com.alredor.toolbox.Maths;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL13;
import org.lwjgl.opengl.GL20;
import org.lwjgl.opengl.GL30;

/**
 * Draws a GUI texture's current frame centred on its position, at the frame's pixel size times its scale.
 */
public class GUIRenderer {

	private final RawModel quad;
	private GUIShader shader;

	public GUIRenderer(Loader loader)
	{
		// Four corners from -1 to 1 in triangle-strip order, two floats each. The quad is two
		// units wide, so a scale of s makes it s window halves wide.
		float[] positions = {-1, 1, -1, -1, 1, 1, 1, -1};
		quad = loader.loadToVAO(positions, 2);
		shader = new GUIShader();
	}

	public void render(GUITexture gui)
	{
		shader.start();
		GL30.glBindVertexArray(quad.getVaoID());
		GL20.glEnableVertexAttribArray(0);
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		GL13.glActiveTexture(GL13.GL_TEXTURE0);
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, gui.getTexture());

		Vector2f frame = new Vector2f(gui.getDimensions().x / gui.getFrameSheetCols(), gui.getDimensions().y / gui.getFrameSheetRows());
		Vector3f position = new Vector3f(gui.getPosition().x, gui.getPosition().y, 0);
		// Because the quad spans two units, frame / windowWidth draws it at exactly the frame's
		// pixel size. A 64-pixel frame in an 800-pixel window scales by 0.08 and covers 0.16 of
		// the -1..1 range, which is 64 pixels.
		Vector3f scale = new Vector3f(frame.x / DisplayManager.windowWidth * gui.getScale().x, frame.y / DisplayManager.windowHeight * gui.getScale().y, 1);
		shader.loadTransformation(Maths.createTransformationMatrix2D(position, new Vector3f(0, 0, 0), scale));
		// The shader picks frame number index out of the cols x rows grid.
		shader.loadFrame(gui.getFrameSheetCols(), gui.getFrameSheetRows(), gui.getFrameIndex());
		GL11.glDrawArrays(GL11.GL_TRIANGLE_STRIP, 0, quad.getVertexCount());

		// Blending is turned off again so later draws are opaque unless they enable it themselves.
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
