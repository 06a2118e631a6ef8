/*
 * Runs a walking enemy that patrols left and right, turns toward a hero in range, and plays its
 * own animation for each state. Each update sets velocity and mirroring from isMoveRight, and
 * chState maps state codes to frame sequences. A blocking animation sets waitingOnComplete, and
 * until the clip listener clears it, update and chState do nothing. die switches to the DIE
 * animation, sends a DIE message event and then runs the inherited death handling; setHero must be
 * called before any direction checks can happen.
 */
package com.melvevio.games.superplatformer.enemies;

import com.melvevio.MessageEvent;
import com.melvevio.games.Clip;
import com.melvevio.games.superplatformer.Bullet;
import com.melvevio.games.superplatformer.Entity;
import com.melvevio.games.superplatformer.Hero;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class EnemyZombie7 extends EnemyPenguin{


	/**
	 * DIE is used both as a chState code and as the code of the MessageEvent sent on death.
	 */
	public static final int DIE = 1002;
	public static final int THROW_FIRE_BALL = 1001;
	public static final int CALL_MONSTER = 1003;
	private float rangeX;
	private float rangeY;
	/**
	 * Seconds until the next direction check; it starts at 0, so the first update runs a check at
	 * once.
	 */
	private float seeHeroTime;
	private Hero hero;
	private float fireBallTime;
	private int[] dieFrame2;
	private float fullHealth;


	public EnemyZombie7() {

		rangeX = 440;
		rangeY = 200;

		fireBallTime = 1.3f;

		clip = new Clip(SuperPlatformer.atlas.findRegion("enemy_zombie7"),64,64);
		setSize(64,64);
		setClip(clip);

		clip.setFPS(12);

		clip.addListener(new Clip.ClipListener() {
			@Override
			public void onFrame(int num) {}
			
			@Override
			public void onComplete() {
				// Unblocks update and chState once a non-looping animation that set
				// waitingOnComplete reaches its end.
				waitingOnComplete = false;
			}
		});
		


		walkFrames = new int[]{0,1,2,3,4,5,6,7,8,9,10,11};
		attackedFrames = new int[]{12,13};
		attackHeroFrames = new int[]{1,2,1,2,1,2,3};
		hitByBulletFrames = new int[]{12,13,10,11};
		flyFrames = new int[]{1,1,1};
		dieFrame2 = new int[] { 14, 14, 14 };

		edgeUpdateLimRatio = 0.75f;

		score=390;

		speed = 70;
		damage = 3;


		fullHealth = 26;
		health = fullHealth;

		// The sprite art faces left, so scaleX is this value when moving right and its negation
		// when moving left.
		spriteFaceRight = -1;

		noGravity = false;
		flipWhileHitLand = true;


	
	}

	@Override
	public void hitLand(Entity land) {
		super.hitLand(land);
		
	}
	
	
	
	
	public float getHealthRate() {
		// Fraction of health left, e.g. 13 of 26 gives 0.5; it is 0 or less once health runs out.
		return health/fullHealth;
	}

	@Override
	public void update(float delta) {

		// The inherited update is skipped too while a blocking animation plays.
		if (!waitingOnComplete) {
			if (!hasDied) {
				if (health <= 0) {
					die();
				}
				

				
				if (isMoveRight){
					setScaleX(spriteFaceRight);
					setVX(speed);

				}else{
					setScaleX(-spriteFaceRight);
					setVX(-speed);

				}
				
				if (seeHeroTime >= 0){
					seeHeroTime -= delta;
					if (seeHeroTime < 0){
						//see hero
						checkIfSeeHero();
						// The next check comes after a random 0 to 2 seconds.
						seeHeroTime = (float) (Math.random()*2);
					}
				}
			}
				

			super.update(delta);

		}

	}
	
	@Override
	protected void die() {
		chState(DIE);
		fire(new MessageEvent(DIE));
		
		super.die();
	}
	
	@Override
	public void attackedByHero(Hero hero,float power) {
		// Health already used up by an earlier hit triggers death before the inherited handling
		// runs.
		if (health <= 0){
			die();
		}
		super.attackedByHero(hero, power);
	}
	
	@Override
	public void attackedBy(Bullet bullet) {
		super.attackedBy(bullet);
		SuperPlatformer.media.playSound("throw_fireball");
	}
	
	@Override
	public void attackHero(Hero hero) {
		// Sets fireBallTime to a random value from 3 up to, but not including, 6 seconds.
		fireBallTime = (float) (Math.random() * 3 + 3);
		super.attackHero(hero);

		SuperPlatformer.media.playSound("zombie0");
	}
	
	
	private void checkIfSeeHero(){
		if (hero == null)	return;
		
		// The hero must be less than rangeY above the enemy's bottom and within rangeX on either
		// side, e.g. hero at x=500 and enemy at x=200 give distX=300 < 440, so it turns right.
		if (hero.getY() - getBottom() < rangeY){
			float distX = hero.getX() - getX();
			if (hero.getX() > getX() && distX < rangeX && distX > 0){
				isMoveRight = true;

			}else if (hero.getX() < getX() && distX > -rangeX && distX < 0){
				isMoveRight = false;
			}
		}
	}
	
	public void setHero(Hero hero) {
		this.hero = hero;
	}
	
	@Override
	public void flip() {
		if (isMoveRight) {
			isMoveRight = false;
			setScaleX(-spriteFaceRight);
		}else {
			isMoveRight = true;
			setScaleX(spriteFaceRight);
		}
	}
	
	@Override
	public void hitWall(Entity ent) {
		flip();
	}
	
	


	@Override
	protected void chState(int newstate) {
		// Requests for the current state, and any change while a blocking animation plays, are
		// ignored.
		if (state != newstate && !waitingOnComplete){

			super.chState(newstate);
			state = newstate;

			switch (state) {
			case WALK:
				clip.playFrames(walkFrames, true);
				break;
			case JUMP:
				clip.singleFrame(0);
				break;
			case FLY:
				clip.playFrames(flyFrames, true);
				break;
			case HIT_BY_BULLET:
				clip.playFrames(hitByBulletFrames, false);
				waitingOnComplete = true;
				break;
			case ATTACK_HERO:
				clip.playFrames(attackHeroFrames, false);
				waitingOnComplete = true;
				break;
			// DIE does not set waitingOnComplete, so the death animation does not block update.
			case DIE:
				clip.playFrames(dieFrame2, false);
				break;
			case ATTACKED:
				clip.playFrames(attackedFrames, false);
				waitingOnComplete = true;
				break;
			case THROW_FIRE_BALL:
				clip.playFrames(attackHeroFrames, false);
				waitingOnComplete = true;
				break;

			default:
				break;
			}
		}
	}
	
}
