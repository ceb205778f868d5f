package com.alredor.kgengine;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import com.alredor.cameracontrol.CameraController2D;
import com.alredor.renderEngine.DisplayManager;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL11;

/**
 * Runs a game as a game does, with checks that run in its frames.
 */
public class KGTestGame {

	/**
	 * The clear colour of scenes that set none.
	 */
	public static final float[] SKY = {KGE.SKY_RED, KGE.SKY_GREEN, KGE.SKY_BLUE};

	// a test's scene: its checks run as steps
	public abstract static class Scene extends KGScene {

		@Override
		public void update()
		{
		}

	}

	// a game of 800x600 pixels with these scenes, the first one current, until a scene quits
	@SafeVarargs
	public static void run(Class<? extends KGScene>... scenes)
	{
		// init must come before addScene. An empty call fails at scenes[0].
		KGE.init(800, 600);
		for (Class<? extends KGScene> scene : scenes)
		{
			KGE.addScene(scene);
		}
		KGE.setScene(scenes[0]);
		KGE.run();
	}

	/**
	 * A camera controller that runs each step once a frame, after all is drawn, until it returns true; each step
	 * starts three frames after the one before (the first, three frames in), and KGE.quit after the last. A step that waits 20 seconds fails.
	 */
	public static CameraController2D steps(BooleanSupplier... steps)
	{
		return new CameraController2D()
		{
			int step, wait = 3;
			double since = GLFW.glfwGetTime();

			@Override
			public void update()
			{
				// Each update is one frame, so wait counts frames.
				if (wait > 0)
				{
					wait--;
				}
				else if (step == steps.length)
				{
					// quit is called on every frame after the last step until the loop ends.
					KGE.quit();
				}
				else if (steps[step].getAsBoolean())
				{
					step++;
					wait = 3;
					since = GLFW.glfwGetTime();
				}
				else if (GLFW.glfwGetTime() - since > 20)
				{
					throw new AssertionError("step " + step + " timed out");
				}
			}
		};
	}

	// the colour of the frame just drawn at window pixel x, y from the top-left
	public static float[] pixel(int x, int y)
	{
		float[] rgb = new float[3];
		// glReadPixels counts rows from the bottom, so y is flipped: y 0 reads row windowHeight -
		// 1.
		GL11.glReadPixels(x, DisplayManager.windowHeight - 1 - y, 1, 1, GL11.GL_RGB, GL11.GL_FLOAT, rgb);
		return rgb;
	}

	public static void assertPixel(float[] expected, int x, int y)
	{
		// Each channel may be off by 0.02.
		assertArrayEquals(expected, pixel(x, y), 0.02f, "pixel " + x + "," + y);
	}

	public static Object field(Object object, String name)
	{
		try
		{
			// getDeclaredField looks only in the object's own class, not its superclasses. A
			// missing field fails the test.
			Field field = object.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(object);
		}
		catch (ReflectiveOperationException e)
		{
			throw new AssertionError(e);
		}
	}

}
