/*
 * Checks that a sprite shows the frames of its current animation over time, and that switching
 * animations freezes the old one. In update, the scene counts the seconds since the current
 * animation began, and the steps compare the frame index with that count.
 */
package com.alredor.entities.e2d.sprites;

import static com.alredor.kgengine.KGTestGame.assertPixel;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alredor.entities.e2d.sprites.animations.Animation2D;
import com.alredor.kgengine.KGE;
import com.alredor.kgengine.KGScene;
import com.alredor.kgengine.KGTestGame;
import com.alredor.math.Vector3f;
import com.alredor.renderEngine.DisplayManager;

import org.junit.jupiter.api.Test;

public class AnimationTest {

	static final float[] WHITE = {1, 1, 1}, SKY = KGTestGame.SKY;
	static Sprite2D sprite;
	static Animation2D walk, wide;
	static float shown;
	static int stoppedAt;

	/**
	 * Extends KGScene itself so that it can supply its own update.
	 */
	public static class Game extends KGScene {

		@Override
		public void init()
		{
			sprite = new Sprite2D("player", new Vector3f(0, 0, 0), new Vector3f(1, 1, 1));
			// Four columns by one row at 0.1 s a frame; wide splits the same sheet into two by two
			// at 0.05 s a frame.
			walk = new Animation2D("walk", 4, 1, 0.1f);
			wide = new Animation2D("walk", 2, 2, 0.05f);
			sprite.addAnimation(walk);
			sprite.addAnimation(wide);
			sprite.setCurrentAnimation(walk);
			KGE.addSprite2D(sprite);
			KGE.setCurrentCameraController(KGTestGame.steps(() -> {
				// each frame of the 256x64 sheet is 64x64 on screen
				assertPixel(WHITE, 400 + 30, 300 + 30);
				// 30 pixels from the centre is inside the 32-pixel half size, and 34 is outside.
				assertPixel(SKY, 400 + 34, 300);
				return true;
			}, () -> {
				// Derives the frame from elapsed time: after 0.35 s, (int) 3.5 = 3 and 3 % 4 = 3;
				// after 0.45 s, 4 % 4 = 0.
				assertEquals((int) (shown / 0.1f) % 4, walk.getTexture().getFrameIndex(), "after " + shown + " s");
				return shown > 0.5f;
			}, () -> {
				// The walk frame is kept to show that it no longer advances once wide is current.
				stoppedAt = walk.getTexture().getFrameIndex();
				sprite.setCurrentAnimation(wide);
				// Resetting shown starts the count for wide.
				shown = 0;
				return true;
			}, () -> {
				// 128x32 frames of the same sheet as 2x2
				assertPixel(WHITE, 400 + 62, 300);
				// Half of 128 is 64 and half of 32 is 16, so 62 right is inside and 18 down is
				// outside.
				assertPixel(SKY, 400, 300 + 18);
				assertEquals(stoppedAt, walk.getTexture().getFrameIndex());
				assertEquals((int) (shown / 0.05f) % 4, wide.getTexture().getFrameIndex(), "after " + shown + " s");
				return shown > 0.3f;
			}));
		}

		// the seconds that the current animation has run
		@Override
		public void update()
		{
			shown += DisplayManager.getDelta();
		}

	}

	@Test
	void showsTheFramesOfTheCurrentAnimation()
	{
		KGTestGame.run(Game.class);
	}

}
