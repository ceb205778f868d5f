/*
 * Adds 2D views of the inherited position and scale, and a list of effects that run in insertion
 * order after the base lifetime update. An effect is started on the entity's first update after it
 * is added.
 */
package com.alredor.entities;

import com.alredor.entities.e2d.effects.KGEffect;
import com.alredor.math.Vector2f;
import com.alredor.math.Vector3f;

import java.util.ArrayList;
import java.util.List;

public class KG2DEntity extends KGEntity {

	private List<KGEffect> effects = new ArrayList<KGEffect>();

	public KG2DEntity()
	{
	}

	/**
	 * z is fixed at 0 for position and 1 for scale, so the third axis stays neutral.
	 */
	public KG2DEntity(Vector2f position, Vector2f scale)
	{
		this.position = new Vector3f(position.x, position.y, 0);
		this.scale = new Vector3f(scale.x, scale.y, 1);
	}

	/**
	 * Returns a fresh copy, so changing it does not move the entity.
	 */
	public Vector2f getPosition2D()
	{
		return new Vector2f(position.x, position.y);
	}

	/**
	 * Copies into the existing vector, which leaves z unchanged and keeps the same object in
	 * place.
	 */
	public void setPosition2D(Vector2f position)
	{
		this.position.x = position.x;
		this.position.y = position.y;
	}

	public void setScale2D(Vector2f scale)
	{
		this.scale.x = scale.x;
		this.scale.y = scale.y;
	}

	public void addEffect(KGEffect effect)
	{
		effects.add(effect);
	}

	// starts each effect on its first frame, then lets it move this entity
	@Override
	public void update()
	{
		super.update();
		for (KGEffect effect : effects)
		{
			if (!effect.started)
			{
				effect.start();
			}
			effect.update(this);
		}
	}

}
