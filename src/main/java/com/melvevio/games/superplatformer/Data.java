package com.melvevio.games.superplatformer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * The player's progress: the highest level completed and each level's best score, kept in the
 * game's preferences (looked up at each call, so the host can read them before the game starts).
 */
public class Data {
	private static final String PROGRESS = "progress";

	private Preferences prefs() {
		return Gdx.app.getPreferences("superplatformer");
	}

	public int getLevelProgress() {
		return prefs().getInteger(PROGRESS, 0);
	}

	public int getScore(int level) {
		return prefs().getInteger("score" + level, 0);
	}

	public void levelCompleted(int level, int score) {
		Preferences prefs = prefs();
		prefs.putInteger(PROGRESS, Math.max(level, getLevelProgress()));
		prefs.putInteger("score" + level, Math.max(score, getScore(level)));
		prefs.flush();
	}
}
