/*
 * A projectile whose look, radius, damage, physics and top speed are all chosen by setBulletType,
 * after which launch sends it sideways at that top speed. Hitting a wall records the wall if it is
 * a Brick and fires REMOVE, while a skipped update fires REMOVE_NO_EXP; listeners of those events
 * decide what removal does. launch reads speedMax when it is called, so setBulletType must come
 * first or the default of 450 is used.
 */
package com.melvevio.games.superplatformer;

import com.melvevio.MessageEvent;
import com.melvevio.games.Clip;

public class Bullet extends Entity
{
	
	/**
	 * These are the codes carried by the MessageEvent fired on removal; the second comes only from
	 * onSkipUpdate.
	 */
	public static final int REMOVE = 1;
	public static final int REMOVE_NO_EXP = 2;
	
	private Clip clip;
	
	/**
	 * Set only by hitWall and only for Brick walls; it stays null until then.
	 */
	private Entity hitBrick;
	
	private float speed;
	
	
	private int [] slashFrames = {35,36,37,37,38,38,39,40,40,41,41};
	private int [] slashAltFrames = {42,43,43,44,45,46,46,47,47}	;
	private int [] slashMidAirFrames = {48,48,49,49,50,50,51,51}	;
	private int [] powerAttack1Frames = {0,0,1,1,2,2}; 
	
	private float damage  = 5;
	
	private int bulletType = 1;
	
	private int speedMax = 450;
	
	public boolean hasHitEnemy = false;
	public boolean isPowerAttack = false;
	public boolean isFatalBlow = false;
	/**
	 * isToRight mirrors the direction of the last launch; the other three flags are not touched in
	 * this class.
	 */
	public boolean isToRight = false;
	
	
	@Override
	public void hitLand(Entity land)
	{
		super.hitLand(land);
	}
	
	@Override
	public void hitWall(Entity ent)
	{
		if (ent instanceof Brick)
		{
			hitBrick = ent;
		}
		
		this.fire(new MessageEvent(REMOVE));
	}
	
	
	public void setDamage(float damage) {
		this.damage = damage;
	}


	public int getBulletType( ) {
		return bulletType;
	}






	public Entity getHitBrick()
	{
		return hitBrick;
	}


	public void setBulletType(int bt) {
		bulletType = bt;
		
		// Each case replaces the clip and reconfigures the body. BANANA and any unknown type fall
		// through to the shuriken setup.
		switch (bt) {
		case Settings.BULLET_TYPE_BOOMERANG:
			clip = new Clip(SuperPlatformer.atlas.findRegion("power_fire"), 80,80);
			setSize(10, 32);
			setClip(clip);
			clip.setFPS(12);
			clip.playFrames(0, 7, true);
			setRadius(7);
			edgeUpdateLimRatio=0.1f;
			this.damage = 2;
			this.restitution = 1;
			this.airFriction = 0;
			this.friction=0;
			this.noGravity = false;
			
			speedMax = 650;
			
			break;
		case Settings.BULLET_TYPE_FIREBALL:
			clip = new Clip(SuperPlatformer.atlas.findRegion("bullet3"), 75,75);
			setSize(10, 35);
			setClip(clip);
			clip.setFPS(12);
			clip.playFrames(0, 7, true);
			setRadius(9);
			edgeUpdateLimRatio=0.1f;
			this.damage =5;
			this.restitution = 0;
			this.airFriction = 0;
			this.friction=0;
			this.noGravity = false;
			
			speedMax = 450;
			
			break;
		// The first roll picks the alternate slash about half the time. Otherwise a second roll
		// splits the rest, so the plain slash and the mid-air slash each come out about a quarter
		// of the time.
		case Settings.BULLET_TYPE_CAT1:
			clip = new Clip(SuperPlatformer.atlas.findRegion("ninjasheet"), 120, 96);
			setSize(10, 50);
			setClip(clip);
			clip.setFPS(12);
			// pick one of the slash animations at random
			if (Math.random() * 100 > 50  )
			clip.playFrames(slashAltFrames,true);
			else if (Math.random() * 100 > 50 )
				clip.playFrames(slashFrames,true);
			else
				clip.playFrames(slashMidAirFrames, true);
			setRadius(7);
			edgeUpdateLimRatio=0.1f;
			this.damage = 8;
			this.restitution = 0;
			this.airFriction = 0;
			this.friction = 0;
			this.noGravity = true;
			speedMax = 350;
			break;
			
		case Settings.BULLET_TYPE_POWER_ATTACK1:
			clip = new Clip(SuperPlatformer.atlas.findRegion("power_attack"), 480, 180);
			setSize(10, 60);
			setClip(clip);
			clip.setFPS(12);
			clip.playFrames(powerAttack1Frames,true);
			setRadius(10);
			edgeUpdateLimRatio=0.1f;
			// The value is truncated to an int, so damage ranges from 40 to 99.
			this.damage = (int) (40 +(Math.random() * 60));
			
			this.restitution = 0;
			this.airFriction = 0;
			this.friction = 0;
			this.noGravity = true;
			speedMax = 780;
			break;
		
		
		// Neither this case nor BLUE_JAY sets restitution or noGravity, so both keep whatever
		// values the entity already had.
		case Settings.BULLET_TYPE_Jet_Boy:
			clip = new Clip(SuperPlatformer.atlas.findRegion("bullet_bomb"), 40, 41);
			setSize(20, 20);
			setClip(clip);
			clip.setFPS(12);
			clip.playFrames(new int[] {0,0,0, 1,1,1, 0,1,0, 0,1,1, 0,1},true);
			setRadius(7);
			edgeUpdateLimRatio=0.1f;
			// The damage ranges from 3 to 5 after truncation; the BLUE_JAY case below gives 2 or
			// 3.
			this.damage = (int) (3 +(Math.random() * 3));
			
			this.airFriction = 0;
			this.friction = 0;
			speedMax = 680;
			
			break;
		case Settings.BULLET_TYPE_BLUE_JAY:
			clip = new Clip(SuperPlatformer.atlas.findRegion("bullet_exp"), 24, 24);
			setSize(12, 12);
			setClip(clip);
			clip.setFPS(12);
			clip.playFrames(0, 3, true);
			setRadius(7);
			edgeUpdateLimRatio=0.1f;
			this.damage = (int) (2 +(Math.random() * 2));
			
			this.airFriction = 0;
			this.friction = 0;
			speedMax = 680;
			
			break;
		case Settings.BULLET_TYPE_BANANA:
		default:
			clip = new Clip(SuperPlatformer.atlas.findRegion("bullet_shuriken"), 40,40);
			setSize(40, 40);
			setClip(clip);
			clip.setFPS(12);
			clip.playFrames(0, 5, true);
			setRadius(7);
			
			edgeUpdateLimRatio=0.1f;
			this.damage = 2;
			this.restitution = 0;
			this.airFriction = 0;
			this.friction = 0;
			this.noGravity = true;
			
			speedMax = 650;
			
			break;
		
		}
	}
	
	
	/**
	 * Clears any earlier velocity, then gives only a horizontal speed: speedMax to the right, or
	 * its negative to the left.
	 */
	public void launch(boolean toRight) {
		setV(0,0);
		
		isToRight = toRight;
		
		
		if (toRight) {
			this.speed = speedMax;
		}else {
			this.speed = -speedMax;
		}
		setVX(speed);
	}

	public float getDamage() {
		return damage;
	}

	@Override
	public void onSkipUpdate()
	{
		fire(new MessageEvent(REMOVE_NO_EXP));
	}
}
