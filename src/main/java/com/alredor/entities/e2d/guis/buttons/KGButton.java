/*
 * Turns a three-frame texture into a clickable button driven by the mouse flags in KGInput. update
 * chooses the frame to show (normal, hover or pressed) and plays the optional hover and click
 * sounds. It sets a click flag when a press that began over the button is released over it, and
 * clicked reports that flag. Hit testing uses the texture position and the size of a single frame.
 */
package com.alredor.entities.e2d.guis.buttons;

import com.alredor.Input.KGInput;
import com.alredor.audio.KGSound2D;
import com.alredor.entities.e2d.guis.GUIObject;
import com.alredor.entities.e2d.guis.GUITexture;
import com.alredor.kgengine.KGE;
import com.alredor.math.Vector2f;
import com.alredor.renderEngine.DisplayManager;

public class KGButton extends GUIObject {

	/**
	 * Size of the whole frame sheet in a span where the window is 2 units across, as in a -1 to 1
	 * range.
	 */
	private float width, height;
	
	boolean buttonDown;
	boolean buttonUp;
	boolean buttonClicked;
	
	private KGSound2D hoverSound = null;
	private KGSound2D clickSound = null;
	/**
	 * lastHovering lets the hover sound play once when the pointer enters, rather than on every
	 * update while it stays.
	 */
	private boolean hovering,lastHovering;
	
	boolean disabled = false;
	
	public boolean isDisabled() { return disabled; }
	public void setDisabled(boolean disabled) { this.disabled = disabled; }
	
	public KGButton(String textureFile, Vector2f position, Vector2f scale) {
		super(position,scale);
		texture = new GUITexture(textureFile,position,scale);
		getPosition().x = texture.getPosition().x;
		getPosition().y = texture.getPosition().y;
		// frame sheet: 0 = normal, 1 = hover, 2 = pressed
		texture.setFrameSheetCols(3);
		texture.setFrameSheetRows(1);
		width = 2f * (texture.getDimensions().x / DisplayManager.windowWidth);			
		height = 2f * (texture.getDimensions().y / DisplayManager.windowHeight);		
		hovering = false; lastHovering = false;
	}
	
	public KGButton(String textureFile, Vector2f position, Vector2f scale, String HoverSoundFileName, String ClickSoundFileName) {
		super(position,scale);
		texture = new GUITexture(textureFile,position,scale);
		getPosition().x = texture.getPosition().x;
		getPosition().y = texture.getPosition().y;
		texture.setFrameSheetCols(3);
		texture.setFrameSheetRows(1);
		width = 2f * (texture.getDimensions().x / DisplayManager.windowWidth);			
		height = 2f * (texture.getDimensions().y / DisplayManager.windowHeight);	
		// An empty file name leaves the sound null, so nothing plays for that event.
		if (!"".equals(HoverSoundFileName)){
			hoverSound = KGE.createSound(HoverSoundFileName);
		}
		if (!"".equals(ClickSoundFileName)) {
			clickSound = KGE.createSound(ClickSoundFileName);
		}
		hovering = false; lastHovering = false;
	}
	
	@Override
	public void update() {
		if (isVisible() && !disabled) {				
				// A press over the button arms it, while a press elsewhere clears both the armed
				// and the clicked state.
				if (KGInput.LMouseActivated) {					
					if (mouseOverButton()){								
						buttonDown = true;				
						texture.setFrameIndex(2);				
						if (clickSound != null) {
							clickSound.play();
						}											
					} else {								
						buttonClicked = false;				
						buttonDown = false;
					}
				} else if (KGInput.LMouseDeactivated){						
					// Only a release after a press on the button can set buttonClicked. It then
					// stays true until a later press away from the button, a release away after
					// pressing it, or the button being hidden or disabled.
					if (buttonDown) {					
						buttonDown = false;
						if (mouseOverButton()) {			
							buttonClicked = true;			
							texture.setFrameIndex(0);						
						} else {							
							buttonClicked = false;								
							buttonDown = false;
						}					
					}				
				} else {					
					if (mouseOverButton()) {						
						if (buttonDown) {								
							texture.setFrameIndex(2);			
						} else {							
							hovering = true;
							if (hovering && hovering != lastHovering) {
								if (hoverSound != null) {
									hoverSound.play();
								}
							}
							lastHovering = hovering;
							texture.setFrameIndex(1);								
						}										
					} else {						
						texture.setFrameIndex(0);
						hovering = false; lastHovering = false;
					}								
				}				
		} else { 
			// A hidden or disabled button drops all pressed, clicked and hover state and shows
			// frame 0.
			buttonDown = false; buttonClicked = false; 
			texture.setFrameIndex(0); 
			hovering = false; lastHovering = false;
		}
	}
	
	public boolean clicked() {
		return buttonClicked;
	}
	
	@Override
	public GUITexture getTexture() { return texture; }
	
	private boolean mouseOverButton() {
		float mouseX = KGInput.getMouseXScreen();
		float mouseY = KGInput.getMouseYScreen();
		float buttonX = texture.getPosition().x;
		float buttonY = -texture.getPosition().y;		
		// The half-extents come from one frame. Example: a 300-pixel-wide texture in a 1000-pixel
		// window gives width 0.6, and at scale 1 with 3 columns the frame is 0.2 wide, so the
		// mouse must lie within 0.1 of buttonX. The bounds are strict, so a point exactly on an
		// edge misses.
		if (mouseX > (buttonX - ((width * getScale().x / texture.getFrameSheetCols())/2f))
				&& mouseX < (buttonX + ((width * getScale().x / texture.getFrameSheetCols())/2f))
				&& mouseY > (buttonY - ((height * getScale().y / texture.getFrameSheetRows())/2f))
				&& mouseY < (buttonY + ((height * getScale().y / texture.getFrameSheetRows())/2f))) {					
			return true;			
		}		
		return false;
	}
	
	public void scaleToScreenHeight(float percentage) {
		float scalar = DisplayManager.screenHeight / getTexture().getDimensions().y * percentage;
		Vector2f scale = new Vector2f(scalar,scalar);	
		setScale2D(scale);
	}
	
}
