/*
 * Runs a game to its end by closing the window and checks what happens around the loop. It covers
 * the clear colour, hiding and showing the cursor, and the FPS shown in the title. It also checks
 * that init and postInit run once while update runs each frame, and that sound is shut down
 * afterwards.
 */
package com.alredor.kgengine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alredor.math.Vector3f;
import com.alredor.renderEngine.DisplayManager;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.openal.ALC10;

public class RunGameTest {

	static int inits, postInits, updates;

	public static class Game extends KGScene {

		@Override
		public void init()
		{
			inits++;
			clearColor = new Vector3f(1, 0, 0);
			KGE.set_showFPS(true);
			KGE.hideCursor();
			double start = GLFW.glfwGetTime();
			KGE.setCurrentCameraController(KGTestGame.steps(() -> {
				KGTestGame.assertPixel(new float[] {1, 0, 0}, 10, 10);
				assertEquals(GLFW.GLFW_CURSOR_HIDDEN, GLFW.glfwGetInputMode(DisplayManager.window, GLFW.GLFW_CURSOR));
				KGE.showCursor();
				return true;
			}, () -> GLFW.glfwGetTime() - start > 1.2, () -> {
				assertTrue(GLFW.glfwGetWindowTitle(DisplayManager.window).startsWith("Run test FPS: "));
				assertEquals(GLFW.GLFW_CURSOR_NORMAL, GLFW.glfwGetInputMode(DisplayManager.window, GLFW.GLFW_CURSOR));
				// The step returns false, so the steps never finish and KGE.quit is not reached;
				// the closed window alone ends the run.
				GLFW.glfwSetWindowShouldClose(DisplayManager.window, true);
				return false;
			}));
		}

		@Override
		public void postInit()
		{
			postInits++;
		}

		@Override
		public void update()
		{
			updates++;
		}

	}

	@Test
	void runsAGameUntilItsWindowCloses()
	{
		KGE.setGameTitle("Run test");
		KGTestGame.run(Game.class);

		// The window can still be queried after run returns.
		int[] width = new int[1], height = new int[1];
		GLFW.glfwGetWindowSize(DisplayManager.window, width, height);
		assertEquals(800, width[0]);
		assertEquals(600, height[0]);
		assertEquals(1, inits);
		assertEquals(1, postInits);
		assertTrue(updates > 10);
		// No current OpenAL context is left once the game has ended.
		assertEquals(0, ALC10.alcGetCurrentContext());
	}

}
