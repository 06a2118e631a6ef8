package com.melvevio.games;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Actor that advances its Clip and draws it centred on itself, mirrored when scaleX is negative.
 */
public class ActorClip extends Actor {
	private Clip clip;

	public ActorClip() {
	}

	public void setClip(Clip c) {
		clip = c;
	}

	public Clip getClip() {
		return clip;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (clip != null)
			clip.update(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (clip == null)
			return;
		Color c = getColor();
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		clip.draw(batch, getX() + getWidth() / 2, getY() + getHeight() / 2, getScaleX(), getScaleY());
		batch.setColor(Color.WHITE);
	}
}
