package com.alredor.kgengine;

import java.util.ArrayList;

/**
 * Groups are kept in list order.
 */
public class KGRenderGroups extends ArrayList<KGRenderGroup> {

	private static final long serialVersionUID = 1L;

	public boolean hasGroup(String groupName)
	{
		return getGroup(groupName) != null;
	}

	public KGRenderGroup getGroup(String groupName)
	{
		for (KGRenderGroup g : this)
		{
			// The first group with the name wins. Names are not checked for duplicates, and null
			// means no match.
			if (g.groupName.equals(groupName))
			{
				return g;
			}
		}
		return null;
	}

	// back to the one empty default group that KGE.init starts with
	public void init()
	{
		clear();
		add(new KGRenderGroup("default", KGE.EntitySortType.NoSort));
	}

}
