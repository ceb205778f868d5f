/*
 * Wraps a UUID. With no equals override, IDs compare by reference.
 */
package com.alredor.kgengine.timers;

import java.util.UUID;

public class KGTimerID {

	private UUID id;

	public KGTimerID(UUID id)
	{
		this.id = id;
	}

}
