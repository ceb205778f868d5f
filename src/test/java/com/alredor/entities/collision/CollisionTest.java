/*
 * Drops one sprite onto a wide floor and checks that it lands at the right height with exactly one
 * stop event. It then pushes the sprite sideways until it leaves the floor's edge and checks the
 * escape event.
 */
package com.alredor.entities.collision;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alredor.entities.e2d.sprites.Sprite2D;
import com.alredor.kgengine.KGE;
import com.alredor.kgengine.KGTestGame;
import com.alredor.math.Vector3f;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

public class CollisionTest {

	static List<KGCollisionEvent> events = new ArrayList<KGCollisionEvent>();
	static Sprite2D floor, faller;

	static Sprite2D body(float x, float y, float scaleX, float scaleY, KGBody2D.Body2DType type)
	{
		Sprite2D sprite = new Sprite2D("player", new Vector3f(x, y, 0), new Vector3f(scaleX, scaleY, 1));
		sprite.setCollision(KGBody2D.Collision2DType.Solid, type);
		sprite.addDefaultBodyPart(true);
		KGE.addSprite2D(sprite);
		return sprite;
	}

	public static class Game extends KGTestGame.Scene {

		@Override
		public void init()
		{
			// 256x64 pixels, its top at -168
			floor = body(0, -200, 4, 1, KGBody2D.Body2DType.stationary);
			// It is 64 units square, so it rests with its centre 32 above the floor top: -168 + 32
			// = -136.
			faller = body(0, 0, 1, 1, KGBody2D.Body2DType.dynamic);
			faller.setSpeed(0, -300);
			KGE.addCollisionListener(events::add);
			KGE.setCurrentCameraController(KGTestGame.steps(() -> faller.isGrounded(), () -> {
				assertEquals(-136, faller.getWorldPosition().y, 0.01f);
				assertEquals(0, faller.getSpeed().y);
				// Exactly one event: landing must be reported once, not on every frame the sprite
				// stays grounded.
				assertEquals(1, events.size());
				assertEquals(KGCollisionEvent.CollisionEventType.ObjectStoppedBottom, events.get(0).eventType);
				assertSame(faller, events.get(0).collider1);
				assertSame(floor, events.get(0).collider2);
				// Moving right at 400 carries it past the floor's right edge.
				faller.setSpeed(400, 0);
				return true;
			}, () -> events.size() > 1, () -> {
				assertEquals(2, events.size());
				assertEquals(KGCollisionEvent.CollisionEventType.ObjectEscapedBottom, events.get(1).eventType);
				// It loses the floor only once its left side passes the floor's right side: a
				// floor half width of 128 plus a sprite half width of 32 makes 160.
				assertTrue(faller.getWorldPosition().x > 160);
				return true;
			}));
		}

	}

	@Test
	void aFallingSpriteLandsAndLeavesTheEdge()
	{
		KGTestGame.run(Game.class);
	}

}
