/*
 * Runs a flying boss that ignores gravity, steers horizontally toward a hero in range and
 * vertically toward the hero's height every update, and throws fireballs on a timer. A throw takes
 * two steps: throwFireBall starts the THROW_FIRE_BALL animation and arms a 0.2 second delay, after
 * which throwFireBall2 sends the THROW_FIRE_BALL message event and plays a sound. The boss itself
 * only sends that event. Unlike EnemyZombie7, update keeps running during blocking animations, and
 * setHero must be called before the first update because update reads the hero's position
 * directly.
 */
package com.melvevio.games.superplatformer.enemies;

import com.melvevio.MessageEvent;
import com.melvevio.games.Clip;
import com.melvevio.games.superplatformer.Bullet;
import com.melvevio.games.superplatformer.Hero;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class SubBoss extends EnemyPenguin{

	public static final int DIE = 1002;
	public static final int THROW_FIRE_BALL = 1001;
	public static final int CALL_MONSTER = 1003;
	
	private float rangeX;
	private float rangeY;
	private float seeHeroTime;
	private Hero hero;
	private float fireBallTime;
	
	private float fullHealth;
	private float delayThrowTime;

	
	
	public SubBoss() {
		rangeX = 1280;
		rangeY = 400;
		
		// The first throw comes 0.3 seconds after updates begin; later ones are 3 to 6 seconds
		// apart.
		fireBallTime = 0.3f;

		setSize(100,100);

		clip = new Clip(SuperPlatformer.atlas.findRegion("boss1"),150,150);
		
		setClip(clip);
		

		clip.setFPS(12);
		
		clip.addListener(new Clip.ClipListener() {
			@Override
			public void onFrame(int num) {}
			
			@Override
			public void onComplete() {
				waitingOnComplete = false;
			}
		});
		
		
		walkFrames = new int[]{0,0,1,1,2,2,3,3};
		attackedFrames = new int[]{15,16,17,18};
		attackHeroFrames = new int[] { 10,11,12,13,14};
		hitByBulletFrames = new int[]{5,6,7,8};
		flyFrames = new int[]{0,0,0,1,1,1,2,2,2,3,3,3,15,15,15,15,15,16,16,10,16,15,15};

		dieFrame = 8;

		edgeUpdateLimRatio = 0.75f;

		score = 193;

		speed = 100;
		
		fullHealth = 10;
		health = fullHealth;

		spriteFaceRight = -1;
		
		// With noGravity set, update itself chooses the vertical velocity, toward the hero's
		// height.
		noGravity = true;
		
		setInAir(true);
	}
	
	
	
	
	public float getHealthRate() {
		return health/fullHealth;
	}

	@Override
	public void update(float delta) {



			if (!hasDied) {				
				if (isMoveRight){
					setScaleX(spriteFaceRight);
					setVX(speed);

				}else{
					setScaleX(-spriteFaceRight);
					setVX(-speed);

				}
				
				// Chases the hero's height at the same speed as horizontal movement; hero is read
				// here with no null check.
				if (getY() < hero.getY()) {
					setVY(speed);
				}else {
					setVY(-speed);
				}
				

				if (seeHeroTime >= 0){
					seeHeroTime -= delta;
					if (seeHeroTime < 0){
						//see hero
						checkIfSeeHero();
						seeHeroTime = (float) (Math.random()*2);
					}
				}
				

				if (fireBallTime >= 0){
					fireBallTime -= delta;
					if (fireBallTime < 0){

					 //throw fireball
						throwFireBall();

						fireBallTime = (float) (Math.random()*3 + 3);
					}
				}
				
				// Armed by throwFireBall above, so the event follows the start of the throw
				// animation by 0.2 seconds, about 12 updates at 60 per second.
				if (delayThrowTime > 0) {
					delayThrowTime -= delta;
					if (delayThrowTime <= 0) {
						throwFireBall2();
					}
				}
				

			}

			super.update(delta);


	}
	
	
	private void throwFireBall() {
		chState(THROW_FIRE_BALL);
		delayThrowTime = 0.2f;
		// Re-aims at once so the direction is current when the event is sent.
		checkIfSeeHero();
	}
	
	private void throwFireBall2() {
		fire(new MessageEvent(THROW_FIRE_BALL));
		SuperPlatformer.media.playSound("throw_fireball");
	}
	
	@Override
	protected void die() {
		
		fire(new MessageEvent(DIE));

		super.die();
		

		// Set last, so -200 is the vertical velocity the boss leaves die with.
		setVY(-200);
	}
	
	@Override
	public void attackedByHero(Hero hero,float power) {
		// With health already gone, the boss dies and gets the same -200 vertical velocity before
		// the inherited handling runs.
		if (health <= 0){
			die();

			setVY(-200);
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
		// Contact with the hero postpones the next fireball by a fresh 3 to 6 seconds.
		fireBallTime = (float) (Math.random() * 3 + 3);
		super.attackHero(hero);
	}

	private void checkIfSeeHero(){
		if (hero == null)	return;
		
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
	protected void chState(int newstate) {
		// Only THROW_FIRE_BALL gets an animation here; other states get only the inherited
		// handling, and nothing changes while waitingOnComplete is set.
		if (state != newstate && !waitingOnComplete){
			super.chState(newstate);
			state = newstate;

			switch (state) {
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
