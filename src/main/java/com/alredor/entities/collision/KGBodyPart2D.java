/*
 * Wraps one KGAxisAlignedBox of a body, either given directly or built around a circle. It can
 * draw that box for debugging with a Blocker sprite that is made once and reused.
 */
package com.alredor.entities.collision;

import com.alredor.entities.Camera2D;
import com.alredor.entities.KGEntity;
import com.alredor.entities.e2d.sprites.Sprite2D;
import com.alredor.kgengine.KGE;
import com.alredor.math.Vector2f;
import com.alredor.math.Vector3f;
import com.alredor.renderEngine.DisplayManager;

public class KGBodyPart2D {

	private KGAxisAlignedBox box;
	private Sprite2D debugSprite;

	public KGBodyPart2D(KGAxisAlignedBox box, KGEntity owner)
	{
		this.box = box;
	}

	// a circle, origin from the owner's centre and radius normalised as Sprite2D.addBodyPart hands them; it collides by the box around it
	public KGBodyPart2D(Vector2f origin, float radius, KGEntity owner)
	{
		// x is scaled by half the window width, while y and radius are scaled by half its height,
		// so the box stays square in pixels. With a 600-pixel-high window, radius 0.1 becomes 30
		// pixels and gives a 60 x 60 box.
		this(circleBox(origin.x * DisplayManager.windowWidth / 2, origin.y * DisplayManager.windowHeight / 2, radius * DisplayManager.windowHeight / 2, owner), owner);
	}

	private static KGAxisAlignedBox circleBox(float x, float y, float radius, KGEntity owner)
	{
		return new KGAxisAlignedBox(new Vector2f(x - radius, y - radius), new Vector2f(x + radius, y + radius), owner);
	}

	public KGAxisAlignedBox getBox()
	{
		return box;
	}

	// draws the box, translucent, with the owner's centre at x, y (sprite units, camera-relative)
	public void showDebug(float x, float y)
	{
		// The sprite is made on the first call and reused, so repeated debug drawing does not load
		// a new sprite each frame.
		if (debugSprite == null)
		{
			debugSprite = new Sprite2D("Blocker", new Vector3f(0, 0, 0), new Vector3f(1, 1, 1));
			debugSprite.setUseAlphaBlending(true);
			debugSprite.setAlpha(0.4f);
		}
		// Red for Solid bodies, yellow for every other collision type.
		boolean solid = box.getOwner().getBody().getCollisionType() == KGBody2D.Collision2DType.Solid;
		debugSprite.setColor(solid ? new Vector3f(1, 0, 0) : new Vector3f(1, 1, 0));
		// Reverses KGCollisionHandler's pixel conversion: the box-centre offset of (min + max) / 2
		// pixels is divided by half the width. A box from -10 to 30 in an 800-pixel-wide window
		// shifts x by 20 / 800 = 0.025.
		debugSprite.getPosition().x = x + (box.scaledMin.x + box.scaledMax.x) / DisplayManager.windowWidth;
		debugSprite.getPosition().y = y + (box.scaledMin.y + box.scaledMax.y) / 2 / DisplayManager.windowHeight * DisplayManager.vertPositionScaler;
		debugSprite.setScale(box.scaledMax.x - box.scaledMin.x, box.scaledMax.y - box.scaledMin.y);
		// Uses a default camera at the origin, so x and y must already be relative to the scene's
		// camera.
		KGE.spriteRenderer.render(debugSprite, new Camera2D());
	}

}
