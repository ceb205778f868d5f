/*
 * A GL texture name with its image's width and height in pixels.
 */
package com.alredor.textures;

public class TextureIDAndSize {

	public int textureID;
	public int width, height;

	public TextureIDAndSize(int textureID, int width, int height)
	{
		this.textureID = textureID;
		this.width = width;
		this.height = height;
	}

}
