/*
 * A mutable float triple with public fields; the no-arg form gives (0, 0, 0).
 */
package com.alredor.math;

import java.io.Serializable;

public class Vector3f implements Serializable {

	private static final long serialVersionUID = 1L;
	public float x, y, z;

	public Vector3f()
	{
	}

	public Vector3f(float x, float y, float z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}

}
