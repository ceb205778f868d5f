/*
 * Binds the unlit 2D sprite shader pair, read from two classpath resources, and feeds per-draw
 * values into its uniforms. getAllUniformLocations caches the location of each uniform by name,
 * and bindAttributes ties attribute slot 0 to "position". Each load method writes one value to a
 * cached location, so it relies on getAllUniformLocations having filled those fields.
 * loadViewMatrix first builds its matrix from a Camera2D through Maths.createViewMatrix.
 */
package com.alredor.entities.e2d.sprites;

import com.alredor.entities.Camera2D;
import com.alredor.math.Matrix4f;
import com.alredor.math.Vector3f;
import com.alredor.shaders.ShaderProgram;
import com.alredor.toolbox.Maths;

public class SpriteShader extends ShaderProgram{
	
	//shader paths
	private static final String VERTEX_FILE = "/com/alredor/entities/e2d/sprites/sprite2DUnlitVertexShader.txt";
	private static final String FRAGMENT_FILE = "/com/alredor/entities/e2d/sprites/sprite2DUnlitFragmentShader.txt";
	
	private int location_transformationMatrix;
	private int location_viewMatrix;
	private int location_cols;
	private int location_rows;
	private int location_index;
	
	private int location_projectionMatrix;
	
	private int location_color;
	private int location_alpha;
	private int location_useAlpha;
	
	public SpriteShader()
	{
		super(VERTEX_FILE, FRAGMENT_FILE);
	}

	public SpriteShader(boolean custom)
	{
		super(VERTEX_FILE, FRAGMENT_FILE, custom);
	}
	
	public void loadTransformation(Matrix4f matrix)
	{
		super.loadMatrix(location_transformationMatrix, matrix);
	}
	
	/**
	 * Arguments arrive as rows then cols, but cols is uploaded first; each goes to its own
	 * uniform.
	 */
	public void loadTextureLayout(int rows, int cols)
	{
		super.loadInt(location_cols, cols);
		super.loadInt(location_rows, rows);
	}
	
	public void loadFrameIndex(int index)
	{
		super.loadInt(location_index, index);
	}
	
	public void loadViewMatrix(Camera2D camera)
	{
		Matrix4f viewMatrix = Maths.createViewMatrix(camera);
		super.loadMatrix(location_viewMatrix, viewMatrix);
	}
	
	public void loadProjectionMatrix(Matrix4f projection)
	{
		super.loadMatrix(location_projectionMatrix, projection);
	}
	
	public void loadColor(Vector3f color)
	{
		super.loadVector(location_color, color);
	}
	
	public void loadAlpha(float alpha)
	{
		super.loadFloat(location_alpha, alpha);
	}
	
	/**
	 * The flag reaches the shader as an int: 1 for true, 0 for false.
	 */
	public void loadUseAlpha(boolean useAlpha)
	{
		if(useAlpha)
		{
			super.loadInt(location_useAlpha, 1);
		}
		else
		{
			super.loadInt(location_useAlpha, 0);
		}
	}

	/**
	 * Each string must match the uniform's name in the shader text exactly, so renaming a uniform
	 * there means changing the string here too.
	 */
	@Override
	protected void getAllUniformLocations() {
		location_transformationMatrix = super.getUniformLocation("transformationMatrix");
		location_cols = super.getUniformLocation("cols");
		location_rows = super.getUniformLocation("rows");
		location_index = super.getUniformLocation("index");
		location_viewMatrix = super.getUniformLocation("viewMatrix");
		location_projectionMatrix = super.getUniformLocation("projectionMatrix");
		location_color = super.getUniformLocation("color");
		location_alpha = super.getUniformLocation("alpha");
		location_useAlpha = super.getUniformLocation("useAlpha");
	}

	/**
	 * Only one vertex attribute is bound here: position, at slot 0.
	 */
	@Override
	protected void bindAttributes() {
		super.bindAttribute(0, "position");
	}

}
