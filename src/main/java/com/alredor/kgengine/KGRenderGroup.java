/*
 * A named list of entities that is updated and drawn in list order each frame. update runs every
 * entity's update and draws each Sprite2D at once, so sort decides which sprite covers which;
 * renderGuis then draws the visible GUI objects. Dead entities go in two passes, cleanColliders
 * and then removeDead, and that order must be kept or their colliders would never be removed.
 */
package com.alredor.kgengine;

import com.alredor.entities.KGEntity;
import com.alredor.entities.e2d.guis.GUIObject;
import com.alredor.entities.e2d.sprites.Sprite2D;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class KGRenderGroup {

	public String groupName;
	public List<KGEntity> kgentities = new ArrayList<KGEntity>();
	// entities added while the groups update join at the end of the frame
	public List<KGEntity> addQueue = new ArrayList<KGEntity>();
	private KGE.EntitySortType sortType;

	public KGRenderGroup(String groupName)
	{
		this(groupName, KGE.EntitySortType.NoSort);
	}

	public KGRenderGroup(String groupName, KGE.EntitySortType sortType)
	{
		this.groupName = groupName;
		this.sortType = sortType;
	}

	// SortByY: higher y drawn first; SortByZ: lower z drawn first
	public void sort()
	{
		if (sortType == KGE.EntitySortType.SortByY)
		{
			// For example, y values 10, 50 and -5 are drawn 50, 10, -5. NoSort leaves insertion
			// order.
			kgentities.sort(Comparator.comparingDouble((KGEntity e) -> e.getPosition().y).reversed());
		}
		else if (sortType == KGE.EntitySortType.SortByZ)
		{
			kgentities.sort(Comparator.comparingDouble((KGEntity e) -> e.getPosition().z));
		}
	}

	public void update()
	{
		for (KGEntity e : kgentities)
		{
			e.update();
			if (e.getEntityType() == KGE.EntityType.Sprite2D)
			{
				Sprite2D sprite = (Sprite2D) e;
				// A negative index means the sprite has no animation set.
				if (sprite.getCurrentAnimationIndex() >= 0)
				{
					sprite.getCurrentAnimation().update();
				}
				KGE.spriteRenderer.render(sprite, KGE.getCurrentScene().getCamera2D());
			}
		}
		// Merging only after the loop keeps kgentities unchanged while it is being iterated.
		kgentities.addAll(addQueue);
		addQueue.clear();
	}

	// after all sprites
	public void renderGuis()
	{
		for (KGEntity e : kgentities)
		{
			if (e.getEntityType() == KGE.EntityType.GUI && ((GUIObject) e).isVisible())
			{
				KGE.guiRenderer.render(((GUIObject) e).getTexture());
			}
		}
	}

	public void cleanColliders()
	{
		for (KGEntity e : kgentities)
		{
			if (e.isDead())
			{
				KGE.removeCollider(e);
			}
		}
	}

	public void removeDead()
	{
		kgentities.removeIf(KGEntity::isDead);
	}

}
