/*
 * Shader for text meshes. Its program is built from the two classpath files below, with attribute
 * 0 bound to "vertex" before linking. loadAttributes sends one text's look as uniforms: colour,
 * width, edge, border switch, border width, border edge, border colour and border offset.
 * TextMaster starts the shader, calls loadAttributes before each text's draw, and stops it at the
 * end.
 */
package com.alredor.fontRendering;

import com.alredor.fontMeshCreator.GUITextAttributes;
import com.alredor.shaders.ShaderProgram;

import org.lwjgl.opengl.GL20;

public class FontShader extends ShaderProgram {

	private static final String VERTEX_FILE = "/com/alredor/fontRendering/fontVertexShader.txt";
	private static final String FRAGMENT_FILE = "/com/alredor/fontRendering/fontFragmentShader.txt";

	/**
	 * getAllUniformLocations fills these from inside the ShaderProgram constructor. They must keep
	 * no initializer, or the initializer would overwrite them once super returns.
	 */
	private int location_color;
	private int location_width;
	private int location_edge;
	private int location_useBorder;
	private int location_borderWidth;
	private int location_borderEdge;
	private int location_borderColor;
	private int location_borderOffset;

	public FontShader()
	{
		super(VERTEX_FILE, FRAGMENT_FILE);
	}

	public void loadAttributes(GUITextAttributes a)
	{
		super.loadVector(location_color, a.color);
		super.loadFloat(location_width, a.width);
		super.loadFloat(location_edge, a.edge);
		// The shader gets the boolean as an int: 1 on, 0 off.
		super.loadInt(location_useBorder, a.useBorder ? 1 : 0);
		super.loadFloat(location_borderWidth, a.borderWidth);
		super.loadFloat(location_borderEdge, a.borderEdge);
		super.loadVector(location_borderColor, a.borderColor);
		// The offset is sent straight through GL because ShaderProgram has no two-component
		// loader.
		GL20.glUniform2f(location_borderOffset, a.borderOffset.x, a.borderOffset.y);
	}

	@Override
	protected void getAllUniformLocations()
	{
		location_color = super.getUniformLocation("color");
		location_width = super.getUniformLocation("width");
		location_edge = super.getUniformLocation("edge");
		location_useBorder = super.getUniformLocation("useBorder");
		location_borderWidth = super.getUniformLocation("borderWidth");
		location_borderEdge = super.getUniformLocation("borderEdge");
		location_borderColor = super.getUniformLocation("borderColor");
		location_borderOffset = super.getUniformLocation("borderOffset");
	}

	@Override
	protected void bindAttributes()
	{
		// This must match attribute 0, where Loader.loadToVAO puts the vertex data.
		super.bindAttribute(0, "vertex");
	}

}
