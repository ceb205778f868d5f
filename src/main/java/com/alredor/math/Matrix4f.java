package com.alredor.math;

/**
 * The engine's 4x4 matrix; JOML does the arithmetic.
 */
public class Matrix4f extends org.joml.Matrix4f {

	/**
	 * Pins the serialized form of this class across builds.
	 */
	private static final long serialVersionUID = 1L;

}
