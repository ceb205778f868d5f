/*
 * Describes how an entity takes part in collision: a collision type, a body type and the boxes
 * held in its parts, all of which KGCollisionHandler reads.
 */
package com.alredor.entities.collision;

import com.alredor.entities.KGEntity;

import java.util.ArrayList;
import java.util.List;

public class KGBody2D {

	/**
	 * KGCollisionHandler tests only for Solid, so None is treated like Overlap when it looks for
	 * neighbours.
	 */
	public static enum Collision2DType { None, Solid, Overlap };

	/**
	 * Only dynamic bodies get neighbours and limits computed; stationary ones are only met by
	 * others.
	 */
	public static enum Body2DType { stationary, dynamic };

	private Collision2DType collisionType;
	private Body2DType bodyType;
	private List<KGBodyPart2D> bodyParts = new ArrayList<KGBodyPart2D>();

	public KGBody2D(Collision2DType collisionType, Body2DType bodyType, KGEntity owner)
	{
		setBodyType(collisionType, bodyType);
	}

	public Collision2DType getCollisionType()
	{
		return collisionType;
	}

	public Body2DType getBodyType()
	{
		return bodyType;
	}

	public void setBodyType(Collision2DType collisionType, Body2DType bodyType)
	{
		this.collisionType = collisionType;
		this.bodyType = bodyType;
	}

	public List<KGBodyPart2D> getBodyParts()
	{
		return bodyParts;
	}

	public void addBodyPart(KGBodyPart2D part)
	{
		bodyParts.add(part);
	}

}
