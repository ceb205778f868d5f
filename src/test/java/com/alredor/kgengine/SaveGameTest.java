/*
 * Checks saving and retrieving the game save through a file, with no window. Both calls fail while
 * no save is set. A retrieve replaces the current save with what was written, and a missing file,
 * or one holding a different object, fails without touching the save.
 */
package com.alredor.kgengine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alredor.persistence.KGGameSave;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.URI;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class SaveGameTest {

	static class Save extends KGGameSave {
		private static final long serialVersionUID = 1L;
		int level;
	}

	@Test
	void savesAndRetrievesTheGame(@TempDir Path dir) throws IOException
	{
		String file = dir.resolve("save.dat").toString();
		// No save has been set yet, and the file does not exist either.
		assertFalse(KGE.saveGame(file));
		assertFalse(KGE.retrieveGame(file));

		Save save = new Save();
		save.level = 3;
		KGE.setGameSave(save);
		assertTrue(KGE.saveGame(file));
		save.level = 9;
		// Retrieving brings back level 3 and drops the change to 9.
		assertTrue(KGE.retrieveGame(file));
		assertEquals(3, ((Save) KGE.getGameSave()).level);

		assertFalse(KGE.retrieveGame(dir.resolve("missing.dat").toString()));
		// a file that holds something else than a save is refused, and the save stays
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file)))
		{
			// A valid serialized object, but not a save.
			out.writeObject(URI.create("file:/tmp"));
		}
		assertFalse(KGE.retrieveGame(file));
		assertEquals(3, ((Save) KGE.getGameSave()).level);
		assertTrue(KGE.getAppDataPath().endsWith(File.separator));
	}

}
