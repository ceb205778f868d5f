/*
 * Drives the real mouse pointer over a button and checks its frame, its clicked state and its
 * sounds. A click counts only when both press and release happen over the enabled button. Pressing
 * outside and releasing over it gives no click, and neither does pressing over it and releasing
 * outside. Each step moves the pointer and returns true, so the next step sees the result three
 * frames later.
 */
package com.alredor.entities.e2d.guis.buttons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alredor.kgengine.KGE;
import com.alredor.kgengine.KGTestGame;
import com.alredor.math.Vector2f;
import com.alredor.renderEngine.DisplayManager;

import java.io.IOException;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.openal.AL10;

public class KGButtonTest {

	static KGButton button;
	static double hoveredAt;

	// the real mouse, through xdotool: moves to window pixel x, y, then "mousedown 1", "mouseup 1" or nothing
	static boolean mouse(String action, int x, int y)
	{
		// The window's position turns window pixels into screen pixels.
		int[] left = new int[1], top = new int[1];
		GLFW.glfwGetWindowPos(DisplayManager.window, left, top);
		try
		{
			String move = "xdotool mousemove " + (left[0] + x) + " " + (top[0] + y);
			// With an empty action the command ends in a space, which trim removes before the
			// split into arguments; waitFor lets the move finish before the step returns.
			new ProcessBuilder((move + " " + action).trim().split(" ")).inheritIO().start().waitFor();
		}
		catch (IOException | InterruptedException e)
		{
			// A command that fails or is interrupted fails the test.
			throw new AssertionError(e);
		}
		return true;
	}

	static int playing(String sound)
	{
		// Reads the sound object held in the button's private field by reflection, then that
		// object's OpenAL source, and returns the source's state, such as AL_INITIAL or
		// AL_STOPPED.
		return AL10.alGetSourcei((Integer) KGTestGame.field(KGTestGame.field(button, sound), "sourceID"), AL10.AL_SOURCE_STATE);
	}

	/**
	 * The steps use frame 0 as idle, 1 as hovered and 2 as pressed.
	 */
	static void assertFrame(int frame, boolean clicked)
	{
		assertEquals(frame, button.getTexture().getFrameIndex());
		assertEquals(clicked, button.clicked());
	}

	public static class Game extends KGTestGame.Scene {

		@Override
		public void init()
		{
			// 120x60 frames around window pixel (600, 150)
			button = KGE.addKGButton("button", new Vector2f(0.5f, 0.5f), new Vector2f(1, 1), "hover.wav", "click.ogg");
			KGE.setCurrentCameraController(KGTestGame.steps(() -> {
				assertFrame(0, false);
				hoveredAt = GLFW.glfwGetTime();
				// 55 and 25 pixels from the centre lie just inside the 60 by 30 half size.
				return mouse("", 600 + 55, 150 + 25);
			}, () -> {
				assertFrame(1, false);
				// A state other than AL_INITIAL means the hover sound has been started.
				assertNotEquals(AL10.AL_INITIAL, playing("hoverSound"));
				// Repeats each frame until 0.4 s have passed since the hover began.
				return GLFW.glfwGetTime() - hoveredAt > 0.4;
			}, () -> {
				// the hover sound played once, not each frame
				assertEquals(AL10.AL_STOPPED, playing("hoverSound"));
				// Pressing over the button should show frame 2 and start the click sound.
				return mouse("mousedown 1", 600, 150);
			}, () -> {
				assertFrame(2, false);
				assertNotEquals(AL10.AL_INITIAL, playing("clickSound"));
				return mouse("mouseup 1", 600, 150);
			}, () -> {
				// clicked reads true only after the release over the button.
				assertTrue(button.clicked());
				// Pressing outside and then releasing over it shows the hover frame without a
				// click.
				return mouse("mousedown 1", 100, 500);
			}, () -> {
				assertFrame(0, false);
				return mouse("mouseup 1", 600, 150);
			}, () -> {
				assertFrame(1, false);
				// Pressing over it and releasing outside gives no click either.
				return mouse("mousedown 1", 600, 150);
			}, () -> mouse("mouseup 1", 100, 500), () -> {
				assertFrame(0, false);
				// While the button is disabled, a full press and release over it leaves frame 0
				// and no click.
				button.setDisabled(true);
				return mouse("mousedown 1", 600, 150);
			}, () -> mouse("mouseup 1", 600, 150), () -> {
				assertFrame(0, false);
				button.setDisabled(false);
				// 80 pixels right lies outside the old 60-pixel half width, so hover there shows
				// that the button grew.
				button.scaleToScreenHeight(0.1f);
				return mouse("", 600 + 80, 150);
			}, () -> {
				assertFrame(1, false);
				assertFalse(button.clicked());
				return true;
			}));
		}

	}

	@Test
	void clicksWhenPressedAndReleasedOverIt()
	{
		KGTestGame.run(Game.class);
	}

}
