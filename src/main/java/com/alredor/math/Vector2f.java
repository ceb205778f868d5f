/*
 * A mutable pair of floats with public fields; the no-arg form gives (0, 0).
 */
package com.alredor.math;

import java.io.Serializable;

public class Vector2f implements Serializable {

	private static final long serialVersionUID = 1L;
	public float x, y;

	public Vector2f()
	{
	}

	public Vector2f(float x, float y)
	{
		this.x = x;
		this.y = y;
	}

}
