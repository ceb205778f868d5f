/*
 * Uploads vertex arrays and PNG textures to OpenGL and records every VAO, VBO and texture name it
 * creates, so cleanUp can delete them all at once. loadToVAO puts one float array in attribute 0
 * and returns its vertex count. loadTexture decodes a classpath PNG as RGBA with STB and returns
 * the texture name with the image's size. Both need a current GL context.
 */
package com.alredor.renderEngine;

import com.alredor.models.RawModel;
import com.alredor.textures.TextureIDAndSize;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.lwjgl.opengl.GL15;
import org.lwjgl.opengl.GL20;
import org.lwjgl.opengl.GL30;
import org.lwjgl.stb.STBImage;

public class Loader {

	/**
	 * Every name created so far; cleanUp deletes them and empties the lists so the loader can be
	 * filled again.
	 */
	private List<Integer> vaos = new ArrayList<Integer>();
	private List<Integer> vbos = new ArrayList<Integer>();
	private List<Integer> textures = new ArrayList<Integer>();

	public RawModel loadToVAO(float[] positions, int dimensions)
	{
		int vaoID = GL30.glGenVertexArrays();
		vaos.add(vaoID);
		GL30.glBindVertexArray(vaoID);
		int vboID = GL15.glGenBuffers();
		vbos.add(vboID);
		GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, vboID);
		GL15.glBufferData(GL15.GL_ARRAY_BUFFER, positions, GL15.GL_STATIC_DRAW);
		// Attribute 0 reads dimensions floats per vertex, tightly packed from offset 0. The VAO
		// keeps this link to the VBO, so unbinding the buffer next does not lose it.
		GL20.glVertexAttribPointer(0, dimensions, GL11.GL_FLOAT, false, 0, 0);
		GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, 0);
		GL30.glBindVertexArray(0);
		// For example, 12 floats with dimensions 2 give 6 vertices; integer division drops any
		// leftover floats.
		return new RawModel(vaoID, positions.length / dimensions);
	}

	// reads the classpath resource /res/<fileName>.png
	public TextureIDAndSize loadTexture(String fileName)
	{
		ByteBuffer image;
		int[] width = new int[1], height = new int[1], channels = new int[1];
		try (InputStream in = Loader.class.getResourceAsStream("/res/" + fileName + ".png"))
		{
			// getResourceAsStream gives null for a missing file; this sends that case down the
			// same error path as a read failure.
			if (in == null)
			{
				throw new IOException("not found");
			}
			byte[] bytes = in.readAllBytes();
			ByteBuffer file = BufferUtils.createByteBuffer(bytes.length).put(bytes).flip();
			// The last argument forces 4 channels, so the pixels are RGBA whatever the file
			// stores; channels[0] gets the file's own count.
			image = STBImage.stbi_load_from_memory(file, width, height, channels, 4);
			if (image == null)
			{
				throw new IOException(STBImage.stbi_failure_reason());
			}
		}
		catch (IOException e)
		{
			// Any read or decode failure becomes an unchecked exception naming the path.
			throw new RuntimeException("Could not load texture /res/" + fileName + ".png: " + e.getMessage(), e);
		}

		int textureID = GL11.glGenTextures();
		textures.add(textureID);
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, textureID);
		// Tells GL the pixel rows follow one another with no padding.
		GL11.glPixelStorei(GL11.GL_UNPACK_ALIGNMENT, 1);
		GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, width[0], height[0], 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, image);
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
		// Clamping keeps linear filtering at an edge from blending in texels from the opposite
		// side.
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL12.GL_CLAMP_TO_EDGE);
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL12.GL_CLAMP_TO_EDGE);
		// glTexImage2D has already copied the pixels into GL, so STB's buffer can be freed.
		STBImage.stbi_image_free(image);
		return new TextureIDAndSize(textureID, width[0], height[0]);
	}

	public void cleanUp()
	{
		for (int vao : vaos)
		{
			GL30.glDeleteVertexArrays(vao);
		}
		for (int vbo : vbos)
		{
			GL15.glDeleteBuffers(vbo);
		}
		for (int texture : textures)
		{
			GL11.glDeleteTextures(texture);
		}
		vaos.clear();
		vbos.clear();
		textures.clear();
	}

}
