/*
 * Base for GL shader programs. The constructor compiles the two sources and links them. It asks
 * the subclass to bind attribute names before the link and to look up uniform locations after it.
 * Callers bracket their draws with start and stop and set uniforms through the protected load
 * methods while the program is in use. A read, compile or link failure throws
 * IllegalStateException carrying GL's log.
 */
package com.alredor.shaders;

import com.alredor.math.Matrix4f;
import com.alredor.math.Vector3f;

import java.io.IOException;
import java.io.InputStream;
import java.nio.FloatBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL20;

public abstract class ShaderProgram {

	private int programID;
	private int vertexShaderID;
	private int fragmentShaderID;

	/**
	 * Shared by every program as scratch space for a 4x4 matrix upload, 16 floats.
	 */
	private static FloatBuffer matrixBuffer = BufferUtils.createFloatBuffer(16);

	// both files are read from the classpath
	public ShaderProgram(String vertexFile, String fragmentFile)
	{
		this(vertexFile, fragmentFile, false);
	}

	// custom: both files are read from the file system instead
	public ShaderProgram(String vertexFile, String fragmentFile, boolean custom)
	{
		vertexShaderID = loadShader(readSource(vertexFile, custom), GL20.GL_VERTEX_SHADER);
		fragmentShaderID = loadShader(readSource(fragmentFile, custom), GL20.GL_FRAGMENT_SHADER);
		programID = GL20.glCreateProgram();
		GL20.glAttachShader(programID, vertexShaderID);
		GL20.glAttachShader(programID, fragmentShaderID);
		// Attribute bindings take effect at link time, so this must come before glLinkProgram.
		bindAttributes();
		GL20.glLinkProgram(programID);
		if (GL20.glGetProgrami(programID, GL20.GL_LINK_STATUS) == GL11.GL_FALSE)
		{
			throw new IllegalStateException("Could not link shader: " + GL20.glGetProgramInfoLog(programID));
		}
		// Uniform locations exist only after a successful link. This runs inside the superclass
		// constructor, before the subclass's own field initializers, so any subclass field set
		// here must not have one.
		getAllUniformLocations();
	}

	protected abstract void getAllUniformLocations();

	protected abstract void bindAttributes();

	protected int getUniformLocation(String uniformName)
	{
		// Returns -1 for a name the linked program lacks or does not use; GL ignores uniform calls
		// made with location -1.
		return GL20.glGetUniformLocation(programID, uniformName);
	}

	public void start()
	{
		GL20.glUseProgram(programID);
	}

	public void stop()
	{
		GL20.glUseProgram(0);
	}

	public void cleanUp()
	{
		stop();
		GL20.glDetachShader(programID, vertexShaderID);
		GL20.glDetachShader(programID, fragmentShaderID);
		GL20.glDeleteShader(vertexShaderID);
		GL20.glDeleteShader(fragmentShaderID);
		GL20.glDeleteProgram(programID);
	}

	protected void bindAttribute(int attribute, String variableName)
	{
		GL20.glBindAttribLocation(programID, attribute, variableName);
	}

	/**
	 * Each load method sets a uniform of the program currently in use, so call them between start
	 * and stop.
	 */
	protected void loadFloat(int location, float value)
	{
		GL20.glUniform1f(location, value);
	}

	protected void loadInt(int location, int value)
	{
		GL20.glUniform1i(location, value);
	}

	protected void loadVector(int location, Vector3f vector)
	{
		GL20.glUniform3f(location, vector.x, vector.y, vector.z);
	}

	protected void loadMatrix(int location, Matrix4f matrix)
	{
		// JOML writes the matrix column-major at the buffer's position without moving it, which is
		// what transpose false expects.
		matrix.get(matrixBuffer);
		GL20.glUniformMatrix4fv(location, false, matrixBuffer);
	}

	private static String readSource(String file, boolean custom)
	{
		try
		{
			if (custom)
			{
				return Files.readString(Path.of(file));
			}
			try (InputStream in = ShaderProgram.class.getResourceAsStream(file))
			{
				// A missing classpath resource gives a null stream; the NullPointerException that
				// follows is caught below.
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		}
		catch (IOException | NullPointerException e)
		{
			throw new IllegalStateException("Could not read shader file " + file, e);
		}
	}

	private static int loadShader(String source, int type)
	{
		int shaderID = GL20.glCreateShader(type);
		GL20.glShaderSource(shaderID, source);
		GL20.glCompileShader(shaderID);
		if (GL20.glGetShaderi(shaderID, GL20.GL_COMPILE_STATUS) == GL11.GL_FALSE)
		{
			// The shader info log carries the compiler's messages, so the exception says what
			// failed.
			throw new IllegalStateException("Could not compile shader: " + GL20.glGetShaderInfoLog(shaderID));
		}
		return shaderID;
	}

}
