package com.alredor.fontMeshCreator;

import com.alredor.fontRendering.TextMaster;
import com.alredor.models.RawModel;

/**
 * A text on screen: laid out and registered with TextMaster when it is made.
 */
public class GUIText {

	private GUITextAttributes attributes;
	private RawModel mesh;

	public GUIText(GUITextAttributes attributes)
	{
		this.attributes = attributes;
		// The mesh is only set here, so later changes to the attributes don't lay the text out
		// again.
		mesh = TextMaster.loadText(this);
	}

	public GUITextAttributes getAttributes()
	{
		return attributes;
	}

	public RawModel getMesh()
	{
		return mesh;
	}

}
