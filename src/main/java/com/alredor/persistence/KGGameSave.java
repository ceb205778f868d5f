package com.alredor.persistence;

import java.io.Serializable;

/**
 * The base of a game's save: KGE.saveGame writes the object set with KGE.setGameSave, KGE.retrieveGame reads it back.
 */
public abstract class KGGameSave implements Serializable {

	/**
	 * Every field a subclass adds must itself be serializable, or saving fails.
	 */
	private static final long serialVersionUID = 1L;

}
