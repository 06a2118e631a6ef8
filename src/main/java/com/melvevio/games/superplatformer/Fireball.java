package com.melvevio.games.superplatformer;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melvevio.MessageEvent;

/**
 * Fireball thrown at the hero. Hitting the hero, a wall or a land fires REMOVE (1); leaving the
 * view fires REMOVE_NO_EXP (2).
 */
public class Fireball extends Entity {
	public static final int REMOVE = 1;
	public static final int REMOVE_NO_EXP = 2;

	public Fireball() {
		noGravity = true;
		setRadius(15);
		setImage(new Image(SuperPlatformer.atlas.findRegion("fireball")));
		edgeUpdateLimRatio = 0.7f;
	}

	public void onThrowed() {
	}

	public void hitHero() {
		fire(new MessageEvent(REMOVE));
	}

	public float getDamage() {
		return 1;
	}

	@Override
	public void hitLand(Entity land) {
		fire(new MessageEvent(REMOVE));
	}

	@Override
	public void hitWall(Entity ent) {
		fire(new MessageEvent(REMOVE));
	}

	@Override
	public void onSkipUpdate() {
		fire(new MessageEvent(REMOVE_NO_EXP));
	}
}
