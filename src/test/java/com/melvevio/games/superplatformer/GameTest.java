/*
 * Drives a whole HeadlessGame by pressing on-screen buttons by their text, and checks the exact
 * order of the ids sent to the tracker. It also checks that pausing freezes the hero, that
 * completing a level unlocks the next, and that the best score is kept. Each test starts from
 * cleared preferences. Only the last one builds a second game with kept preferences, to check what
 * was saved.
 */
package com.melvevio.games.superplatformer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import com.melvevio.games.superplatformer.levels.NormalLevel;

/** The game's screens, the ids it reports and the progress it keeps. */
public class GameTest {

	@Test
	public void walksFromSplashToALevelReportingEachScreen() {
		HeadlessGame h = new HeadlessGame();
		// 3.5 s of frames come before any press, because press finds its button among the stage's
		// current actors.
		h.run(3.5f);
		h.press("Play");
		h.press("1");
		h.run(0.5f);
		assertEquals(List.of(1, 101, 102, 3), h.ids);
		assertTrue(h.game.level instanceof NormalLevel);

		h.press("Pause");
		float x = h.game.level.hero.getX();
		// The Right touch starts while the game is paused and is never released, so after Resume
		// the hero should walk on and cover more than 50 px in 0.5 s.
		h.touch("Right", com.badlogic.gdx.scenes.scene2d.InputEvent.Type.touchDown);
		h.run(0.5f);
		assertEquals(x, h.game.level.hero.getX(), 0.01f);
		h.press("Resume");
		h.run(0.5f);
		assertTrue(h.game.level.hero.getX() > x + 50);
		assertEquals(List.of(1, 101, 102, 3, 103, 104), h.ids);
	}

	@Test
	public void menuButtonsSendTheirEvents() {
		HeadlessGame h = new HeadlessGame();
		h.run(3.5f);
		for (String name : new String[] { "Rate", "More games", "High scores", "Achievements", "Exit" })
			h.press(name);
		assertEquals(List.of(1, 101, 4, 5, 6, 8, 7), h.ids);
	}

	@Test
	public void completedLevelsOpenTheNextAndKeepTheBestScore() {
		HeadlessGame h = new HeadlessGame();
		h.run(3.5f);
		h.press("Play");
		h.press("2");
		// A locked level's button starts nothing, so game.level stays null.
		assertNull("level 2 is locked", h.game.level);
		h.press("1");
		Level level = h.game.level;
		level.score = 700;
		Entity flag = level.flag;
		// 10 px left of the flag, 0.2 s of frames is enough for the hero to reach it and complete
		// the level.
		level.hero.setPosition(flag.getX() - 10, flag.getY());
		h.run(0.2f);
		assertEquals(List.of(1, 101, 102, 3, 9, 2), h.ids);
		h.press("Menu");
		h.press("Play");
		h.press("1");
		h.game.level.score = 300;
		// A second completion with a lower score (300) must not replace the 700 that was saved.
		h.game.level.levelCompleted();

		// fresh is false, so this game reads the preferences saved above: progress 1 and best
		// score 700, which opens level 2 but not level 3.
		HeadlessGame again = new HeadlessGame(false);
		assertEquals(1, SuperPlatformer.data.getLevelProgress());
		assertEquals(700, SuperPlatformer.data.getScore(1));
		again.run(3.5f);
		again.press("Play");
		again.press("3");
		assertNull("level 3 is locked", again.game.level);
		again.press("2");
		assertEquals(2, again.game.level.id);
	}
}
