package com.alredor.entities.e2d.effects;

import com.alredor.entities.KG2DEntity;

public abstract class KGEffect {

	// startTime is relative until start() makes it a GLFW time
	public double startTime, endTime, currentTime;
	public float length;
	public boolean started, active, looping;

	public KGEffect(float startTime, float length, boolean looping)
	{
		this.startTime = startTime;
		this.length = length;
		this.looping = looping;
	}

	public abstract void start();

	// a looping effect that passed its end starts its next round there
	public void update(KG2DEntity e)
	{
		if (looping && currentTime > endTime)
		{
			// The next round starts at the old end, not the current time, so the time past the end
			// isn't lost.
			startTime = endTime;
			endTime = startTime + length;
		}
	}

}
