/*
 * The GUI shader program: it binds attribute 0 to position and uploads the transform, plus the
 * cols, rows and frame index that pick one frame of a sheet.
 */
package com.alredor.entities.e2d.guis;

import com.alredor.math.Matrix4f;
import com.alredor.shaders.ShaderProgram;

public class GUIShader extends ShaderProgram {

	/**
	 * Classpath resources; the uniform and attribute names used below must match the names in
	 * these files.
	 */
	private static final String VERTEX_FILE = "/com/alredor/entities/e2d/guis/guiVertexShader.txt";
	private static final String FRAGMENT_FILE = "/com/alredor/entities/e2d/guis/guiFragmentShader.txt";

	private int location_transformationMatrix;
	private int location_cols;
	private int location_rows;
	private int location_index;

	public GUIShader()
	{
		super(VERTEX_FILE, FRAGMENT_FILE);
	}

	public void loadTransformation(Matrix4f matrix)
	{
		super.loadMatrix(location_transformationMatrix, matrix);
	}

	public void loadFrame(int cols, int rows, int index)
	{
		super.loadInt(location_cols, cols);
		super.loadInt(location_rows, rows);
		super.loadInt(location_index, index);
	}

	@Override
	protected void getAllUniformLocations()
	{
		location_transformationMatrix = super.getUniformLocation("transformationMatrix");
		location_cols = super.getUniformLocation("cols");
		location_rows = super.getUniformLocation("rows");
		location_index = super.getUniformLocation("index");
	}

	@Override
	protected void bindAttributes()
	{
		// GUIRenderer enables attribute 0 for the quad's corner positions.
		super.bindAttribute(0, "position");
	}

}
