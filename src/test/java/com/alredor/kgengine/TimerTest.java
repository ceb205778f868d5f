/*
 * Checks one-shot and repeating timers: a timer fires once, a repeating one stops itself after
 * three firings, and a timer set inside a callback fires too. Callbacks record IDs and times, and
 * the assertions run once the game has quit after 1.5 s.
 */
package com.alredor.kgengine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alredor.kgengine.timers.KGTimerID;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

public class TimerTest {

	static double start;
	static KGTimerID once, looping, then;
	static List<KGTimerID> fired = new ArrayList<KGTimerID>();
	static List<Double> times = new ArrayList<Double>();

	public static class Game extends KGTestGame.Scene {

		@Override
		public void init()
		{
			start = GLFW.glfwGetTime();
			once = KGE.setTimer(ID -> {
				fired.add(ID);
				times.add(GLFW.glfwGetTime() - start);
				// fired::add is the listener, so this timer's ID is recorded when it fires, about
				// 0.7 s in.
				then = KGE.setTimer(fired::add, 0.2);
			}, 0.5);
			looping = KGE.setTimer(ID -> {
				fired.add(ID);
				times.add(GLFW.glfwGetTime() - start);
				// Stops on the third firing, at about 0.6 s.
				if (fired.stream().filter(id -> id == looping).count() == 3)
				{
					KGE.stopTimer(ID);
				}
			}, 0.2, true);
			KGE.setCurrentCameraController(KGTestGame.steps(() -> GLFW.glfwGetTime() - start > 1.5));
		}
	}

	@Test
	void firesOnceOrUntilStopped()
	{
		KGTestGame.run(Game.class);
		// The firings come at 0.2, 0.4, 0.5, 0.6 and 0.7 s: three looping firings, once, and then
		// then.
		assertEquals(5, fired.size());
		assertEquals(then, fired.get(4));
		double loopingAt = 0;
		for (int i = 0; i < 4; i++)
		{
			// Looping expectations add 0.2 each time: 0.2, 0.4, then once at 0.5, then 0.6. Each
			// firing may be late by under 0.15 s.
			double expected = fired.get(i) == once ? 0.5 : (loopingAt += 0.2);
			assertTrue(times.get(i) >= expected && times.get(i) < expected + 0.15, "timer " + i + " fired at " + times.get(i));
		}
		assertEquals(1, fired.stream().filter(id -> id == once).count());
	}

}
