package com.alredor.entities.collision;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alredor.entities.KGEntity;
import com.alredor.entities.collision.KGCollisionEvent.CollisionEventType;
import com.alredor.entities.e2d.sprites.Sprite2D;
import com.alredor.kgengine.KGE;
import com.alredor.kgengine.KGTestGame;
import com.alredor.math.Vector2f;
import com.alredor.math.Vector3f;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/**
 * Places many collision cases far apart along x on one shared floor, waits 1.5 s for each to
 * settle, then checks the resting positions and the events received. Each sprite is 64 units
 * square unless scaled, so every expected stop follows from edges: a mover halts with its centre
 * 32 short of a wall's near face. A last step sends the grounded sprite upward and checks that it
 * is no longer grounded.
 */
public class CollisionRulesTest {

	/**
	 * Every event the collision listener receives, in arrival order.
	 */
	static List<KGCollisionEvent> events = new ArrayList<KGCollisionEvent>();
	static Sprite2D right, rightWall, left, leftWall, rising, passing, zone, stepping, blocked, circle, none, removed, dying, quiet;
	static double start;

	// a 64x64 sprite (scaled) with a body as big
	static Sprite2D body(float x, float y, float scaleY, KGBody2D.Collision2DType collision, KGBody2D.Body2DType type, float speedX, float speedY)
	{
		Sprite2D sprite = new Sprite2D("player", new Vector3f(x, y, 0), new Vector3f(1, scaleY, 1));
		sprite.setCollision(collision, type);
		sprite.addDefaultBodyPart(true);
		sprite.setSpeed(speedX, speedY);
		KGE.addSprite2D(sprite);
		return sprite;
	}

	static Sprite2D solid(float x, float y, float scaleY)
	{
		return body(x, y, scaleY, KGBody2D.Collision2DType.Solid, KGBody2D.Body2DType.stationary, 0, 0);
	}

	static Sprite2D moving(float x, float y, float speedX, float speedY)
	{
		return body(x, y, 1, KGBody2D.Collision2DType.Solid, KGBody2D.Body2DType.dynamic, speedX, speedY);
	}

	static boolean received(KGEntity collider1, CollisionEventType type, KGEntity collider2)
	{
		return events.stream().anyMatch(e -> e.collider1 == collider1 && e.eventType == type && e.collider2 == collider2);
	}

	public static class Game extends KGTestGame.Scene {

