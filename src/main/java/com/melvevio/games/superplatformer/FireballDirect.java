/*
 * A fireball that moves without friction or bounce and lives ten seconds after being thrown. It
 * fires REMOVE when it hits the hero or when that time runs out, and REMOVE_NO_EXP when an update
 * is skipped.
 */
package com.melvevio.games.superplatformer;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melvevio.MessageEvent;

public class FireballDirect extends Fireball
{
	
	public static final int REMOVE = 1;
	public static final int REMOVE_NO_EXP = 2;

	private float time;
	
	private float damage = 1;
	
	public FireballDirect()
	{
		super();
		setRadius(15);
		Image img = new Image (SuperPlatformer.atlas.findRegion("fireball"));
		
		setImage(img);
		
		airFriction = 0;
		friction = 0;
		aFriction = 0;
		restitution = 0;
		edgeUpdateLimRatio = 0.7f;
		
	}

	@Override
	public void hitHero() {
		// Zeroing the timer stops update from firing a second REMOVE for the same fireball.
		time = 0;
		this.fire(new MessageEvent(REMOVE));
		
	}

	@Override
	public void onThrowed()
	{
		time = 10;
	}
	
	@Override
	public float getDamage() {
		return damage;
	}
	
	@Override
	public void update(float delta)
	{
		// remove the fireball once its lifetime runs out
		if (time > 0) {
			time -= delta;
			if (time <= 0) {
				this.fire(new MessageEvent(REMOVE));
			}
		}
		
		super.update(delta);
	}
	
	
	@Override
	public void onSkipUpdate()
	{
		fire(new MessageEvent(REMOVE_NO_EXP));
	}
	
}
