/*
 * A flying boss fight with 3000 health, run as a small state machine in update. It moves from a
 * scripted chat, through the fight, to a death step that drops the level flag. On every update it
 * pushes the health ratio to the level's boss bar. During the fight it chases the hero, throws
 * fireballs by firing events to listeners, and at intervals drops a floating pickup. Once health
 * falls below 60% it also spawns extra enemies. setHero must be called before the fight starts,
 * since the fight steps read the hero's position unchecked.
 */
package com.melvevio.games.superplatformer.enemies;

import com.melvevio.MessageEvent;
import com.melvevio.games.Clip;
import com.melvevio.games.superplatformer.Bullet;
import com.melvevio.games.superplatformer.CoinDiamond;
import com.melvevio.games.superplatformer.Hero;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.PowerUpBulletStock;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class BossMonster1 extends EnemyPenguin { 
	public static final int THROW_FIRE_BALL = 1001;
	public static final int THROW_FIRE_BALL2 = 2001;
	public static final int DIE = 1002;
	public static final int CALL_MONSTER = 1003;
	
	protected static final int WALK = 1;
	private static final int JUMP = 2;
	private static final int ATTACKED = 3;
	private static final int ATTACK_HERO = 4;
	private static final int HIT_BY_BULLET = 5;
	private static final int FLY = 7;
	
	private static final int BOSS_STATE_CHAT = 100;
	private static final int BOSS_STATE_FIGHT = 101;
	private static final int BOSS_STATE_DIE = 102;
	private static final int BOSS_STATE_GAME_OVER = 103;
	
	
	
	private Hero hero;
	private float rangeX = 1280;
	private float rangeY = 400;
	private float seeHeroTime;
	private float fireBallTime = .3f;
	private float fullHealth;
	private float delayThrowTime;
	private int bossState = BOSS_STATE_CHAT;
	/**
	 * Counted in updates rather than seconds: the int field truncates each float subtraction, so
	 * 400 - 0.016 becomes 399 and the count drops by one per frame while delta is under a second.
	 */
	private int chatTimeIntervalMax = 400;
	private int chatTimeInterval = chatTimeIntervalMax;
	private int callMonsterIntervalMax = 750;
	private int callMonsterInterval = callMonsterIntervalMax;
	private String[] chatList = { "Evil Monster:Too late...friend.",
			" I cannot...control myself.", " I beg you Mortals, flee!",
			"Flee before I lose all sense of control.",
			"The Black Fire rages within my heart.","I must release it! ",
			"HELP ME! I MUST FIGHT!" };
	private int chatIndex = 0;
	private Level level;
	/**
	 * Frames played once when death is noticed, in place of the single dieFrame.
	 */
	private int[] dieFrame2;
	
	public BossMonster1(Level level) {
		setSize(64, 64);
		this.level = level;
		clip = new Clip(SuperPlatformer.atlas.findRegion("boss1"), 150, 150);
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

		walkFrames = new int[] { 0, 0, 1, 1, 2, 2, 3, 3 };

		attackedFrames = new int[] { 15, 16, 17, 18};

		attackHeroFrames = new int[] { 10, 11, 12, 13, 14 };

		hitByBulletFrames = new int[] { 5, 6, 7, 8 };

		flyFrames = new int[] { 0, 0, 0, 1, 1, 1, 2, 2, 2, 3,3,3,
				15,15,15,15,15, 16,16,10,16,15,15};

		dieFrame = 8;
		dieFrame2 = new int[]{15,15};

		super.edgeUpdateLimRatio = .75f;

		score = 9527;
		speed = 120;

		fullHealth = 3000 ;
		health = fullHealth;

		spriteFaceRight = -1;
		noGravity = true;
		setInAir(true);// make the boss does not have to jump to float. (skip checking gravity & floor collision)
		noCollision = true;// boss will be able to walk into walls
	}

	public float getHealthRate() {
		return health / fullHealth;
	}

	public void update(float delta) {
		level.updateBossHealthBar(health / fullHealth);
		level.showBossHealthBar(true);
		switch (bossState) {
		case BOSS_STATE_CHAT:
			// Stays in the looping fly animation for the whole dialogue.
			chState(FLY);
			if (chatTimeInterval > 0) {
				chatTimeInterval -= delta;
			} else {
				chatTimeInterval = chatTimeIntervalMax;

				// Seven lines are shown one per interval, and one more empty interval passes
				// before the fight starts. The sound alternates on the new index: the first line
				// (index 1) plays breathe_fire and the second plays boss1_attack.
				if (chatIndex < chatList.length) {
					level.bossDialog(chatList[chatIndex]);
					chatIndex += 1;
					if(chatIndex % 2 == 0) {
						SuperPlatformer.media.playSound("boss1_attack");
					} else {
						SuperPlatformer.media.playSound("breathe_fire");
					}
				} else {
					bossState = BOSS_STATE_FIGHT;
					noCollision = false;// boss no longer walks into walls
					SuperPlatformer.media.playSound("ready");
				}
			}

			break;
		case BOSS_STATE_FIGHT:
			if (!hasDied) {
				// Like the chat timer, this int counts updates, roughly 750 frames between pickup
				// drops.
				if (callMonsterInterval > 0) {
					callMonsterInterval -= delta;
				} else {
					callMonsterInterval = callMonsterIntervalMax;
					checkIfCallMonster();
				}
				if (isMoveRight) {// turn right
					setScaleX(spriteFaceRight);
					setVX(speed);
				} else {// turn left
					setScaleX(-spriteFaceRight);
					setVX(-speed);
				}
				// Positive vertical velocity moves the boss up, so it always homes in on the
				// hero's height.
				if (getY() < hero.getY()) {// need to fly up
					setVY(speed);
				} else {// need to fly down
					setVY(-speed);
				}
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
				if (delayThrowTime > 0) {
					delayThrowTime -= delta;
					if (delayThrowTime <= 0) {
						throwFireBall2();
					}
				}
			} else {// when die
				clip.playFrames(dieFrame2, false);
				waitingOnComplete = true;
				bossState = BOSS_STATE_DIE;
				 SuperPlatformer.media.playSound("boss1_dead");
			}
			break;
		case BOSS_STATE_DIE:
			level.bossDropFlag(getX(), getY());
			bossState = BOSS_STATE_GAME_OVER;

			break;
		}
		super.update(delta);
	}

	private void checkIfCallMonster() {
		float startX;
		float endX;
		if (hero.getScaleX() == 1) {// the hero faces right
			startX = Math.max(200, hero.getX() - 200);// left
		} else {// the hero faces left
			endX = Math.min(level.levelWidth - 200, hero.getX() + 200);// right
		}

		// About one drop in five is a 30-round bullet stock and the rest are diamonds; each is
		// centred horizontally on the boss's rect and left floating.
		if (Math.random() * 100 > 80) {
			// Bullet stock
			PowerUpBulletStock stock = new PowerUpBulletStock(30);
			stock.setX(rect.x + (rect.width - stock.getWidth()) / 2);
			stock.setY(rect.y + stock.getHeight() / 2);
			stock.setFloating(true);
			level.addEntity(stock);
		} else {
			// Diamond
			CoinDiamond diamond = new CoinDiamond(1);// coin
			diamond.setX(rect.x + (rect.width - diamond.getWidth()) / 2);
			diamond.setY(rect.y + diamond.getHeight() / 2);
			diamond.setFloating(true);
			level.addEntity(diamond);
		}
		
		// Spawns scale with damage: at 1500 of 3000 (0.5) an EnemySnake2 appears, and at 800
		// (0.27) a SubBoss that also chases the hero.
		if(getHealthRate() < .3F) {
			chState(ATTACKED);
			SubBoss subboss = new SubBoss();
			subboss.setX(rect.x + (rect.width - subboss.getWidth()) / 2);
			subboss.setY(rect.y + subboss.getHeight() / 2);
			subboss.setHero(hero);
			level.addEntity(subboss);
			subboss.addListener(level.enemyListener);
			SuperPlatformer.media.playSound("boss1_attack");
		} else if(getHealthRate() < .6F) {
			chState(ATTACKED);
			//EnemySnake
			EnemySnake2 snake2 = new EnemySnake2();
			snake2.setX(rect.x + (rect.width - snake2.getWidth()) / 2);
			snake2.setY(rect.y + snake2.getHeight() / 2);
			level.addEntity(snake2);
			snake2.addListener(level.enemyListener);
			
			SuperPlatformer.media.playSound("boss1_attack");
		}
	}

	private void throwFireBall() {

		chState(THROW_FIRE_BALL);
		delayThrowTime = .2f;
		checkIfSeeHero();
	}

	/**
	 * Below half health the boss fires THROW_FIRE_BALL2 instead of THROW_FIRE_BALL.
	 */
	private void throwFireBall2() {
		if (getHealthRate() < .5f) {
			fire(new MessageEvent(BossMonster1.THROW_FIRE_BALL2));
		} else {
			fire(new MessageEvent(BossMonster1.THROW_FIRE_BALL));
		}
		SuperPlatformer.media.playSound("throw_fireball");
		
	}

	protected void die() {
		fire(new MessageEvent(BossMonster1.DIE));
		super.die();
		// Sends the body downward after death.
		this.setVY(-200);
	}
	
	/**
	 * The forced flag lets a new state break the waitingOnComplete lock instead of being refused.
	 * Values without a case restore the previous state, so the clip never runs for an unknown
	 * state.
	 */
	protected void chState(int newstate, boolean forced) {
		if (state != newstate) {
			if (waitingOnComplete) {
				if (forced) {
					waitingOnComplete = false;
				} else {
					return;
				}
			}

			int oldState = state;
			state = newstate;

			switch (newstate) {
			case WALK: {
				clip.playFrames(walkFrames, true);
				break;
			}
			case JUMP: {
				clip.singleFrame(0);
				break;
			}
			case FLY: {
				clip.playFrames(flyFrames, true);
				break;
			}
			case ATTACKED: {
				clip.playFrames(attackedFrames, false);
				waitingOnComplete = true;
				break;
			}
			case ATTACK_HERO: {
				clip.playFrames(attackHeroFrames, false);
				waitingOnComplete = true;
				break;
			}
			case HIT_BY_BULLET: {
				clip.playFrames(hitByBulletFrames, false);
				waitingOnComplete = true;
				break;
			}
			case DIE: {
				clip.playFrames(dieFrame2, false);
				waitingOnComplete = true;

				break;
			}

			default:
				state = oldState;
				break;

			}
		}
	}
	@Override
	public void attackedByHero(Hero hero, float damageMultiplier) {
		// If health is already gone when the hero hits, die runs first; the hit is still passed to
		// the superclass afterward.
		if(health <= 0) {
			die();
			this.setVY(-200);
		}
		super.attackedByHero(hero, damageMultiplier);
	}

	
	@Override
	public void attackedBy(Bullet bullet) {
		super.attackedBy(bullet);
		SuperPlatformer.media.playSound("throw_fireball");
	}

	@Override
	public void attackHero(Hero hero) {
		// A contact attack pushes the next fireball back by a fresh 3–6 seconds.
		fireBallTime = (float) ((Math.random() * 3) + 3);
		super.attackHero(hero);
	}

	private void checkIfSeeHero() {

		// The ranges are twice those of Boss30, so the boss turns toward a hero up to 1280 away
		// horizontally.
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
		// Only THROW_FIRE_BALL gets its own animation here, a single run of attackHeroFrames. It
		// blocks further changes until the clip listener clears waitingOnComplete.
		if (state != newstate && !waitingOnComplete) {

			super.chState(newstate);
			state = newstate;
			switch (state) {
			case THROW_FIRE_BALL:
				clip.playFrames(attackHeroFrames, false);
				waitingOnComplete = true;
				break;
			}
		}
	}

}
