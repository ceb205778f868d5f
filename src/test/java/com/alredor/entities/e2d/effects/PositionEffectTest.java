/*
 * Checks that a position effect moves a sprite or a GUI image from its start point to its end
 * point over its length, in a straight line or along a power curve, and that a looping effect
 * starts new rounds. In init, three sprites and one GUI image each get their own effect. The steps
 * then compare positions with the formula in expected at about one second, after the effects end,
 * and again a few frames later.
 */
package com.alredor.entities.e2d.effects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alredor.entities.e2d.guis.GUIImage;
import com.alredor.entities.e2d.sprites.Sprite2D;
import com.alredor.kgengine.KGE;
import com.alredor.kgengine.KGTestGame;
import com.alredor.math.Vector2f;
import com.alredor.math.Vector3f;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

public class PositionEffectTest {

	static Sprite2D once, looping, eased;
	static GUIImage gui;
	static KG2DPositionEffect onceEffect, loopingEffect, easedEffect, guiEffect;
	static float stoppedAt;

	/**
	 * Builds a sprite at the origin with the effect attached and registers it with the engine, so
	 * the effect runs during the engine's updates.
	 */
	static Sprite2D moved(KG2DPositionEffect effect)
	{
		Sprite2D sprite = new Sprite2D("player", new Vector3f(0, 0, 0), new Vector3f(1, 1, 1));
		sprite.addEffect(effect);
		KGE.addSprite2D(sprite);
		return sprite;
	}

	// where an effect from 0 to 200 has put its entity at its last update
	static float expected(KGEffect effect, float power)
	{
		// Takes the fraction of the length that has elapsed, raises it to power and multiplies by
		// 200: one second into a two-second effect gives 200 * 0.5 = 100, or 200 * 0.25 = 50 with
		// power 2.
		return 200 * (float) Math.pow((effect.currentTime - effect.startTime) / effect.length, power);
	}

	public static class Game extends KGTestGame.Scene {

		@Override
		public void init()
		{
			// Moves from (0, 0) to (200, 100) over 2 s, only once.
			onceEffect = new KG2DPositionEffect(0, 2, new Vector2f(0, 0), new Vector2f(200, 100), false);
			loopingEffect = new KG2DPositionEffect(0, 0.5f, new Vector2f(0, 0), new Vector2f(200, 0), true);
			easedEffect = new KG2DPositionEffect(0, 2, new Vector2f(0, 0), new Vector2f(200, 0), false, 2);
			once = moved(onceEffect);
			looping = moved(loopingEffect);
			eased = moved(easedEffect);
			gui = KGE.addGUIImage("panel");
			// A GUI image moves in screen fractions, so its end x is 0.5 rather than 200, which is
			// why its expected value is divided by 400 below.
			guiEffect = new KG2DPositionEffect(0, 2, new Vector2f(0, 0), new Vector2f(0.5f, 0.5f), false);
			gui.addEffect(guiEffect);
			// The first step waits until more than a second of the two-second effects has passed.
			KGE.setCurrentCameraController(KGTestGame.steps(() -> GLFW.glfwGetTime() - onceEffect.startTime > 1, () -> {
				assertEquals(expected(onceEffect, 1), once.getWorldPosition().x, 0.01f);
				// The end y is 100, half the end x, so y stays at half of x.
				assertEquals(expected(onceEffect, 1) / 2, once.getWorldPosition().y, 0.01f);
				assertEquals(100, once.getWorldPosition().x, 5);
				assertEquals(expected(easedEffect, 2), eased.getWorldPosition().x, 0.01f);
				assertEquals(expected(guiEffect, 1) / 400, gui.getTexture().getPosition().x, 0.0001f);
				// the looping effect has started a later round
				assertTrue(loopingEffect.startTime > onceEffect.startTime + 0.4);
				// Each round runs from 0 again, so the formula holds against the round's own start
				// time.
				assertEquals(expected(loopingEffect, 1), looping.getWorldPosition().x, 0.01f);
				return true;
			}, () -> GLFW.glfwGetTime() - onceEffect.startTime > 2.2, () -> {
				// After 2.2 s the two-second effect has finished at its end x of 200.
				assertEquals(200, once.getWorldPosition().x, 5);
				stoppedAt = once.getWorldPosition().x;
				return true;
			}, () -> {
				// Three frames later x is unchanged, so a finished non-looping effect no longer
				// moves its sprite.
				assertEquals(stoppedAt, once.getWorldPosition().x);
				return true;
			}));
		}
	}

	@Test
	void movesEntitiesFromStartToEnd()
	{
		KGTestGame.run(Game.class);
	}

}
