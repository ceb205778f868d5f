package com.alredor.cameracontrol;

/**
 * What a game hands to KGE.setCurrentCameraController: KGE runs its update() once a frame.
 */
public interface CameraController2D {

	/**
	 * Takes no arguments, so a controller holds whatever camera or target it moves itself.
	 */
	void update();

}
