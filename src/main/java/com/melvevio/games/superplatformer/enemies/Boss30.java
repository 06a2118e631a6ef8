/*
 * A boss enemy with 375 health. It stays under gravity until its health falls below 95%, then
 * flies after the hero, steering vertically toward the hero's height and horizontally from
 * periodic sight checks. update runs several countdown timers: a sight check every 0–2 seconds, a
 * fireball throw every 3–6 seconds, a hit cooldown and a three-second health bar display. Hits
 * arrive through attackedByHero and attackedBy, which apply the cooldown, refresh the bar and fire
 * events to listeners. setHero and setHealthBar must be called before the first update and the
 * first hit, because both objects are used without checks.
 */
package com.melvevio.games.superplatformer.enemies;

import com.melvevio.MessageEvent;
import com.melvevio.games.Clip;
import com.melvevio.games.superplatformer.Bullet;
import com.melvevio.games.superplatformer.Hero;
import com.melvevio.games.superplatformer.SuperPlatformer;
import com.melvevio.games.superplatformer.panel.BossHPBar;

public class Boss30 extends EnemyPenguin {
	private BossHPBar healthBar;
	public static final int THROW_FIRE_BALL = 1001;
	public static final int DIE = 1002;
	public static final int CALL_MONSTER = 1003;
	public static final int BOSS_DODGE = 1004;
	private Hero hero;
	private float rangeX = 640;
	private float rangeY = 200;
	/**
	 * Starts at zero, so the very first update already runs a sight check and uses hero.
	 */
	private float seeHeroTime;
	/**
	 * Seconds until the next throw, so the first one comes 0.3 seconds after spawning.
	 */
	private float fireBallTime = .3f;
	private float fullHealth;
	private float delayThrowTime;
	private float delayBeAttacked;
	private float healthBarShowTime;

	public Boss30() {
		setSize(100,100);
		
		clip = new Clip(SuperPlatformer.atlas.findRegion("boss30"), 72,72);
		setClip(clip);
		clip.setFPS(12);
		clip.addListener(new Clip.ClipListener() {
			public void onFrame(int num) {

			}

			@Override
			public void onComplete() {
				waitingOnComplete = false;
			}
		});
		
		walkFrames = new int[] {0,0, 1,1,2,2, 3,3};
		
		attackedFrames = new int[] {1, 1};
		
		attackHeroFrames = new int[] {3,3};
		
		hitByBulletFrames = new int[] { 0, 0, 2, 2};

		dieFrame = 2;


		super.edgeUpdateLimRatio = .75f;

		score = 1000;
		speed = 90;
		
		fullHealth =  375 ;
		health = fullHealth;
		
		spriteFaceRight = -1;
		noGravity = true;
	}

	public void setHealthBar(BossHPBar healthBar) {
		this.healthBar = healthBar;
		healthBar.setValue(getHealthRate());
		healthBar.setVisible(false);
		
	}
	
	public float getHealthRate() {
		return health / fullHealth;
	}
	
