/*
 * Checks sprite drawing: scale, alpha blending, removal by tag, lifetime, flipping and a shared
 * texture. It then checks motion: speed, angular velocity, and a child that follows its parent.
 * The first step checks pixels and sets the motion, and the second measures the time moved and
 * compares positions.
 */
package com.alredor.entities.e2d.sprites;

import static com.alredor.kgengine.KGTestGame.assertPixel;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alredor.kgengine.KGE;
import com.alredor.kgengine.KGTestGame;
import com.alredor.math.Vector3f;
import com.alredor.renderEngine.DisplayManager;

import org.junit.jupiter.api.Test;

public class SpriteTest {

	static final float[] RED = {1, 0, 0}, SKY = KGTestGame.SKY;
	static Sprite2D mover, child;
	static float moved, startAngle;
	static Vector3f start;

	/**
	 * Places a sprite of the player image at x, y with the given x scale and colour, and registers
	 * it.
	 */
	static Sprite2D add(float x, float y, float scaleX, Vector3f color)
	{
		Sprite2D sprite = new Sprite2D("player", new Vector3f(x, y, 0), new Vector3f(scaleX, 1, 1));
		sprite.setColor(color);
		KGE.addSprite2D(sprite);
		return sprite;
	}

	public static class Game extends KGTestGame.Scene {

		@Override
		public void init()
		{
			// Scale 2 makes it 128 by 64 pixels.
			add(-200, 100, 2, new Vector3f(1, 0, 0));
			Sprite2D glass = add(200, 100, 1, new Vector3f(0, 0, 1));
			glass.setUseAlphaBlending(true);
			glass.setAlpha(0.5f);
			Sprite2D tagged = add(-200, -100, 1, new Vector3f(1, 0, 0));
			tagged.addTag("enemy");
			// It is gone after 0.2 s, so its spot at (400, 400) is sky colour by the second step.
			add(0, -100, 1, new Vector3f(1, 0, 0)).setLifeTime(0.2f);

			// Placed far off screen, so its movement stays away from the pixels checked.
			mover = add(-2000, 0, 1, new Vector3f(1, 1, 1));
			child = new Sprite2D("player", new Vector3f(50, 20, 0), new Vector3f(1, 1, 1));
			mover.addChild(child);
			// The child is registered on its own as well as added to its parent, and its position
			// is an offset from the parent.
			KGE.addSprite2D(child);
			add(200, -100, 1, new Vector3f(1, 0, 0)).setFlipped(true);

			KGE.setCurrentCameraController(KGTestGame.steps(() -> {
				// 128x64 pixels centred on (-200, 100): window pixel (200, 200)
				assertPixel(RED, 200 - 62, 200 - 30);
				assertPixel(RED, 200 + 62, 200 + 30);
				assertPixel(SKY, 200 - 66, 200);
				assertPixel(SKY, 200, 200 + 34);
				// Blue at alpha 0.5 over the sky gives half of each: the sky times 0.5, plus 0.5
				// in blue.
				assertPixel(new float[] {SKY[0] / 2, SKY[1] / 2, SKY[2] / 2 + 0.5f}, 600, 200);
				assertPixel(RED, 600, 400);
				// Every sprite here uses the player image, so only one texture is loaded.
				assertEquals(1, KGE.getTextureCount());
				// Removing by this tag also takes away the tagged sprite, so (200, 400) is sky
				// colour in the next step.
				KGE.removeGUIsWithTag("enemy");
				mover.setSpeed(100, 100);
				mover.setAngularVelocity(90);
				mover.setFlipped(true);
				return true;
			}, () -> {
				// counts the seconds of the frames it moved in since start
				if (start == null)
				{
					start = mover.getWorldPosition();
					startAngle = mover.getRotationZ();
					// Only the start is recorded this frame, and time counts from the next one.
					return false;
				}
				moved += DisplayManager.getDelta();
				if (moved < 1)
				{
					return false;
				}
				assertPixel(SKY, 200, 400);
				assertPixel(SKY, 400, 400);
				Vector3f position = mover.getWorldPosition();
				// Position grows with the time moved: after 1.02 s, x is start.x + 102, within
				// half a pixel.
				assertEquals(start.x + 100 * moved, position.x, 0.5f);
				assertEquals(start.y + 100 * moved, position.y, 0.5f);
				assertEquals(startAngle + 90 * moved, mover.getRotationZ(), 0.5f);
				// The offset stays (50, 20) even though the parent turns.
				assertEquals(position.x + 50, child.getWorldPosition().x, 0.01f);
				assertEquals(position.y + 20, child.getWorldPosition().y, 0.01f);
				// Flipping the parent flips the child.
				assertTrue(child.isFlipped());
				return true;
			}));
		}
	}

	@Test
	void drawsAndMovesSprites()
	{
		KGTestGame.run(Game.class);
	}

}
