/*
 * Pairs a sprite sheet with a GUI position and scale. Size, frame layout and texture id are passed
 * through to this object's own SpriteTexture, while the OpenGL texture itself is shared through
 * KGE's table.
 */
package com.alredor.entities.e2d.guis;

import com.alredor.entities.e2d.sprites.SpriteTexture;
import com.alredor.math.Vector2f;

/**
 * A GUI's sheet: position -1..1 across the window, scale 1 = one frame at its pixel size.
 */
public class GUITexture {

	private SpriteTexture sheet;
	private Vector2f position;
	private Vector2f scale;

	public GUITexture(String fileName)
	{
		// Centred in the window at one frame's pixel size.
		this(fileName, new Vector2f(0, 0), new Vector2f(1, 1));
	}

	public GUITexture(String fileName, Vector2f position, Vector2f scale)
	{
		sheet = new SpriteTexture(fileName);
		// The vectors are kept, not copied, so changing them later moves or resizes the GUI.
		this.position = position;
		this.scale = scale;
	}

	public Vector2f getPosition()
	{
		return position;
	}

	public void setPosition(Vector2f position)
	{
		this.position = position;
	}

	public Vector2f getScale()
	{
		return scale;
	}

	public void setScale(Vector2f scale)
	{
		this.scale = scale;
	}

	public Vector2f getDimensions()
	{
		return sheet.getDimensions();
	}

	public int getFrameSheetCols()
	{
		return sheet.getFrameSheetCols();
	}

	/**
	 * The frame layout belongs only to this object's sheet; other users of the same file keep
	 * their own layout.
	 */
	public void setFrameSheetCols(int cols)
	{
		sheet.setFrameSheetCols(cols);
	}

	public int getFrameSheetRows()
	{
		return sheet.getFrameSheetRows();
	}

	public void setFrameSheetRows(int rows)
	{
		sheet.setFrameSheetRows(rows);
	}

	public int getFrameIndex()
	{
		return sheet.getFrameIndex();
	}

	public void setFrameIndex(int index)
	{
		sheet.setFrameIndex(index);
	}

	public int getTexture()
	{
		return sheet.getTexture();
	}

}