	public void update(float delta){
		
		if(!hasDied) {
		
			// With 375 full health, 360 (0.96) keeps gravity on, while 356 (0.949) turns it off
			// and starts the flying chase.
			if(getHealthRate() > .95 ) {
				noGravity = false;
			} else {
				noGravity = true;
				if (isMoveRight) {//turn right
					setScaleX(spriteFaceRight);
					setVX(speed);
				} else {//turn left
					setScaleX(-spriteFaceRight);
					setVX(-speed);
				}
				
				if(getY() < hero.getY()) {
					setVY(speed);
				} else {
					setVY(-speed);
				}
			}
			
			// Sight checks repeat at a random 0–2 second gap, so turning toward the hero lags by
			// up to two seconds.
			if (seeHeroTime >= 0) {
				seeHeroTime -= delta;
				if (seeHeroTime < 0) {
					checkIfSeeHero();
					seeHeroTime = (float) (Math.random() * 2);
				}
			}
			if (fireBallTime >= 0) {
				fireBallTime -= delta;
				if (fireBallTime < 0) {
					throwFireBall();
					fireBallTime = (float) (Math.random() * 3 + 3);
				}
			}
			// The fireball event goes out 0.2 seconds after throwFireBall starts the throw
			// animation.
			if (delayThrowTime > 0)  {
				delayThrowTime -= delta;
				if(delayThrowTime <= 0) {
					throwFireBall2();
				}
			}
			if (delayBeAttacked > 0)  {
				delayBeAttacked -= delta;
			}
			
			// The bar hides itself three seconds after the last hit that showed it.
			if(healthBarShowTime > 0) {
				healthBarShowTime -= delta;
				if(healthBarShowTime <= 0) {
					healthBar.setVisible(false);
				}
			}
		}
		super.update(delta);
	}

	private void throwFireBall() {
		
		chState(THROW_FIRE_BALL);
		delayThrowTime = .2f;
		checkIfSeeHero();
	}
	
	private void throwFireBall2() {
		fire(new MessageEvent(Boss30.THROW_FIRE_BALL));
		SuperPlatformer.media.playSound("throw_fireball");
	}

	protected void die() {
		fire(new MessageEvent(Boss30.DIE));
		super.die();
	}
	
	
	@Override
	public void attackedByHero(Hero hero, float damageMultiplier) {
		// After an accepted hit, further hero hits are ignored for one second, and hits while the
		// hero has a star never do damage; the bar is refreshed either way.
		if(delayBeAttacked <= 0 && !hero.isWithStar()) {
			super.attackedByHero(hero, damageMultiplier);
			delayBeAttacked = 1;
		}
		showHealthBar();
	}

	@Override
	public void attackedBy(Bullet bullet) {
		// Bullets get a half-second window; a bullet inside it does no damage and fires BOSS_DODGE
		// instead, while each accepted bullet also fires CALL_MONSTER.
		if(delayBeAttacked <= 0) {
			delayBeAttacked = .5f;
			super.attackedBy(bullet);
			showHealthBar();
			fire(new MessageEvent(Boss30.CALL_MONSTER));
			SuperPlatformer.media.playSound("throw_fireball");
		} else {
			fire(new MessageEvent(Boss30.BOSS_DODGE));
		}
	
	}

	private void showHealthBar() {
		healthBar.setValue(getHealthRate());
		healthBarShowTime = 3;
		healthBar.setVisible(true);
			
	}
	
	@Override
	public void attackHero(Hero hero) {
		// A contact attack pushes the next fireball back by a fresh 3–6 seconds.
		fireBallTime = (float) ((Math.random() * 3) + 3);
		super.attackHero(hero);
	}

	private void checkIfSeeHero() {
		
		// Only a hero within 640 horizontally turns the boss: from x 1000, a hero at 1500 (distX
		// 500) sets right, but at 1700 (distX 700) the direction is left unchanged.
		if (hero.getY() - getBottom() < rangeY) { // check if it is the same
													// floor.
			float distX = hero.getX() - getX();
			if (hero.getX() > getX() && distX < rangeX && distX > 0) {
				isMoveRight = true;
			} else if (hero.getX() < getX() && distX > -rangeX && distX < 0) {
				isMoveRight = false;
			}
		}
	
	}

	public void setHero(Hero hero) {
		this.hero = hero;
	}

	protected void chState(int newstate) {
		// The throw animation plays once and sets waitingOnComplete, so every state change is
		// refused until the clip listener clears it on completion.
		if (state != newstate && !waitingOnComplete) {

			super.chState(newstate);
			state = newstate;
			
			switch (newstate) {
			case THROW_FIRE_BALL:
				clip.playFrames(attackHeroFrames, false);
				waitingOnComplete = true;
				break;
			}
		}
	}
}
