/*
 * Checks that moving the 2D camera shifts what is drawn, and that each frame the scene's update
 * runs once and before the camera controller.
 */
package com.alredor.entities.e2d.sprites;

import static com.alredor.kgengine.KGTestGame.assertPixel;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alredor.kgengine.KGE;
import com.alredor.kgengine.KGScene;
import com.alredor.kgengine.KGTestGame;
import com.alredor.math.Vector3f;

import org.junit.jupiter.api.Test;

public class CameraTest {

	static final float[] RED = {1, 0, 0}, SKY = KGTestGame.SKY;
	static int updates, controls;

	public static class Game extends KGScene {

		@Override
		public void init()
		{
			Sprite2D sprite = new Sprite2D("player", new Vector3f(0, 0, 0), new Vector3f(1, 1, 1));
			sprite.setColor(new Vector3f(1, 0, 0));
			KGE.addSprite2D(sprite);
			KGE.setCurrentCameraController(KGTestGame.steps(() -> {
				assertPixel(RED, 400, 300);
				// 100 pixels right and 60 up, in sprite units
				getCamera2D().getPosition().x = 0.25f;
				getCamera2D().getPosition().y = 0.2f;
				// Counting restarts here, after this frame's scene update has already run.
				updates = 0;
				return true;
			}, () -> {
				assertPixel(SKY, 400, 300);
				// The sprite has moved 100 left and 60 down, to (300, 360).
				assertPixel(RED, 300 + 30, 360 + 30);
				assertPixel(SKY, 300 + 34, 360);
				// Three waiting frames plus this one give 4 updates at the first check and 5 at
				// the second, up to 13 at the tenth, when the step ends.
				assertEquals(++controls + 3, updates);
				return controls == 10;
			}));
		}

		@Override
		public void update()
		{
			updates++;
		}

	}

	@Test
	void theCameraMovesTheWorldAndItsControllerRunsEachFrame()
	{
		KGTestGame.run(Game.class);
	}

}
