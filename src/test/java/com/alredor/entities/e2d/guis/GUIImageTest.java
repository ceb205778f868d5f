/*
 * Checks that a GUI image in an 800x600 window is drawn over sprites. It is then moved, rescaled,
 * resized to a share of the screen height, and removed by reference and by tag, and each step
 * checks window pixels just inside and outside the image's edges.
 */
package com.alredor.entities.e2d.guis;

import static com.alredor.kgengine.KGTestGame.assertPixel;

import com.alredor.entities.e2d.sprites.Sprite2D;
import com.alredor.kgengine.KGE;
import com.alredor.kgengine.KGTestGame;
import com.alredor.math.Vector2f;
import com.alredor.math.Vector3f;
import com.alredor.renderEngine.DisplayManager;

import org.junit.jupiter.api.Test;

public class GUIImageTest {

	static final float[] WHITE = {1, 1, 1}, SKY = KGTestGame.SKY;
	static GUIImage panel, tall;

	public static class Game extends KGTestGame.Scene {

		@Override
		public void init()
		{
			Sprite2D sprite = new Sprite2D("player", new Vector3f(0, 0, 0), new Vector3f(1, 1, 1));
			sprite.setColor(new Vector3f(1, 0, 0));
			panel = KGE.addGUIImage("panel");
			KGE.addSprite2D(sprite);
			KGE.setCurrentCameraController(KGTestGame.steps(() -> {
				// 300x80 pixels in the middle, over the sprite
				assertPixel(WHITE, 400, 300);
				// Half the panel is 150 by 40 pixels, so 148 and 38 from the centre are inside,
				// and 152 or 42 are outside.
				assertPixel(WHITE, 400 + 148, 300 + 38);
				assertPixel(SKY, 400 + 152, 300);
				assertPixel(SKY, 400, 300 - 42);
				// Position (0.5, 0.5) puts the centre at window pixel (600, 150), a quarter of the
				// width right and a quarter of the height up; scale 0.5 makes it 150 wide.
				panel.setPosition2D(new Vector2f(0.5f, 0.5f));
				panel.setScale2D(new Vector2f(0.5f, 1));
				return true;
			}, () -> {
				// Half of 150 is 75, so 73 is inside and 77 is outside.
				assertPixel(WHITE, 600 + 73, 150);
				assertPixel(SKY, 600 + 77, 150);
				KGE.removeGUI(panel);
				tall = KGE.addGUIImage("player");
				tall.addTag("hud");
				tall.scaleToScreenHeight(0.5f);
				return true;
			}, () -> {
				int half = DisplayManager.screenHeight / 4;
				assertPixel(SKY, 600 + 70, 150);
				// The image is half the screen tall, so its top edge lies a quarter of the screen
				// height above the centre.
				assertPixel(WHITE, 400, 300 - half + 2);
				assertPixel(SKY, 400, 300 - half - 2);
				KGE.removeGUIsWithTag("hud");
				return true;
			}, () -> {
				// With the tagged image gone, the red sprite under it shows again.
				assertPixel(new float[] {1, 0, 0}, 400, 300);
				return true;
			}));
		}

	}

	@Test
	void showsMovesSizesAndRemovesGUIImages()
	{
		KGTestGame.run(Game.class);
	}

}
