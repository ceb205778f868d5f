/*
 * Moves a 2D entity from one fixed point to another over a time window on the GLFW clock. start
 * turns the relative start delay into an absolute time and must run before update produces any
 * movement. Each update then computes progress through the window and writes the interpolated
 * point into the entity.
 */
package com.alredor.entities.e2d.effects;

import com.alredor.entities.KG2DEntity;
import com.alredor.math.Vector2f;
import com.alredor.renderEngine.DisplayManager;
import com.alredor.toolbox.Maths;

import org.lwjgl.glfw.GLFW;

public class KG2DPositionEffect extends KGEffect {

	private Vector2f startPos, endPos;
	private float lerpPower;
	
	public KG2DPositionEffect(float startTime,float length, Vector2f _startPos2D, Vector2f _endPos2D, boolean looping){
		super(startTime,length,looping);
		this.startPos = _startPos2D;
		this.endPos = _endPos2D;
		lerpPower = 1f;
	}
	
	public KG2DPositionEffect(float startTime,float length, Vector2f _startPos2D, Vector2f _endPos2D, boolean looping, float _lerpPower){
		super(startTime,length,looping);
		this.startPos = _startPos2D;
		this.endPos = _endPos2D;
		lerpPower = _lerpPower;
	}
	
	@Override
	public void start() {
		// Example: a delay of 2 started at clock 10 gives startTime 12, and with length 4 endTime
		// becomes 16.
		this.startTime += GLFW.glfwGetTime();
		this.endTime = startTime + length;
		started = true;
	}
	
	@Override
	public void update(KG2DEntity e) {
		currentTime = GLFW.glfwGetTime();
		super.update(e);
		active = (currentTime >= startTime) && (currentTime <= endTime);
		if (active) {
			// At clock 14 this gives (14-12)/4 = 0.5, which is then multiplied by the display time
			// factor.
			float alpha = (float)((GLFW.glfwGetTime() - startTime) / length) * DisplayManager.getTimeFactor();
			Vector2f pos = e.getPosition2D();
			pos.x = Maths.nlerp(startPos.x, endPos.x, alpha, lerpPower);
			pos.y = Maths.nlerp(startPos.y, endPos.y, alpha, lerpPower);
			e.setPosition2D(pos);
		}
	}
	
}
