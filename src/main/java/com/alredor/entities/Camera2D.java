package com.alredor.entities;

import com.alredor.math.Vector3f;

/**
 * A scene's camera; its position is in the units a sprite's getPosition holds.
 */
public class Camera2D {

	/**
	 * getPosition returns this same vector, so the camera is moved by changing it in place.
	 */
	private Vector3f position = new Vector3f(0, 0, 0);

	public Vector3f getPosition()
	{
		return position;
	}

}
