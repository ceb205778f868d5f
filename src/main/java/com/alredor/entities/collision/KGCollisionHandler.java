/*
 * Keeps the list of entities that take part in collision and the listeners that receive events.
 * Each frame it compares every live dynamic entity's boxes with every other live entity's boxes.
 * For each side it keeps the nearest solid and the nearest non-solid box, and writes into the
 * entity a limit for its centre plus the neighbour that set it. Entities join through
 * getCollidingkgentities, each needs a body, and clearAll empties both lists.
 */
package com.alredor.entities.collision;

import com.alredor.entities.KGEntity;
import com.alredor.renderEngine.DisplayManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds, once a frame, the nearest colliders and overlappers on each side of every dynamic body, and the limits
 * that Sprite2D.update clamps against in the next frame.
 */
public class KGCollisionHandler {

	/**
	 * A side with no neighbour keeps its limit at plus or minus this, far beyond any window.
	 */
	private static final float FAR = 10000000;
	// how far apart, in pixels, two surfaces may be and still touch after a round trip through sprite units
	private static final float TOUCH = 0.01f;

	private static List<KGEntity> collidingkgentities = new ArrayList<KGEntity>();
	private static List<KGCollisionListener> listeners = new ArrayList<KGCollisionListener>();

	public static List<KGEntity> getCollidingkgentities()
	{
		return collidingkgentities;
	}

	public static void addListener(KGCollisionListener listener)
	{
		listeners.add(listener);
	}

	public static void clearAll()
	{
		listeners.clear();
		collidingkgentities.clear();
	}

	public static void dispatchCollisionEvent(KGCollisionEvent event)
	{
		for (KGCollisionListener listener : listeners)
		{
			listener.OnCollisionEvent(event);
		}
	}

	// a side with nothing on it keeps its last neighbour, so Sprite2D can tell that it left it
	public static void handleCollisions()
	{
		for (KGEntity a : collidingkgentities)
		{
			if (a.isDead() || a.getBody().getBodyType() != KGBody2D.Body2DType.dynamic)
			{
				continue;
			}
			// Limits start open every frame, and each box pair tested below can only tighten them.
			a.minXPosition = a.minYPosition = a.minXOverlapPosition = a.minYOverlapPosition = -FAR;
			a.maxXPosition = a.maxYPosition = a.maxXOverlapPosition = a.maxYOverlapPosition = FAR;
			// Every pair of parts is tested, whether the other body is stationary or dynamic, so
			// the cost grows with the square of the entity count times the parts per body.
			for (KGEntity b : collidingkgentities)
			{
				if (b == a || b.isDead())
				{
					continue;
				}
				for (KGBodyPart2D partA : a.getBody().getBodyParts())
				{
					for (KGBodyPart2D partB : b.getBody().getBodyParts())
					{
						findNeighbour(a, partA.getBox(), b, partB.getBox());
					}
				}
			}
		}
	}

	// the limits are where a's centre stands when box touches other's side, in world pixels
	private static void findNeighbour(KGEntity a, KGAxisAlignedBox box, KGEntity b, KGAxisAlignedBox other)
	{
		float ax = worldX(a), ay = worldY(a), bx = worldX(b), by = worldY(b);
		float left = ax + box.scaledMin.x, right = ax + box.scaledMax.x, bottom = ay + box.scaledMin.y, top = ay + box.scaledMax.y;
		float otherLeft = bx + other.scaledMin.x, otherRight = bx + other.scaledMax.x;
		float otherBottom = by + other.scaledMin.y, otherTop = by + other.scaledMax.y;
		boolean solid = b.getBody().getCollisionType() == KGBody2D.Collision2DType.Solid;
		// The step is at least TOUCH, so a floor exactly at the box's bottom still counts as below
		// it.
		float step = Math.max(TOUCH, box.getAutoStepHeight());

		// The horizontal spans overlap by more than TOUCH, so the other box lies above or below.
		if (left < otherRight - TOUCH && right > otherLeft + TOUCH)
		{
			// A box whose top is at most step above this box's bottom counts as a floor, even when
			// the two overlap, so a small ledge lifts the entity instead of blocking it.
			if (otherTop <= bottom + step)
			{
				// This is the centre height that rests the box on otherTop: otherTop 100 and
				// scaledMin.y -16 give 116. The largest such limit is the nearest floor and wins.
				float limit = otherTop - box.scaledMin.y;
				if (solid && limit > a.minYPosition)
				{
					a.minYPosition = limit;
					a.bottomCollider = b;
				}
				else if (!solid && limit > a.minYOverlapPosition)
				{
					a.minYOverlapPosition = limit;
					a.bottomOverlapper = b;
				}
			}
			else if (otherBottom >= top - TOUCH)
			{
				// The centre height that puts the box's top at otherBottom; the smallest limit is
				// the nearest ceiling and wins.
				float limit = otherBottom - box.scaledMax.y;
				if (solid && limit < a.maxYPosition)
				{
					a.maxYPosition = limit;
					a.topCollider = b;
				}
				else if (!solid && limit < a.maxYOverlapPosition)
				{
					a.maxYOverlapPosition = limit;
					a.topOverlapper = b;
				}
			}
		}
		else if (bottom < otherTop - step && top > otherBottom + TOUCH)
		{
			if (otherLeft >= right - TOUCH)
			{
				// The centre x that puts the box's right side on otherLeft; the smallest limit
				// wins.
				float limit = otherLeft - box.scaledMax.x;
				if (solid && limit < a.maxXPosition)
				{
					a.maxXPosition = limit;
					a.rightCollider = b;
				}
				else if (!solid && limit < a.maxXOverlapPosition)
				{
					a.maxXOverlapPosition = limit;
					a.rightOverlapper = b;
				}
			}
			else if (otherRight <= left + TOUCH)
			{
				// The centre x that puts the box's left side on otherRight; the largest limit
				// wins.
				float limit = otherRight - box.scaledMin.x;
				if (solid && limit > a.minXPosition)
				{
					a.minXPosition = limit;
					a.leftCollider = b;
				}
				else if (!solid && limit > a.minXOverlapPosition)
				{
					a.minXOverlapPosition = limit;
					a.leftOverlapper = b;
				}
			}
		}
	}

	private static float worldX(KGEntity e)
	{
		// Converts sprite x to pixels from the centre: 0.5 in an 800-pixel-wide window is 200.
		return e.getPosition().x * DisplayManager.windowWidth / 2;
	}

	private static float worldY(KGEntity e)
	{
		// Sprite y is converted through vertPositionScaler; KGBodyPart2D.showDebug applies the
		// inverse.
		return e.getPosition().y * DisplayManager.windowHeight / DisplayManager.vertPositionScaler;
	}

}
