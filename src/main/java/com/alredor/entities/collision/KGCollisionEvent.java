package com.alredor.entities.collision;

import com.alredor.entities.KGEntity;

public class KGCollisionEvent {

	/**
	 * Only bottom has an Escaped kind; the Stopped kinds cover bottom, left and right.
	 */
	public static enum CollisionEventType {
		ObjectStoppedBottom,
		ObjectEscapedBottom,
		ObjectStoppedLeft,
		ObjectStoppedRight,
		ObjectOverlappedBottom,
		ObjectOverlappedTop,
		ObjectOverlappedLeft,
		ObjectOverlappedRight
	};

	// collider1 is the moving entity, collider2 the one it met
	public KGEntity collider1;
	public KGEntity collider2;
	public CollisionEventType eventType;

}
