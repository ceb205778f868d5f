/*
 * Wraps a GUITexture loaded from a file as a GUI object whose setters pass straight to the
 * texture, and can size it from the screen height.
 */
package com.alredor.entities.e2d.guis;

import com.alredor.math.Vector2f;
import com.alredor.renderEngine.DisplayManager;

public class GUIImage extends GUIObject{

	public GUIImage(String fileName) {
		super(new Vector2f(0,0),new Vector2f(1,1));
		texture = new GUITexture(fileName);
		// These copies fill this object's own vectors, but the overridden setters below change
		// only the texture.
		getPosition().x = texture.getPosition().x;
		getPosition().y = texture.getPosition().y;
		getScale().x = texture.getScale().x;
		getScale().y = texture.getScale().y;

	}

	@Override
	public void setScale2D(Vector2f scale) {
		texture.setScale(scale);
	}

	@Override
	public void setPosition2D(Vector2f position) {
		texture.setPosition(position);
	}
	
	public void scaleToScreenHeight(float percentage) {
		// Example: screenHeight 1080, texture height 540 and percentage 0.5 give a uniform scale
		// of 1.
		float scalar = DisplayManager.screenHeight / getTexture().getDimensions().y * percentage;
		Vector2f scale = new Vector2f(scalar,scalar);	
		setScale2D(scale);
	}

}
