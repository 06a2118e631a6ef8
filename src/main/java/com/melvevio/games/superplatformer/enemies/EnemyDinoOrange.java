/*
 * An orange dino enemy built on EnemyPenguin. The constructor swaps in its own clip, frame lists
 * and stats, and the overrides add hero tracking, sounds and a death message. While no one-shot
 * animation plays, each update walks it in its facing direction and, on a random 0 to 2 s timer,
 * turns it toward a hero within range. setHero must be called before the first update, because
 * seeHeroTime starts at 0 and the first tick already runs checkIfSeeHero. die sets DIE, fires a
 * MessageEvent carrying DIE, then runs the base death.
 */
package com.melvevio.games.superplatformer.enemies;

import com.melvevio.MessageEvent;
import com.melvevio.games.Clip;
import com.melvevio.games.superplatformer.Bullet;
import com.melvevio.games.superplatformer.Entity;
import com.melvevio.games.superplatformer.Hero;
import com.melvevio.games.superplatformer.SuperPlatformer;

/**
 * An orange dino monster
 * 
 */
public class EnemyDinoOrange  extends EnemyPenguin
{
	/**
	 * These state codes sit next to the inherited ones. DIE is also the id of the message that
	 * die() fires.
	 */
	public static final int THROW_FIRE_BALL = 1001;
	public static final int DIE = 1002;
    public static final int CALL_MONSTER = 1003;
	
	private Hero hero;
	
	private float seeHeroTime;
	private float rangeX = 340;
	private float rangeY = 200;
	
	private float fireBallTime = 1.3f;
	private float fullHealth;
	
	@Override
	public void hitLand(Entity land) 
	{
		super.hitLand(land);
		
		float margin = Math.min( 30, ( land.getWidth() - getWidth() ) / 3 );
		if ( isMoveRight ? getRight() + margin > land.getRight() : getLeft() - margin < land.getLeft() )
		{
			flip();
		}
	}
	
	public EnemyDinoOrange() 
	{
		clip = new Clip( SuperPlatformer.atlas.findRegion("dino_orange") ,82,100);
		
		setSize(82,100);
		setClip(clip);
		
		clip.setFPS(12);
		clip.addListener(new Clip.ClipListener() {
			
			@Override
			public void onFrame(int num) {
			}
			
			@Override
			public void onComplete() {
				waitingOnComplete = false;
			}
		});
		
		walkFrames = new int[] { 0,0,1,1,2,2,3,3 };
		attackedFrames = new int[] {1,1,1,1,1 };
		attackHeroFrames = new int[] { 1,2,1,2,1,2,3 };
		hitByBulletFrames = new int[] { 2,2,2,3,3,3 };
		flyFrames = new int[] { 1,1,1 };
		
		dieFrame = 1;
		
		edgeUpdateLimRatio = 0.75f;
		score = 430;
		speed = 100;
		damage = 3;
		
		// Kept so that getHealthRate can scale health: at health 4 it returns 4 / 11 ≈ 0.36.
		fullHealth = 11;
		health = fullHealth;
		
		// Negative, so moving right sets scaleX to -1 and moving left sets it to 1.
		spriteFaceRight = -1;
		noGravity = false;
		flipWhileHitLand = true;
	}
	
	public float getHealthRate()
	{
		return health/fullHealth;
	}
	
	@Override
	public void update(float delta) 
	{
		// While waitingOnComplete is set, the whole tick is skipped, including super.update.
		if ( waitingOnComplete ) return;
	
		if ( ! hasDied )
		{
			// Catches health that dropped to zero elsewhere; the velocity below is still set on
			// this tick.
			if ( health <= 0 ) die();
			
			if ( isMoveRight )
			{
				setScaleX( spriteFaceRight );
				setVX( speed );
			}
			else
			{
				setScaleX( -spriteFaceRight );
				setVX( -speed );
			}
			
			if ( seeHeroTime >= 0 ) 
			{
				seeHeroTime -= delta;
				if ( seeHeroTime < 0)
				{
					checkIfSeeHero();
					// The next check comes after a random 0 to 2 s.
					seeHeroTime = (float) (Math.random() * 2);
				}
			}
		}
		
		super.update(delta);
	}
	
	@Override
	protected void die()
	{
		chState(DIE);
		fire( new MessageEvent(DIE) );
		super.die();
	}
	
	@Override
	public void attackedByHero(Hero hero, float damageMultiplier) 
	{
		// Health is checked before the base handling, so a hit that brings it to zero leads to
		// die() on the next update instead.
		if ( this.health <= 0) die();
		super.attackedByHero(hero, damageMultiplier);
	}    
	
	@Override
	public void attackedBy(Bullet bullet) {
		super.attackedBy(bullet);
		SuperPlatformer.media.playSound("throw_fireball");
	}
	
	@Override
    public void attackHero(Hero hero) 
	{
		// A random value in [3, 6).
		fireBallTime = (float) (Math.random()*3 +3);
		super.attackHero(hero);
	}
	
	private void checkIfSeeHero()
	{
		// Only the hero's height above this dino's bottom is limited. For example, hero x 500 and
		// dino x 300 give distX 200 < 340, so it turns right; at distX 400 the direction stays the
		// same.
		if ( hero.getY() - getBottom() < rangeY )
		{
			float distX = hero.getX() - getX();
			
			if ( hero.getX() > getX() && distX < rangeX  && distX > 0)
			{		
				isMoveRight = true;
			}
			else if ( hero.getX() < getX() && distX > -rangeX && distX < 0)
			{
				isMoveRight = false;
			}
		}
	}
	
	public void setHero( Hero newHero)
	{
		hero = newHero;
	}
	
	@Override
	public void flip() 
	{
		SuperPlatformer.media.playSound("breathe_fire");
		
		if ( isMoveRight ) 
		{
			isMoveRight = false;
			setScaleX( -spriteFaceRight );
		}
		else 
		{
			isMoveRight = true;
			setScaleX( spriteFaceRight );
		}
	}	

	@Override
	public void hitWall(Entity ent) { }
	
	@Override
	protected void chState(int newstate) 
	{
		if ( state == newstate ) return;
		if ( waitingOnComplete ) return;
		
		super.chState(newstate);
		
		// Set again after super.chState so that newstate is the value left in state.
		state = newstate;
		
		switch ( state ) 
		{
			case THROW_FIRE_BALL:
				clip.playFrames( attackHeroFrames , false);
				waitingOnComplete = true;
				break;
		}
	}
	
}
