/*
 * Builds a sprite that serves as a collision box from the "Blocker" sprite. It is stretched to the
 * requested width and height and given the chosen collision and body types plus a default body
 * part. It is drawn alpha-blended at 0.4 alpha, so it shows faintly.
 */
package com.alredor.entities.e2d.sprites;

import com.alredor.entities.collision.KGBody2D;
import com.alredor.math.Vector2f;
import com.alredor.math.Vector3f;

public class CollisionBox2D extends Sprite2D {
	
	private static final long serialVersionUID = -3350981168075435496L;
	
	public CollisionBox2D(Vector3f position, float desiredWidth, float desiredHeight, KGBody2D.Collision2DType collisionType, KGBody2D.Body2DType bodyType, boolean generatePhysicsEvent) {
		super("Blocker", position, new Vector3f(1f,1f,1f));		
		this.setScale(new Vector2f(desiredWidth, desiredHeight));
		this.setCollision(collisionType, bodyType);
		this.addDefaultBodyPart(generatePhysicsEvent);
		this.setUseAlphaBlending(true);
		this.setAlpha(0.4f);
	}

}
