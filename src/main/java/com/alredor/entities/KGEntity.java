/*
 * Holds the transform, colour, body, tags, child list and lifetime that every entity shares, plus
 * the per-side neighbours and position limits that KGCollisionHandler writes each frame. update
 * only counts down the lifetime, and subclasses extend it by calling super.update first. The
 * vector getters hand out the live objects, so callers edit the entity through them.
 */
package com.alredor.entities;

import com.alredor.entities.collision.KGBody2D;
import com.alredor.kgengine.KGE;
import com.alredor.math.Vector3f;
import com.alredor.renderEngine.DisplayManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of every entity: KGE and the render groups see only this type.
 */
public class KGEntity {

	protected Vector3f position = new Vector3f(0, 0, 0);
	protected Vector3f rotation = new Vector3f(0, 0, 0);
	protected Vector3f scale = new Vector3f(1, 1, 1);
	protected Vector3f renderScale = new Vector3f(1, 1, 1);
	// where this entity stands from its parent's position
	protected Vector3f parentOffset = new Vector3f(0, 0, 0);
	protected Vector3f color = new Vector3f(1, 1, 1);
	protected float alpha = 1;
	protected boolean useAlphaBlending;
	protected boolean flipped;
	protected float width, height;
	protected KGBody2D body;
	/**
	 * Children are placed by updateChildPositions, and adding one does not move it until that
	 * call.
	 */
	protected List<KGEntity> children = new ArrayList<KGEntity>();

	// the nearest colliders and overlappers on each side, found by KGCollisionHandler
	public KGEntity bottomCollider, topCollider, leftCollider, rightCollider;
	public KGEntity bottomOverlapper, topOverlapper, leftOverlapper, rightOverlapper;
	// where this entity's centre stands when it touches them, in world pixels
	public float minXPosition, maxXPosition, minYPosition, maxYPosition;
	public float minXOverlapPosition, maxXOverlapPosition, minYOverlapPosition, maxYOverlapPosition;

	private KGE.EntityType entityType;
	private List<String> tags = new ArrayList<String>();
	// seconds left to live; -1 = forever, 0 = dead
	private float lifeTime = -1;

	public void update()
	{
		// Only a positive lifetime counts down, so -1 or any other negative lives forever and 0
		// stays dead. Clamping to 0 lets isDead compare exactly: with 0.05 s left and a 0.1 s
		// delta, lifeTime becomes 0, not -0.05.
		if (lifeTime > 0)
		{
			lifeTime = Math.max(0, lifeTime - DisplayManager.getDelta());
		}
	}

	public void addTag(String tag)
	{
		// Tags are kept in a list, so adding the same tag twice stores it twice.
		tags.add(tag);
	}

	public boolean hasTag(String tag)
	{
		return tags.contains(tag);
	}

	public void setLifeTime(float lifeTime)
	{
		// Setting 0 marks the entity dead at once. A positive value counts down from the next
		// update.
		this.lifeTime = lifeTime;
	}

	public boolean isDead()
	{
		return lifeTime == 0;
	}

	public KGBody2D getBody()
	{
		return body;
	}

	public void setBody(KGBody2D body)
	{
		this.body = body;
	}

	public KGE.EntityType getEntityType()
	{
		return entityType;
	}

	public void setEntityType(KGE.EntityType entityType)
	{
		this.entityType = entityType;
	}

	public Vector3f getPosition()
	{
		return position;
	}

	/**
	 * Keeps the given object rather than copying it, so two entities given the same vector move
	 * together.
	 */
	public void setPosition(Vector3f position)
	{
		this.position = position;
	}

	public Vector3f getScale()
	{
		return scale;
	}

	public Vector3f getRotation()
	{
		return rotation;
	}

	public void setRotation(Vector3f rotation)
	{
		this.rotation = rotation;
	}

	public float getRotationZ()
	{
		return rotation.z;
	}

	public void setRotationZ(float rotationZ)
	{
		rotation.z = rotationZ;
	}

	public Vector3f getRenderScale()
	{
		return renderScale;
	}

	public Vector3f getColor()
	{
		return color;
	}

	public void setColor(Vector3f color)
	{
		this.color = color;
	}

	public void addChild(KGEntity child)
	{
		children.add(child);
	}

	// each child at this position plus its parentOffset
	public void updateChildPositions()
	{
		// Only direct children move; grandchildren follow only if this is also called on each
		// child. Children keep their old positions until this is called after the parent moves.
		for (KGEntity child : children)
		{
			child.position.x = position.x + child.parentOffset.x;
			child.position.y = position.y + child.parentOffset.y;
			child.position.z = position.z + child.parentOffset.z;
		}
	}

	public void setMinXPosition(float minXPosition)
	{
		this.minXPosition = minXPosition;
	}

	public void setMaxXPosition(float maxXPosition)
	{
		this.maxXPosition = maxXPosition;
	}

	public void setMinYPosition(float minYPosition)
	{
		this.minYPosition = minYPosition;
	}

	public void setMaxYPosition(float maxYPosition)
	{
		this.maxYPosition = maxYPosition;
	}

}
