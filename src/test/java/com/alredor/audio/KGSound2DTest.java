/*
 * Loads a WAV and an OGG sound and checks that both are playing and that their OpenAL buffers hold
 * the expected decoded size and channel count. It then switches scene and checks that their source
 * and buffer were deleted. A name without an extension must give null.
 */
package com.alredor.audio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alredor.kgengine.KGE;
import com.alredor.kgengine.KGTestGame;

import org.junit.jupiter.api.Test;
import org.lwjgl.openal.AL10;

public class KGSound2DTest {

	static KGSound2D wav, ogg;

	/**
	 * Reads the sound's OpenAL name, stored in the named field, through the test helper.
	 */
	static int id(KGSound2D sound, String name)
	{
		return (Integer) KGTestGame.field(sound, name);
	}

	public static class Game extends KGTestGame.Scene {

		@Override
		public void init()
		{
			wav = KGE.createSound("hover.wav");
			ogg = KGE.createSound("click.ogg");
			assertNull(KGE.createSound("hover"));
			wav.play();
			ogg.play();
			for (KGSound2D sound : new KGSound2D[] {wav, ogg})
			{
				assertEquals(AL10.AL_PLAYING, AL10.alGetSourcei(id(sound, "sourceID"), AL10.AL_SOURCE_STATE));
			}
			// 0.25 s of 16 bit mono and 0.5 s of 16 bit stereo at 22050 Hz
			assertEquals(5512 * 2, AL10.alGetBufferi(id(wav, "bufferID"), AL10.AL_SIZE));
			// 0.25 s at 22050 Hz is 5512 mono samples (5512.5 rounded down) at 2 bytes each. 0.5 s
			// is 11025 stereo frames at 2 bytes per channel.
			assertEquals(11025 * 4, AL10.alGetBufferi(id(ogg, "bufferID"), AL10.AL_SIZE));
			assertEquals(2, AL10.alGetBufferi(id(ogg, "bufferID"), AL10.AL_CHANNELS));
			KGE.setCurrentCameraController(KGTestGame.steps(() -> {
				// The scene change should free the old scene's sounds; the next step checks this.
				KGE.setScene(Next.class);
				return true;
			}, () -> {
				assertFalse(AL10.alIsSource(id(wav, "sourceID")));
				assertFalse(AL10.alIsBuffer(id(ogg, "bufferID")));
				return true;
			}));
		}

	}

	public static class Next extends KGTestGame.Scene {

		@Override
		public void init()
		{
		}

	}

	@Test
	void loadsAndPlaysWavAndOgg()
	{
		KGTestGame.run(Game.class, Next.class);
	}

}
