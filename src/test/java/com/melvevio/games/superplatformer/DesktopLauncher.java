package com.melvevio.games.superplatformer;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.melvevio.games.superplatformer.tracker.GameTracker;

/**
 * Starts the game in an 800x480 desktop window. The host's part (on a phone, the Android
 * activity) is only a tracker that prints each id it receives.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Ninja vs Zombie");
		config.setWindowedMode(800, 480);
		new Lwjgl3Application(new SuperPlatformer(new GameTracker() {
			@Override
			public void trackScreen(int id) {
				System.out.println("trackScreen " + id);
			}

			@Override
			public void trackEvent(int id) {
				System.out.println("trackEvent " + id);
			}
		}), config);
	}
}
