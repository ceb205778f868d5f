/*
 * Parses a BMFont text descriptor into a line height, an atlas size and a per-character table,
 * loads the atlas texture, and turns a GUITextAttributes into triangle vertices. layout first
 * wraps the text into lines word by word, measuring with xadvance. It then emits one textured quad
 * for each character found in the table; both wrapping and drawing skip characters that are not in
 * the table.
 */
package com.alredor.fontMeshCreator;

import com.alredor.renderEngine.DisplayManager;
import com.alredor.renderEngine.Loader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A font: /res/<fontName>.fnt (BMFont text format) and its distance field atlas /res/<fontName>.png.
 */
public class FontType {

	/**
	 * Captures only key=integer pairs; quoted values such as face names are not matched.
	 */
	private static final Pattern VALUE = Pattern.compile("(\\w+)=(-?\\d+)");

	private int textureAtlas;
	private float atlasWidth, atlasHeight;
	private int lineHeight;
	// per character: x, y, width, height, xoffset, yoffset, xadvance in atlas pixels
	private Map<Integer, int[]> chars = new HashMap<Integer, int[]>();

	public FontType(String fontName, Loader loader)
	{
		try (InputStream in = FontType.class.getResourceAsStream("/res/" + fontName + ".fnt"))
		{
			if (in == null)
			{
				throw new IOException("not found");
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
			String line;
			while ((line = reader.readLine()) != null)
			{
				// Holds the values of one line only, and all of that line's pairs are read before
				// any key is looked up.
				Map<String, Integer> values = new HashMap<String, Integer>();
				Matcher m = VALUE.matcher(line);
				while (m.find())
				{
					values.put(m.group(1), Integer.parseInt(m.group(2)));
				}
				// The common line gives lineHeight and the atlas size, which turns pixel
				// rectangles into texture coordinates.
				if (line.startsWith("common "))
				{
					lineHeight = values.get("lineHeight");
					atlasWidth = values.get("scaleW");
					atlasHeight = values.get("scaleH");
				}
				else if (line.startsWith("char "))
				{
					chars.put(values.get("id"), new int[] {values.get("x"), values.get("y"), values.get("width"), values.get("height"),
							values.get("xoffset"), values.get("yoffset"), values.get("xadvance")});
				}
			}
		}
		catch (IOException e)
		{
			throw new RuntimeException("Could not load font /res/" + fontName + ".fnt", e);
		}
		// The atlas loads after parsing, so a missing .fnt fails before any texture is made.
		textureAtlas = loader.loadTexture(fontName).textureID;
	}

	public int getTextureAtlas()
	{
		return textureAtlas;
	}

	/**
	 * Lays the text out in window fractions from its top-left position, wrapping words past lineMaxSize: x, y, u, v
	 * for each corner of two triangles a glyph. Sets the attributes' numberOfLines.
	 */
	public float[] layout(GUITextAttributes a)
	{
		// Scales atlas pixels to window fractions: fontSize 2 in an 800-pixel-wide window gives
		// 0.0025, so a 20-pixel advance moves 0.05.
		float sx = a.fontSize / DisplayManager.windowWidth, sy = a.fontSize / DisplayManager.windowHeight;
		List<String> lines = new ArrayList<String>();
		String current = "";
		// split drops trailing spaces, and an empty string yields one empty word and therefore one
		// empty line.
		for (String word : a.textString.split(" "))
		{
			String longer = current.isEmpty() ? word : current + " " + word;
			// A word starts a new line only when the current line is not empty, so a single word
			// wider than lineMaxSize gets a line of its own instead of being broken.
			if (!current.isEmpty() && width(longer) * sx > a.lineMaxSize)
			{
				lines.add(current);
				longer = word;
			}
			current = longer;
		}
		lines.add(current);
		a.numberOfLines = lines.size();

		List<Float> vertices = new ArrayList<Float>();
		for (int i = 0; i < lines.size(); i++)
		{
			String text = lines.get(i);
			float x = a.position.x + (a.centerText ? (a.lineMaxSize - width(text) * sx) / 2 : 0);
			// Lines stack downward by lineHeight as y grows, and each glyph's bottom also lies at
			// a larger y than its top.
			float y = a.position.y + i * lineHeight * sy;
			for (char c : text.toCharArray())
			{
				int[] ch = chars.get((int) c);
				if (ch == null)
				{
					continue;
				}
				float left = x + ch[4] * sx, top = y + ch[5] * sy, right = left + ch[2] * sx, bottom = top + ch[3] * sy;
				float u0 = ch[0] / atlasWidth, v0 = ch[1] / atlasHeight, u1 = (ch[0] + ch[2]) / atlasWidth, v1 = (ch[1] + ch[3]) / atlasHeight;
				// Two triangles of six vertices, each vertex x, y, u, v, make 24 floats per glyph.
				float[] quad = {left, top, u0, v0, left, bottom, u0, v1, right, bottom, u1, v1,
						right, bottom, u1, v1, right, top, u1, v0, left, top, u0, v0};
				for (float f : quad)
				{
					vertices.add(f);
				}
				// The pen moves by the advance, not by the glyph's width, so spacing follows the
				// font file.
				x += ch[6] * sx;
			}
		}
		float[] result = new float[vertices.size()];
		for (int i = 0; i < result.length; i++)
		{
			result[i] = vertices.get(i);
		}
		return result;
	}

	// in atlas pixels
	private int width(String text)
	{
		int width = 0;
		for (char c : text.toCharArray())
		{
			int[] ch = chars.get((int) c);
			// Unknown characters add no width, which matches layout drawing nothing for them.
			width += ch == null ? 0 : ch[6];
		}
		return width;
	}

}
