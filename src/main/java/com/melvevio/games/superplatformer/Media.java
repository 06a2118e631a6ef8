package com.melvevio.games.superplatformer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Plays the game's sounds, sounds/<name>.wav, each loaded on its first use.
 */
public class Media {
	private final ObjectMap<String, Sound> sounds = new ObjectMap<String, Sound>();

	public void playSound(String name) {
		Sound sound = sounds.get(name);
		if (sound == null) {
			sound = Gdx.audio.newSound(Gdx.files.internal("sounds/" + name + ".wav"));
			sounds.put(name, sound);
		}
		sound.play();
	}
}
