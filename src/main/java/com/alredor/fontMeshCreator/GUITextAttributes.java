/*
 * Holds the settings for one piece of on-screen text as public fields with defaults, filled in by
 * the caller and handed whole to GUIText; KGE.addGUIText refuses it while fontName is blank.
 */
package com.alredor.fontMeshCreator;

import com.alredor.math.Vector2f;
import com.alredor.math.Vector3f;

public class GUITextAttributes {

	public String textString = "default text";
	
	public float fontSize = 1;
	public Vector3f color = new Vector3f(0, 0, 0);
	
	public float width = 0.5f;
	public float edge = 0.1f;
	
	public float borderWidth = 0.0f;
	public float borderEdge = 0.0f;
	
	public Vector3f borderColor = new Vector3f(1, 0, 0);
	public Vector2f borderOffset = new Vector2f(0, 0);
	
	public boolean useBorder = false;
	public Vector2f position = new Vector2f(0, 0);
	public float lineMaxSize = 1.0f; //max width of GUIText field
	public int numberOfLines;
	public String fontName = "";
	
	public boolean centerText = false;
	
}
