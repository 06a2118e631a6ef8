package com.melvevio.games.superplatformer.tracker;

/**
 * Receives the game's screen and event ids; the host (the Android activity) acts on them.
 */
public interface GameTracker {
	void trackScreen(int id);

	void trackEvent(int id);
}
