/*
 * Resolves a texture through KGE's table and keeps its pixel size. It also records how the sheet
 * is cut into frames and which frame is shown; renderers and Animation2D read and set these
 * values.
 */
package com.alredor.entities.e2d.sprites;

import com.alredor.kgengine.KGE;
import com.alredor.math.Vector2f;
import com.alredor.renderEngine.DisplayManager;
import com.alredor.textures.TextureIDAndSize;

/**
 * A sprite sheet of /res/<fileName>.png, loaded once per scene through KGE's texture table.
 */
public class SpriteTexture {

	private int textureID;
	private Vector2f dimensions;
	/**
	 * One column and one row make the whole sheet a single frame.
	 */
	private int frameSheetCols = 1;
	private int frameSheetRows = 1;
	private int frameIndex;

	public SpriteTexture(String fileName)
	{
		// Loads only if the name is not yet in the table, so every sprite of one file gets the
		// same texture id.
		if (!KGE.textureIsLoaded(fileName))
		{
			KGE.addLoadedTexture(fileName, KGE.loader.loadTexture(fileName));
		}
		TextureIDAndSize info = KGE.getTextureInfo(fileName);
		textureID = info.textureID;
		dimensions = new Vector2f(info.width, info.height);
	}

	public int getTexture()
	{
		return textureID;
	}

	// the whole sheet, in pixels
	public Vector2f getDimensions()
	{
		return dimensions;
	}

	// one frame's size over the window's
	public Vector2f getScale()
	{
		// A 256 x 64 sheet with 4 columns and 1 row in an 800 x 600 window gives 64 / 800 = 0.08
		// by 64 / 600 ≈ 0.107.
		return new Vector2f(dimensions.x / frameSheetCols / DisplayManager.windowWidth, dimensions.y / frameSheetRows / DisplayManager.windowHeight);
	}

	public int getFrameSheetCols()
	{
		return frameSheetCols;
	}

	public void setFrameSheetCols(int frameSheetCols)
	{
		this.frameSheetCols = frameSheetCols;
	}

	public int getFrameSheetRows()
	{
		return frameSheetRows;
	}

	public void setFrameSheetRows(int frameSheetRows)
	{
		this.frameSheetRows = frameSheetRows;
	}

	public int getFrameIndex()
	{
		return frameIndex;
	}

	public void setFrameIndex(int frameIndex)
	{
		// The index is not bounded here; Animation2D keeps it below cols x rows.
		this.frameIndex = frameIndex;
	}

}
