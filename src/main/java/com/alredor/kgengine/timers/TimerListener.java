/*
 * Callback receiving the ID of the timer an event belongs to.
 */
package com.alredor.kgengine.timers;

public interface TimerListener {

	void OnTimerEvent(KGTimerID ID);

}
