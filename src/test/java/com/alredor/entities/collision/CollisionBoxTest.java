/*
 * Checks both forms of addCollisionBox2D. A solid box must stop a falling sprite. The spots where
 * the debug view draws are plain sky before it is turned on and translucent colours after.
 */
package com.alredor.entities.collision;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alredor.entities.e2d.sprites.CollisionBox2D;
import com.alredor.entities.e2d.sprites.Sprite2D;
import com.alredor.kgengine.KGE;
import com.alredor.kgengine.KGTestGame;
import com.alredor.math.Vector2f;
import com.alredor.math.Vector3f;

import org.junit.jupiter.api.Test;

public class CollisionBoxTest {

	static final float[] SKY = KGTestGame.SKY;
	static Sprite2D faller;

	// a translucent colour (alpha 0.4) over the sky
	static float[] over(float r, float g, float b)
	{
		// For example, red (1, 0, 0) gives 0.4 + 0.6 * SKY[0] in red and 0.6 times the sky's green
		// and blue.
		return new float[] {0.4f * r + 0.6f * SKY[0], 0.4f * g + 0.6f * SKY[1], 0.4f * b + 0.6f * SKY[2]};
	}

	public static class Game extends KGTestGame.Scene {

		@Override
		public void init()
		{
			// 400x40 pixels, its top at -180
			KGE.addCollisionBox2D(new Vector3f(0, -200, 0), 400, 40, KGBody2D.Collision2DType.Solid, KGBody2D.Body2DType.stationary, false);
			// The second form takes a ready-made CollisionBox2D; this one only overlaps.
			KGE.addCollisionBox2D(new CollisionBox2D(new Vector3f(300, 100, 0), 100, 100, KGBody2D.Collision2DType.Overlap, KGBody2D.Body2DType.stationary, false));
			faller = new Sprite2D("player", new Vector3f(-100, 0, 0), new Vector3f(1, 1, 1));
			faller.setCollision(KGBody2D.Collision2DType.Solid, KGBody2D.Body2DType.dynamic);
			faller.addDefaultBodyPart(false);
			// a part bigger than the sprite shows round it
			faller.addBodyPart(new Vector2f(0, 0), 48);
			// The radius 48 part reaches below the sprite's own half height of 32, so it decides
			// where the sprite rests: 48 above the box top, -180 + 48 = -132.
			faller.setSpeed(0, -300);
			KGE.addSprite2D(faller);
			KGE.setCurrentCameraController(KGTestGame.steps(() -> {
				// With debug still off, the sampled pixels show only sky.
				KGTestGame.assertPixel(SKY, 400, 500);
				KGTestGame.assertPixel(SKY, 700, 200);
				KGE.setShowDebug(true);
				return true;
			}, () -> faller.getSpeed().y == 0, () -> {
				assertEquals(-180 + 48, faller.getWorldPosition().y, 0.01f);
				KGTestGame.assertPixel(over(1, 0, 0), 400, 500);
				KGTestGame.assertPixel(over(1, 1, 0), 700, 200);
				KGTestGame.assertPixel(over(1, 0, 0), 300 - 44, 432 - 44);
				return true;
			}));
		}

	}

	@Test
	void boxesStopSpritesAndShowInTheDebugView()
	{
		KGTestGame.run(Game.class);
	}

}
