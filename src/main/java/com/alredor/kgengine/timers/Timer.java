/*
 * Holds one scheduled callback: its interval in seconds, the absolute GLFW time it is next due,
 * and the looping and finished flags that its owner reads and sets.
 */
package com.alredor.kgengine.timers;

import org.lwjgl.glfw.GLFW;

public class Timer {

	private TimerListener listener;
	private double interval;
	private double time;
	private KGTimerID ID;
	private boolean looping;
	private boolean finished;

	public Timer(TimerListener listener, double time, KGTimerID ID, boolean looping)
	{
		this.listener = listener;
		this.interval = time;
		this.ID = ID;
		this.looping = looping;
		updateTime();
	}

	public KGTimerID getID()
	{
		return ID;
	}

	public TimerListener getListener()
	{
		return listener;
	}

	// the GLFW time at which it fires
	public double getTime()
	{
		return time;
	}

	// sets the next firing, one interval from now
	public void updateTime()
	{
		// The time is measured from this call, not from the last due time. Interval 0.5 called at
		// 10.2 gives 10.7, so late calls push later firings back.
		time = GLFW.glfwGetTime() + interval;
	}

	public boolean isLooping()
	{
		return looping;
	}

	public boolean isFinished()
	{
		return finished;
	}

	public void setFinished(boolean finished)
	{
		this.finished = finished;
	}

}
