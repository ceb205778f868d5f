/*
 * Checks that render groups draw in the order they were added and sort their own sprites by y or
 * by z. It also checks that a sprite added to a group never created is not drawn, and that a
 * sprite can add another while the groups update.
 */
package com.alredor.entities.e2d.sprites;

import static com.alredor.kgengine.KGTestGame.assertPixel;

import com.alredor.kgengine.KGE;
import com.alredor.kgengine.KGTestGame;
import com.alredor.math.Vector3f;

import org.junit.jupiter.api.Test;

public class RenderGroupTest {

	static final float[] RED = {1, 0, 0}, GREEN = {0, 1, 0}, BLUE = {0, 0, 1}, YELLOW = {1, 1, 0}, SKY = KGTestGame.SKY;

	/**
	 * Builds a coloured sprite at the given place without registering it.
	 */
	static Sprite2D sprite(float x, float y, float z, float[] color)
	{
		Sprite2D sprite = new Sprite2D("player", new Vector3f(x, y, z), new Vector3f(1, 1, 1));
		sprite.setColor(new Vector3f(color[0], color[1], color[2]));
		return sprite;
	}

	public static class Game extends KGTestGame.Scene {

		@Override
		public void init()
		{
			// back, then actors, then depth: this is the drawing order.
			KGE.addRenderGroup("back");
			KGE.addRenderGroup("actors", KGE.EntitySortType.SortByY);
			KGE.addRenderGroup("depth", KGE.EntitySortType.SortByZ);
			// a later group draws over an earlier one
			KGE.addSprite2D(sprite(-200, 100, 0, GREEN), "actors");
			KGE.addSprite2D(sprite(-200, 100, 0, RED), "back");
			// lower on screen over higher up, lower z under higher z, whatever the order added
			KGE.addSprite2D(sprite(0, 100, 0, RED), "actors");
			// Blue is added after red, yet red, lower at y 100, is drawn over it where both cover
			// window pixel (400, 190).
			KGE.addSprite2D(sprite(0, 130, 0, BLUE), "actors");
			KGE.addSprite2D(sprite(200, 100, 1, YELLOW), "depth");
			// Yellow, with z 1, wins over blue, with z -1, at pixel (600, 190).
			KGE.addSprite2D(sprite(200, 130, -1, BLUE), "depth");
			// Its spot at (400, 400) stays sky colour.
			KGE.addSprite2D(sprite(0, -100, 0, RED), "nowhere");
			// an entity that adds another while the groups update
			KGE.addSprite2D(new Sprite2D("player", new Vector3f(-200, -100, 0), new Vector3f(1, 1, 1))
			{
				private static final long serialVersionUID = 1L;

				@Override
				public void update()
				{
					super.update();
					// After the first time the colour is green, so this adds only one sprite.
					if (getColor().x == 1)
					{
						setColor(new Vector3f(0, 1, 0));
						KGE.addSprite2D(sprite(-200, -100, 0, YELLOW), "back");
					}
				}
			}, "back");
			KGE.setCurrentCameraController(KGTestGame.steps(() -> {
				assertPixel(GREEN, 200, 200);
				assertPixel(RED, 400, 190);
				assertPixel(YELLOW, 600, 190);
				assertPixel(SKY, 400, 400);
				// The yellow sprite added during the update is drawn over the one that turned
				// green.
				assertPixel(YELLOW, 200, 400);
				return true;
			}));
		}
	}

	@Test
	void drawsGroupsInOrderAndSortsThem()
	{
		KGTestGame.run(Game.class);
	}

}
