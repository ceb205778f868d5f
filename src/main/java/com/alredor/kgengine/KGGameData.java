package com.alredor.kgengine;

/**
 * The base class of a game's data that KGE keeps across scenes (KGE.setGameData / getGameData).
 */
public abstract class KGGameData {

}
