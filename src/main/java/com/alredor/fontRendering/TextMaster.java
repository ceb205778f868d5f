package com.alredor.fontRendering;

import com.alredor.fontMeshCreator.FontType;
import com.alredor.fontMeshCreator.GUIText;
import com.alredor.models.RawModel;
import com.alredor.renderEngine.Loader;
import com.alredor.renderEngine.MasterRenderer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL13;
import org.lwjgl.opengl.GL20;
import org.lwjgl.opengl.GL30;

/**
 * Keeps the scene's texts by font and draws them over everything else.
 */
public class TextMaster {

	private static Loader loader;
	private static FontShader shader;
	/**
	 * Insertion-ordered maps, so fonts and their texts are drawn in the order they were first
	 * loaded.
	 */
	private static Map<String, FontType> fonts = new LinkedHashMap<String, FontType>();
	private static Map<FontType, List<GUIText>> texts = new LinkedHashMap<FontType, List<GUIText>>();

	public static void init(Loader theLoader)
	{
		loader = theLoader;
		shader = new FontShader();
	}

	// loads the text's font on its first use in a scene, and returns the text's mesh
	public static RawModel loadText(GUIText text)
	{
		// One FontType per font name, built with the loader the first time the name appears.
		FontType font = fonts.computeIfAbsent(text.getAttributes().fontName, name -> new FontType(name, loader));
		texts.computeIfAbsent(font, f -> new ArrayList<GUIText>()).add(text);
		// Four floats per vertex, so a layout of 24 floats gives 6 vertices.
		return loader.loadToVAO(font.layout(text.getAttributes()), 4);
	}

	public static void render()
	{
		shader.start();
		// Glyph alpha blends over what is already drawn.
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		// Culling is off only while text draws, and is turned back on below because the rest of
		// the engine expects it.
		MasterRenderer.disableCulling();
		GL13.glActiveTexture(GL13.GL_TEXTURE0);
		for (Map.Entry<FontType, List<GUIText>> entry : texts.entrySet())
		{
			GL11.glBindTexture(GL11.GL_TEXTURE_2D, entry.getKey().getTextureAtlas());
			for (GUIText text : entry.getValue())
			{
				GL30.glBindVertexArray(text.getMesh().getVaoID());
				GL20.glEnableVertexAttribArray(0);
				// Uniforms are loaded per text, since every text has its own colour, width and
				// border.
				shader.loadAttributes(text.getAttributes());
				GL11.glDrawArrays(GL11.GL_TRIANGLES, 0, text.getMesh().getVertexCount());
				GL20.glDisableVertexAttribArray(0);
			}
		}
		// Unbinding keeps later GL calls from changing the last text's VAO.
		GL30.glBindVertexArray(0);
		MasterRenderer.enableCulling();
		GL11.glDisable(GL11.GL_BLEND);
		shader.stop();
	}

	// the loader's meshes and atlases go at a scene change, so the fonts are forgotten with the texts
	public static void removeAll()
	{
		texts.clear();
		fonts.clear();
	}

	public static void cleanUp()
	{
		// Only the shader is released here. Meshes and atlases belong to the loader.
		shader.cleanUp();
	}

}
