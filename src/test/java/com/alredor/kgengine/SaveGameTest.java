package com.alredor.kgengine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alredor.persistence.KGGameSave;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class SaveGameTest {

	static class Save extends KGGameSave {
		private static final long serialVersionUID = 1L;
		int level;
	}

	@Test
	void savesAndRetrievesTheGame(@TempDir Path dir)
	{
		String file = dir.resolve("save.dat").toString();
		assertFalse(KGE.saveGame(file));
		assertFalse(KGE.retrieveGame(file));

		Save save = new Save();
		save.level = 3;
		KGE.setGameSave(save);
		assertTrue(KGE.saveGame(file));
		save.level = 9;
		assertTrue(KGE.retrieveGame(file));
		assertEquals(3, ((Save) KGE.getGameSave()).level);

		assertFalse(KGE.retrieveGame(dir.resolve("missing.dat").toString()));
		assertTrue(KGE.getAppDataPath().endsWith(File.separator));
	}

}
