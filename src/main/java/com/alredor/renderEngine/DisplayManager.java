/*
 * Owns the GLFW window and frame timing. createDisplay must run once before any GL call. It opens
 * a 3.3 core window at windowWidth x windowHeight, or full screen, and reads back its real size.
 * updateDisplay, called at the end of each frame, shows the frame, polls input, measures delta and
 * refreshes the FPS title once a second.
 */
package com.alredor.renderEngine;

import com.alredor.kgengine.KGE;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWVidMode;
import org.lwjgl.opengl.GL;
import org.lwjgl.opengl.GL11;

public class DisplayManager {

	/**
	 * These are the requested size; createDisplay overwrites both with the window's actual size.
	 */
	public static int windowWidth = 1280;
	public static int windowHeight = 720;
	/**
	 * Pixel height of the primary monitor's current video mode, set by createDisplay.
	 */
	public static int screenHeight;
	// y's counterpart of the factor 2 that turns x pixels into -1..1 units
	public static float vertPositionScaler = 2;
	public static long window;

	private static double lastFrameTime;
	private static float delta;
	/**
	 * Only stored and returned here; nothing in this class scales delta by it.
	 */
	private static float timeFactor = 1;
	private static double fpsTime;
	private static int fpsFrames;

	public static void createDisplay()
	{
		if (!GLFW.glfwInit())
		{
			throw new IllegalStateException("Unable to initialize GLFW");
		}
		// Requests a 3.3 core context, so functions removed from core profiles are not available.
		GLFW.glfwWindowHint(GLFW.GLFW_CONTEXT_VERSION_MAJOR, 3);
		GLFW.glfwWindowHint(GLFW.GLFW_CONTEXT_VERSION_MINOR, 3);
		GLFW.glfwWindowHint(GLFW.GLFW_OPENGL_PROFILE, GLFW.GLFW_OPENGL_CORE_PROFILE);
		GLFW.glfwWindowHint(GLFW.GLFW_OPENGL_FORWARD_COMPAT, GLFW.GLFW_TRUE);

		long monitor = GLFW.glfwGetPrimaryMonitor();
		GLFWVidMode mode = GLFW.glfwGetVideoMode(monitor);
		screenHeight = mode.height();

		// Passing the monitor makes the window full screen; 0 gives a normal window.
		window = GLFW.glfwCreateWindow(windowWidth, windowHeight, KGE.getGameTitle(), KGE.isUseFullScreen() ? monitor : 0, 0);
		if (window == 0)
		{
			throw new IllegalStateException("Unable to create the GLFW window");
		}
		GLFW.glfwMakeContextCurrent(window);
		// Vsync: each buffer swap waits for a screen refresh, so the frame rate is capped at the
		// refresh rate.
		GLFW.glfwSwapInterval(1);
		// a click shorter than a frame still shows as one press and one release
		GLFW.glfwSetInputMode(window, GLFW.GLFW_STICKY_MOUSE_BUTTONS, GLFW.GLFW_TRUE);
		// This must follow glfwMakeContextCurrent, because LWJGL loads GL functions for the
		// current context and GL calls before it fail.
		GL.createCapabilities();

		// full screen takes the size of the monitor's mode
		int[] width = new int[1], height = new int[1];
		GLFW.glfwGetWindowSize(window, width, height);
		windowWidth = width[0];
		windowHeight = height[0];
		GLFW.glfwGetFramebufferSize(window, width, height);
		// The viewport uses framebuffer pixels, which can outnumber window units on high-DPI
		// screens.
		GL11.glViewport(0, 0, width[0], height[0]);

		// Starting both clocks here keeps setup time out of the first delta and the first FPS
		// second.
		lastFrameTime = GLFW.glfwGetTime();
		fpsTime = lastFrameTime;
	}

	public static void updateDisplay()
	{
		GLFW.glfwSwapBuffers(window);
		GLFW.glfwPollEvents();

		double now = GLFW.glfwGetTime();
		// Seconds since the previous call; at 60 Hz this is about 0.0167.
		delta = (float) (now - lastFrameTime);
		lastFrameTime = now;

		fpsFrames++;
		// fpsFrames counts the frames since fpsTime, so after a full second it equals the frame
		// rate, for example 60, and then restarts from 0.
		if (now - fpsTime >= 1)
		{
			if (KGE.is_showFPS())
			{
				GLFW.glfwSetWindowTitle(window, KGE.getGameTitle() + " FPS: " + fpsFrames);
			}
			fpsFrames = 0;
			fpsTime = now;
		}
	}

	// seconds of the last frame
	public static float getDelta()
	{
		return delta;
	}

	public static float getTimeFactor()
	{
		return timeFactor;
	}

	public static void setTimeFactor(float factor)
	{
		timeFactor = factor;
	}

}
