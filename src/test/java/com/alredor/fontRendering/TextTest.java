/*
 * Checks GUI text drawing: placement from screen fractions, wrapping at a maximum line width with
 * centring, and font size. It also checks that a scene's texts are removed when another scene
 * takes over. Expected pixels follow the font metrics in the comment on text.
 */
package com.alredor.fontRendering;

import static com.alredor.kgengine.KGTestGame.assertPixel;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alredor.fontMeshCreator.GUITextAttributes;
import com.alredor.kgengine.KGE;
import com.alredor.kgengine.KGTestGame;
import com.alredor.math.Vector2f;
import com.alredor.math.Vector3f;

import org.junit.jupiter.api.Test;

public class TextTest {

	static final float[] RED = {1, 0, 0}, GREEN = {0, 1, 0}, BLUE = {0, 0, 1}, SKY = KGTestGame.SKY;
	static GUITextAttributes wrapped;

	// the placeholder font: glyphs of 16x24 pixels, 2 right and 4 down from the pen, 20 apart; spaces 10; lines 32
	static GUITextAttributes text(String text, String font, float x, float y, float[] color)
	{
		GUITextAttributes attributes = new GUITextAttributes();
		attributes.textString = text;
		attributes.fontName = font;
		attributes.position = new Vector2f(x, y);
		attributes.color = new Vector3f(color[0], color[1], color[2]);
		return attributes;
	}

	public static class Game extends KGTestGame.Scene {

		@Override
		public void init()
		{
			// The pen is at (200, 300), so the P covers 202 to 218 across and 304 to 328 down:
			// 210,316 is red, while 200 and 220 fall outside it.
			KGE.addGUIText(text("PLAY THE GAME", "font", 0.25f, 0.5f, RED));
			wrapped = text("PLAY THE GAME", "font", 0.6f, 0.1f, GREEN);
			// 0.2 of the 800-pixel width is 160 pixels.
			wrapped.lineMaxSize = 0.2f;
			wrapped.centerText = true;
			KGE.addGUIText(wrapped);
			GUITextAttributes big = text("MENU", "font", 0, 0.8f, BLUE);
			// At double size, glyphs are 32x48, 4 right and 8 down from (0, 480), so 20,500 is
			// inside and 40 falls in the gap before the next glyph at 44.
			big.fontSize = 2;
			KGE.addGUIText(big);
			// Its place at (400, 540) must stay sky colour.
			KGE.addGUIText(text("MENU", "", 0.5f, 0.9f, RED));
			KGE.setCurrentCameraController(KGTestGame.steps(() -> {
				assertPixel(RED, 210, 316);
				assertPixel(SKY, 200, 316);
				assertPixel(SKY, 220, 316);
				// "PLAY THE" is 150 pixels wide and "GAME" 80: centred in 160
				assertEquals(2, wrapped.numberOfLines);
				// The first line starts at 480 + 5 with the pen at y 60, so its P covers 487 to
				// 503 and 64 to 88. The second line, 32 lower, starts at 480 + 40 = 520, so its G
				// covers 522 to 538.
				assertPixel(GREEN, 495, 76);
				assertPixel(GREEN, 530, 108);
				assertPixel(SKY, 490, 108);
				assertPixel(BLUE, 20, 500);
				assertPixel(SKY, 40, 500);
				assertPixel(SKY, 410, 560);
				// The steps go on in the next scene, which sets no camera controller of its own.
				KGE.setScene(Next.class);
				return true;
			}, () -> {
				// Next's black text sits where the red one was, and the wrapped text is gone.
				assertPixel(new float[] {0, 0, 0}, 210, 316);
				assertPixel(SKY, 495, 76);
				return true;
			}));
		}

	}

	public static class Next extends KGTestGame.Scene {

		@Override
		public void init()
		{
			KGE.addGUIText(text("MENU", "font", 0.25f, 0.5f, new float[] {0, 0, 0}));
		}

	}

	@Test
	void drawsWrapsAndCentresTexts()
	{
		KGTestGame.run(Game.class, Next.class);
	}

}
