/*
 * Loads a WAV or OGG Vorbis resource into one OpenAL buffer and attaches that buffer to a source
 * of its own, so each instance plays on its own. Both constructors end in load, which needs a
 * current OpenAL context. play and cleanUp then act on that source and buffer.
 */
package com.alredor.audio;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

import org.lwjgl.BufferUtils;
import org.lwjgl.openal.AL10;
import org.lwjgl.stb.STBVorbis;
import org.lwjgl.system.MemoryUtil;

/**
 * A sound from the classpath /res/<fileName>, in an OpenAL buffer played by its own source.
 */
public class KGSound2D {

	private int bufferID;
	private int sourceID;

	// a WAV file
	public KGSound2D(String fileName)
	{
		// A missing resource comes out of open as an IOException and is rethrown, like an
		// unsupported format, as a RuntimeException.
		try (AudioInputStream in = AudioSystem.getAudioInputStream(new BufferedInputStream(open(fileName))))
		{
			AudioFormat format = in.getFormat();
			byte[] data = in.readAllBytes();
			// Any sample size other than 8 bits goes to OpenAL as 16-bit, and any channel count
			// other than 1 goes as stereo.
			int alFormat = format.getChannels() == 1
					? (format.getSampleSizeInBits() == 8 ? AL10.AL_FORMAT_MONO8 : AL10.AL_FORMAT_MONO16)
					: (format.getSampleSizeInBits() == 8 ? AL10.AL_FORMAT_STEREO8 : AL10.AL_FORMAT_STEREO16);
			// The direct buffer is flipped so OpenAL reads from position 0 up to data.length.
			load(alFormat, BufferUtils.createByteBuffer(data.length).put(data).flip(), (int) format.getSampleRate());
		}
		catch (IOException | UnsupportedAudioFileException e)
		{
			throw new RuntimeException("Could not load sound /res/" + fileName, e);
		}
	}

	// an OGG Vorbis file
	public KGSound2D(String fileName, boolean ogg)
	{
		ShortBuffer samples;
		IntBuffer channels = BufferUtils.createIntBuffer(1), sampleRate = BufferUtils.createIntBuffer(1);
		try (InputStream in = open(fileName))
		{
			byte[] bytes = in.readAllBytes();
			ByteBuffer file = BufferUtils.createByteBuffer(bytes.length).put(bytes).flip();
			// Decodes the whole file into interleaved 16-bit samples in memory that stb allocates,
			// and fills channels and sampleRate. Null means the bytes did not decode.
			samples = STBVorbis.stb_vorbis_decode_memory(file, channels, sampleRate);
			if (samples == null)
			{
				throw new IOException("not an OGG Vorbis file");
			}
		}
		catch (IOException e)
		{
			throw new RuntimeException("Could not load sound /res/" + fileName, e);
		}
		// alBufferData copies the samples into the OpenAL buffer, so the stb memory can be freed
		// on the next line.
		load(channels.get(0) == 1 ? AL10.AL_FORMAT_MONO16 : AL10.AL_FORMAT_STEREO16, MemoryUtil.memByteBuffer(samples), sampleRate.get(0));
		MemoryUtil.memFree(samples);
	}

	/**
	 * Resources resolve under /res/ on the classpath. A null from getResourceAsStream becomes an
	 * IOException, so both constructors report a missing file the same way.
	 */
	private static InputStream open(String fileName) throws IOException
	{
		InputStream in = KGSound2D.class.getResourceAsStream("/res/" + fileName);
		if (in == null)
		{
			throw new IOException("not found");
		}
		return in;
	}

	private void load(int format, ByteBuffer data, int sampleRate)
	{
		bufferID = AL10.alGenBuffers();
		AL10.alBufferData(bufferID, format, data, sampleRate);
		sourceID = AL10.alGenSources();
		AL10.alSourcei(sourceID, AL10.AL_BUFFER, bufferID);
	}

	/**
	 * If the source is already playing, OpenAL restarts it from the beginning.
	 */
	public void play()
	{
		AL10.alSourcePlay(sourceID);
	}

	/**
	 * The source is deleted before its buffer because OpenAL refuses to delete a buffer that is
	 * still attached to a source.
	 */
	public void cleanUp()
	{
		AL10.alSourceStop(sourceID);
		AL10.alDeleteSources(sourceID);
		AL10.alDeleteBuffers(bufferID);
	}

}