		@Override
		public void init()
		{
			start = GLFW.glfwGetTime();
			// one floor under every case, its top at -168; each case far from the others
			Sprite2D floor = solid(0, -200, 1);
			// Scale 200 makes the floor 12800 wide, from -6400 to 6400, under every case.
			floor.setScale(200, 1);
			// The wall's near face is at -2800 - 32 = -2832, so the mover stops with its centre at
			// -2864.
			right = moving(-3000, -136, 300, 0);
			rightWall = solid(-2800, -100, 1);
			// The wall's near face is at -1700 + 32 = -1668, so the mover stops at -1636.
			left = moving(-1500, -136, -300, 0);
			leftWall = solid(-1700, -100, 1);
			// The block above has its bottom at 100 - 32 = 68, so the rising sprite stops at 68 -
			// 32 = 36.
			rising = moving(0, -136, 0, 300);
			solid(0, 100, 1);
			// The overlap zone does not hold it: after 1.5 s at 300 it is near 1950, past 1800,
			// while a solid would have stopped it at 1636.
			passing = moving(1500, -136, 300, 0);
			zone = body(1700, -136, 1, KGBody2D.Collision2DType.Overlap, KGBody2D.Body2DType.stationary, 0, 0);
			// autostep 20: a step 16 high is walked onto, one 32 high stops it
			stepping = body(3000, -136, 1, KGBody2D.Collision2DType.Solid, KGBody2D.Body2DType.dynamic, 200, 0);
			// Its body parts are cleared so that only the autostep part below remains.
			stepping.getBody().getBodyParts().clear();
			stepping.addDefaultBodyPartWithAutoStep(20, true);
			// Scale 0.25 makes the step 16 high, from -168 to -152. Stepping onto it puts the
			// sprite's bottom at -152 and its centre at -120.
			solid(3150, -160, 0.25f);
			blocked = body(4500, -136, 1, KGBody2D.Collision2DType.Solid, KGBody2D.Body2DType.dynamic, 200, 0);
			blocked.getBody().getBodyParts().clear();
			blocked.addDefaultBodyPartWithAutoStep(20, true);
			// This block is 32 high with its top at -136. 32 exceeds the autostep of 20, so
			// blocked stops at the face at 4618, centre 4586.
			Sprite2D high = solid(4650, -152, 0.5f);
			circle = new Sprite2D("player", new Vector3f(-4500, 0, 0), new Vector3f(1, 1, 1));
			circle.setCollision(KGBody2D.Collision2DType.Solid, KGBody2D.Body2DType.dynamic);
			// Its only part is a circle of radius 16, so it rests with its centre 16 above the
			// floor top: -152.
			circle.addBodyPart(new Vector2f(0, 0), 16);
			circle.setSpeed(0, -300);
			KGE.addSprite2D(circle);
			none = moving(-6000, 0, 0, -300);
			// With collision type None it falls through the floor.
			none.setCollision(KGBody2D.Collision2DType.None, KGBody2D.Body2DType.dynamic);
			removed = moving(-5500, 0, 0, -300);
			// Removed as a collider right after being added, so it too falls through.
			KGE.removeCollider(removed);
			dying = solid(6000, 0, 1);
			// It lives 0.1 s, so by the 1.5 s check it must be gone from the colliding entities.
			dying.setLifeTime(0.1f);
			quiet = moving(5200, 0, 0, -300);
			quiet.getBody().getBodyParts().clear();
			// Its single part is added with false; it must still come to rest grounded on the
			// floor.
			quiet.addDefaultBodyPart(false);
			KGE.addCollisionListener(events::add);
			// The first step just waits 1.5 s from init so every case can settle.
			KGE.setCurrentCameraController(KGTestGame.steps(() -> GLFW.glfwGetTime() - start > 1.5, () -> {
				assertEquals(-2864, right.getWorldPosition().x, 0.01f);
				assertEquals(0, right.getSpeed().x);
				assertTrue(received(right, CollisionEventType.ObjectStoppedRight, rightWall));
				assertEquals(-1636, left.getWorldPosition().x, 0.01f);
				assertTrue(received(left, CollisionEventType.ObjectStoppedLeft, leftWall));
				assertEquals(36, rising.getWorldPosition().y, 0.01f);
				assertEquals(0, rising.getSpeed().y);
				assertTrue(passing.getWorldPosition().x > 1800);
				assertTrue(received(passing, CollisionEventType.ObjectOverlappedRight, zone));
				assertTrue(stepping.getWorldPosition().x > 3200);
				assertEquals(-120, stepping.getWorldPosition().y, 0.01f);
				assertEquals(4586, blocked.getWorldPosition().x, 0.01f);
				assertTrue(received(blocked, CollisionEventType.ObjectStoppedRight, high));
				assertEquals(-152, circle.getWorldPosition().y, 0.01f);
				assertTrue(none.getWorldPosition().y < -300);
				assertTrue(removed.getWorldPosition().y < -300);
				assertFalse(KGCollisionHandler.getCollidingkgentities().contains(dying));
				assertTrue(quiet.isGrounded());
				// Sending it up lets the next step check that grounded is cleared.
				quiet.setSpeed(0, 300);
				return true;
			}, () -> {
				// without physics events it leaves the ground all the same
				assertFalse(quiet.isGrounded());
				return true;
			}));
		}

	}

	@Test
	void stopsAtSolidsOnEachSideAndPassesOverlaps()
	{
		KGTestGame.run(Game.class);
	}

}
