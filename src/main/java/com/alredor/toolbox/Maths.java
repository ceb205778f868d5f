/*
 * Builds transformation and view matrices for 2D drawing, plus a powered interpolation between two
 * floats.
 */
package com.alredor.toolbox;

import com.alredor.entities.Camera2D;
import com.alredor.math.Matrix4f;
import com.alredor.math.Vector3f;

public class Maths {

	// translate, then rotate about x, y and z (degrees), then scale
	public static Matrix4f createTransformationMatrix2D(Vector3f position, Vector3f rotation, Vector3f scale)
	{
		Matrix4f matrix = new Matrix4f();
		// Each JOML call multiplies on the right, so a vertex is scaled first, then rotated about
		// z, y and x, then translated.
		matrix.translate(position.x, position.y, position.z);
		matrix.rotateX((float) Math.toRadians(rotation.x));
		matrix.rotateY((float) Math.toRadians(rotation.y));
		matrix.rotateZ((float) Math.toRadians(rotation.z));
		matrix.scale(scale.x, scale.y, scale.z);
		return matrix;
	}

	public static Matrix4f createViewMatrix(Camera2D camera)
	{
		Vector3f position = camera.getPosition();
		Matrix4f matrix = new Matrix4f();
		// Negating the camera position moves the world the other way: a camera at (100, 0, 0)
		// brings world x 100 to the origin.
		matrix.translate(-position.x, -position.y, -position.z);
		return matrix;
	}

	public static float nlerp(float a, float b, float alpha, float power)
	{
		// For example, a 0, b 10, alpha 0.5 and power 2 give 10 * 0.25 = 2.5; power 1 is a plain
		// linear blend.
		return a + (b - a) * (float) Math.pow(alpha, power);
	}

}
