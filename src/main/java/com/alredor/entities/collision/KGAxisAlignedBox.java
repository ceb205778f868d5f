package com.alredor.entities.collision;

import com.alredor.entities.KGEntity;
import com.alredor.math.Vector2f;

/**
 * A box in pixels from its owner's centre at scale 1; the scaled values follow the owner's scale.
 */
public class KGAxisAlignedBox {

	private Vector2f min, max;
	private float autoStepHeight;
	private KGEntity owner;
	/**
	 * Package-private for the collision classes; they go stale after a scale change until
	 * updateScaledValues runs.
	 */
	Vector2f scaledMin = new Vector2f(), scaledMax = new Vector2f();

	public KGAxisAlignedBox(Vector2f min, Vector2f max, KGEntity owner)
	{
		this(min, max, 0, owner);
	}

	// a box whose top is within autoStepHeight above this box's bottom is a floor to it, not a wall
	public KGAxisAlignedBox(Vector2f min, Vector2f max, float autoStepHeight, KGEntity owner)
	{
		this.min = min;
		this.max = max;
		this.autoStepHeight = autoStepHeight;
		this.owner = owner;
		// Runs after owner is set, since it reads the owner's scale.
		updateScaledValues();
	}

	public void updateScaledValues()
	{
		// E.g. min (-16, -32) with owner scale (2, 1) gives scaledMin (-32, -32).
		scaledMin.x = min.x * owner.getScale().x;
		scaledMin.y = min.y * owner.getScale().y;
		scaledMax.x = max.x * owner.getScale().x;
		scaledMax.y = max.y * owner.getScale().y;
	}

	float getAutoStepHeight()
	{
		return autoStepHeight;
	}

	KGEntity getOwner()
	{
		return owner;
	}

}
