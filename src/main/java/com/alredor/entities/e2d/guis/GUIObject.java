/*
 * A GUI entity whose position and scale are copied into its GUITexture, plus a visibility flag.
 * Its entity type is set to GUI at construction.
 */
package com.alredor.entities.e2d.guis;

import com.alredor.entities.KG2DEntity;
import com.alredor.kgengine.KGE;
import com.alredor.math.Vector2f;

public class GUIObject extends KG2DEntity {

	protected GUITexture texture;
	private boolean visible = true;

	public GUIObject(Vector2f position, Vector2f scale)
	{
		super(position, scale);
		setEntityType(KGE.EntityType.GUI);
	}

	public GUITexture getTexture()
	{
		return texture;
	}

	public boolean isVisible()
	{
		return visible;
	}

	public void setVisible(boolean visible)
	{
		this.visible = visible;
	}

	@Override
	public void setPosition2D(Vector2f position)
	{
		super.setPosition2D(position);
		// A subclass must assign texture before this is called. The texture keeps the same vector
		// object that is passed in here.
		texture.setPosition(position);
	}

	@Override
	public void setScale2D(Vector2f scale)
	{
		super.setScale2D(scale);
		texture.setScale(scale);
	}

}
