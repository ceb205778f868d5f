package com.alredor.entities.e2d.sprites.animations;

import com.alredor.entities.e2d.sprites.SpriteTexture;
import com.alredor.renderEngine.DisplayManager;

/**
 * The frames of a cols x rows sheet, shown one after another, frameTime seconds each, while it runs.
 */
public class Animation2D {

	private SpriteTexture texture;
	private float frameTime;
	private float elapsed;
	private boolean running;

	public Animation2D(String fileName, int cols, int rows, float frameTime)
	{
		texture = new SpriteTexture(fileName);
		texture.setFrameSheetCols(cols);
		texture.setFrameSheetRows(rows);
		this.frameTime = frameTime;
	}

	public SpriteTexture getTexture()
	{
		return texture;
	}

	public int getCols()
	{
		return texture.getFrameSheetCols();
	}

	public int getRows()
	{
		return texture.getFrameSheetRows();
	}

	// from the first frame
	public void start()
	{
		// Time and frame are both reset, so a restart never resumes mid-cycle.
		elapsed = 0;
		texture.setFrameIndex(0);
		running = true;
	}

	public void stop()
	{
		// The current frame stays shown.
		running = false;
	}

	// once a frame, by the render group that draws the sprite
	public void update()
	{
		if (running)
		{
			elapsed += DisplayManager.getDelta();
			// Wraps round the sheet: at 0.25 s a frame on a 2x2 sheet, 0.6 s is frame 2 and 1.1 s
			// is frame 0.
			texture.setFrameIndex((int) (elapsed / frameTime) % (getCols() * getRows()));
		}
	}

}
