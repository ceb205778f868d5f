package com.alredor.Input;

import com.alredor.renderEngine.DisplayManager;

import org.lwjgl.glfw.GLFW;

public class KGInput {

	// true for the one frame in which the left button went down / up
	public static boolean LMouseActivated, LMouseDeactivated;

	private static boolean leftDown;
	private static float mouseX, mouseY;

	// once a frame: reads the left button and the cursor of the engine's window
	public static void update()
	{
		boolean down = GLFW.glfwGetMouseButton(DisplayManager.window, GLFW.GLFW_MOUSE_BUTTON_LEFT) == GLFW.GLFW_PRESS;
		// leftDown holds last frame's state, so LMouseActivated is true only in the frame the
		// button goes from up to down, not while it is held.
		LMouseActivated = down && !leftDown;
		LMouseDeactivated = !down && leftDown;
		leftDown = down;

		double[] x = new double[1], y = new double[1];
		GLFW.glfwGetCursorPos(DisplayManager.window, x, y);
		// Cursor pixels to -1..1: 0 gives -1 and windowWidth gives 1, so 200 of 800 gives -0.5.
		mouseX = (float) (x[0] / DisplayManager.windowWidth * 2 - 1);
		mouseY = (float) (y[0] / DisplayManager.windowHeight * 2 - 1);
	}

	// -1..1 across the window, left to right
	public static float getMouseXScreen()
	{
		return mouseX;
	}

	// -1..1 across the window, top to bottom
	public static float getMouseYScreen()
	{
		return mouseY;
	}

}
