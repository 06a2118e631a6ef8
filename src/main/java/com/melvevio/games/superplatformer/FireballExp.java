/*
 * Plays frames 0 to 3 of a 64x64 sheet once, with no gravity or collision, and fires COMPLETED on
 * itself from the clip's onComplete. Until start is called it shows frame 0 and never completes.
 */
package com.melvevio.games.superplatformer;

import com.melvevio.MessageEvent;
import com.melvevio.games.Clip;

/**
 * One-shot explosion of a fireball. Fires COMPLETED (1) when its animation ends.
 */
public class FireballExp extends Entity {
	public static final int COMPLETED = 1;
	private Clip clip;

	public FireballExp() {
		noGravity = true;
		noCollision = true;
		clip = new Clip(SuperPlatformer.atlas.findRegion("fireball_exp"), 64, 64);
		setClip(clip);
		clip.addListener(new Clip.ClipListener() {
			@Override
			public void onFrame(int num) {
			}

			@Override
			public void onComplete() {
				fire(new MessageEvent(COMPLETED));
			}
		});
	}

	public void start() {
		clip.playFrames(0, 3, false);
	}
}
