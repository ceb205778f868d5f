/*
 * Runs as an ordinary program, not a test: main opens an 800x600 window with both scenes
 * registered and the menu current. The menu checks its button each frame and switches to the play
 * scene, whose own button switches back. Each scene starts a repeating timer and handles its
 * callback itself.
 */
package com.alredor.example;

import com.alredor.entities.collision.KGBody2D;
import com.alredor.entities.e2d.effects.KG2DPositionEffect;
import com.alredor.entities.e2d.guis.GUIImage;
import com.alredor.entities.e2d.guis.buttons.KGButton;
import com.alredor.entities.e2d.sprites.Sprite2D;
import com.alredor.entities.e2d.sprites.animations.Animation2D;
import com.alredor.fontMeshCreator.GUITextAttributes;
import com.alredor.kgengine.KGE;
import com.alredor.kgengine.KGScene;
import com.alredor.kgengine.timers.KGTimerID;
import com.alredor.kgengine.timers.TimerListener;
import com.alredor.math.Vector2f;
import com.alredor.math.Vector3f;

/**
 * A small game on the engine: a menu whose button starts the play scene, and a play scene with a walking animated
 * sprite on a floor, a moving panel, a text and a timer. The art under src/test/resources/res is blank placeholders.
 */
public class ExampleGame {

	public static void main(String[] args)
	{
		KGE.setGameTitle("KGE example");
		KGE.init(800, 600);
		KGE.addScene(MenuScene.class);
		KGE.addScene(PlayScene.class);
		KGE.setScene(MenuScene.class);
		KGE.run();
	}

	/**
	 * Builds text attributes with the font named font and adds them as a GUI text; x and y are
	 * screen fractions.
	 */
	static void addText(String text, float x, float y, boolean centered)
	{
		GUITextAttributes attributes = new GUITextAttributes();
		attributes.textString = text;
		attributes.fontName = "font";
		attributes.position = new Vector2f(x, y);
		attributes.centerText = centered;
		KGE.addGUIText(attributes);
	}

	public static class MenuScene extends KGScene implements TimerListener {

		private GUIImage panel;
		private KGButton play;

		@Override
		public void init()
		{
			panel = KGE.addGUIImage("panel");
			// 0.4 up puts the title panel above the button, which sits at 0.2 down.
			panel.setPosition2D(new Vector2f(0, 0.4f));
			play = KGE.addKGButton("button", new Vector2f(0, -0.2f), new Vector2f(1, 1), "hover.wav", "click.ogg");
			addText("PLAY THE GAME", 0, 0.05f, true);
			// The timer repeats every 0.5 s and each OnTimerEvent toggles visibility, so the panel
			// is shown for half a second and hidden for half a second.
			KGE.setTimer(this, 0.5, true);
		}

		@Override
		public void update()
		{
			// Checked each frame; a click switches scene at once.
			if (play.clicked())
			{
				KGE.setScene(PlayScene.class);
			}
		}

		// the title panel blinks
		@Override
		public void OnTimerEvent(KGTimerID ID)
		{
			panel.setVisible(!panel.isVisible());
		}

	}

	public static class PlayScene extends KGScene implements TimerListener {

		private Sprite2D walker;
		private KGButton back;

		@Override
		public void init()
		{
			// clearColor is the scene's background.
			clearColor = new Vector3f(0.2f, 0.2f, 0.3f);
			// Sprites in this group are drawn sorted by y.
			KGE.addRenderGroup("world", KGE.EntitySortType.SortByY);
			// A stationary solid box 800 wide and 40 high at y -200 serves as the floor.
			KGE.addCollisionBox2D(new Vector3f(0, -200, 0), 800, 40, KGBody2D.Collision2DType.Solid, KGBody2D.Body2DType.stationary, false);

			walker = new Sprite2D("player", new Vector3f(-300, 0, 0), new Vector3f(1, 1, 1));
			Animation2D walk = new Animation2D("walk", 4, 1, 0.15f);
			walker.addAnimation(walk);
			walker.setCurrentAnimation(walk);
			walker.setColor(new Vector3f(0.3f, 0.9f, 0.3f));
			// A dynamic body with a body part taken from the sprite, so collisions act on the
			// walker.
			walker.setCollision(KGBody2D.Collision2DType.Solid, KGBody2D.Body2DType.dynamic);
			walker.addDefaultBodyPart(true);
			// Moves 120 right and 200 down.
			walker.setSpeed(120, -200);
			KGE.addSprite2D(walker, "world");

			GUIImage panel = KGE.addGUIImage("panel");
			// Loops from x -0.5 to 0.5 along y 0.6 every three seconds.
			panel.addEffect(new KG2DPositionEffect(0, 3, new Vector2f(-0.5f, 0.6f), new Vector2f(0.5f, 0.6f), true));
			// This button has no hover or click sound.
			back = KGE.addKGButton("button", new Vector2f(0.7f, -0.85f), new Vector2f(0.5f, 0.5f));
			addText("MENU", 0.62f, 0.9f, false);
			KGE.setShowDebug(true);
			KGE.setTimer(this, 2, true);
		}

		@Override
		public void update()
		{
			if (back.clicked())
			{
				// Debug display is set through KGE, not the scene, so it is switched off before
				// going back.
				KGE.setShowDebug(false);
				KGE.setScene(MenuScene.class);
			}
		}

		// the walker turns round every two seconds
		@Override
		public void OnTimerEvent(KGTimerID ID)
		{
			// Only x is reversed and the y speed is kept; flipping turns the image to match.
			walker.setSpeed(-walker.getSpeed().x, walker.getSpeed().y);
			walker.setFlipped(!walker.isFlipped());
		}

	}

}
