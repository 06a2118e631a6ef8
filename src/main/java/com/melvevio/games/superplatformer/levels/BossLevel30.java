/*
 * Runs the level-30 boss stage from the tiled/lvlboss30.tmx map. The map object named "boss"
 * becomes a Boss30, and the constructor links it to the hero, a health bar and a listener. That
 * listener turns boss messages into actions: pooled fireballs aimed at the hero, pooled explosions
 * where they end, snakes, pterosaurs or sub-bosses chosen by the boss's health rate, and a win on
 * death. update keeps the bar over the boss and, three seconds after the win, completes the level.
 * Fireball hits on the hero are resolved here, and other collisions go to Level.
 */
package com.melvevio.games.superplatformer.levels;

import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;
import com.melvevio.MessageListener;
import com.melvevio.games.superplatformer.Entity;
import com.melvevio.games.superplatformer.Fireball;
import com.melvevio.games.superplatformer.FireballExp;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;
import com.melvevio.games.superplatformer.enemies.Boss30;
import com.melvevio.games.superplatformer.enemies.EnemyPterosaur;
import com.melvevio.games.superplatformer.enemies.EnemySnake2;
import com.melvevio.games.superplatformer.enemies.SubBoss;
import com.melvevio.games.superplatformer.panel.BossHPBar;

public class BossLevel30 extends Level {
	private Boss30 boss;
	private BossHPBar healthBar;

	private float completedDelay;
	
	/**
	 * Fireballs are recycled, and fireballListener frees each one after removing it from the
	 * level.
	 */
	private Pool<Fireball> poolFireball = new Pool<Fireball>() {
		@Override
		protected Fireball newObject() {
			return new Fireball();
		}
	};
	
	/**
	 * The COMPLETED listener is attached only when the pool builds a new explosion. It stays
	 * through reuse and returns the explosion to this pool once its animation ends.
	 */
	private Pool<FireballExp> poolFireballExps = new Pool<FireballExp>() {
		@Override
		protected FireballExp newObject() {
			final FireballExp exp = new FireballExp() ;
			exp.addListener(new MessageListener() {
				
				@Override
				protected void receivedMessage(int message, Actor actor) {
					if (message == FireballExp.COMPLETED) {
						removeEntity(exp);
						poolFireballExps.free((FireballExp) actor);
					}
				}
			});
			return exp;
		}
	};
	
	private MessageListener bossListener = new MessageListener() {
		
		@Override
		protected void receivedMessage(int message, Actor actor) {
						
			if (message == Boss30.THROW_FIRE_BALL) {
				// Starts at the boss's position, and throwFireball then sets its heading toward
				// the hero.
				Fireball fireball = poolFireball.obtain();
				fireball.setY(boss.getY());
				fireball.setX(boss.getX());
				throwFireball(fireball);				
			}
			if (message == Boss30.CALL_MONSTER) {
				
				// Requires a health rate strictly between 0.45 and 0.95 plus a roll above 75 of
				// 100, roughly one call in four. Half of those spawn an EnemySnake2 and half an
				// EnemyPterosaur, both at the boss's x and up to 1024 units above the hero.
				if (boss.getHealthRate() < 0.95 && boss.getHealthRate() > 0.45 & Math.random()*100 > 75) {
					if (Math.random()*100 > 50) {
						EnemySnake2 enemy = new EnemySnake2();
						enemy.setX(boss.getX());
						enemy.setY((float) (hero.getY() + Math.random()*1024));
						
						addEntity(enemy);
						enemy.addListener(enemyListener);
					} else {
						EnemyPterosaur monster = new EnemyPterosaur();
						monster.setX(boss.getX());
						monster.setY((float) (hero.getY() + Math.random()*1024));
						
						addEntity(monster);
						monster.addListener(enemyListener);
					}					
				} else if (boss.getHealthRate() < 0.45) {
					if (Math.random()*100 > 50) {
						
						SubBoss subboss = new SubBoss();
						subboss.setPosition((float) (boss.getX() + Math.random()*256),(float) (hero.getY() + Math.random()*512));
						subboss.setHero(hero);
						addEntity(subboss);
						subboss.addListener(enemyListener);
					
					}
				}
				
				
			} else if (message == Boss30.BOSS_DODGE) {
				toastLabel(" Dodge ", boss.getX(), boss.getY() + 30,1f);
				
			} else if (message == Boss30.DIE) {
				onBossDie();
				
			}
		
		}
	};
	
	private MessageListener fireballListener = new MessageListener() {
		
		@Override
		protected void receivedMessage(int message, Actor actor) {
			// The listener is removed before the fireball goes back to the pool, because each
			// throw adds it afresh and it would otherwise stack on reuse.
			if (message == Fireball.REMOVE_NO_EXP) {
				Fireball fireball = (Fireball) actor;
				removeEntity(fireball);
				fireball.removeListener(this);
				poolFireball.free(fireball);
			} else if (message == Fireball.REMOVE) {
				Fireball fireball = (Fireball) actor;
				removeEntity(fireball);
				fireball.removeListener(this);
				poolFireball.free(fireball);
				// Only REMOVE adds an explosion, at the spot where the fireball was.
				fireballExplode(fireball);			
				
			}
		}
	};
	
	

	
	private void throwFireball(Fireball fireball) {
		addEntity(fireball);
		float deg = (float) Math.atan2(hero.getY()-boss.getY(), hero.getX()-boss.getX());

		fireball.onThrowed();
		fireball.setASpeed(520);
		// deg holds radians from atan2, and multiplying by 180/3.14 gives degrees. A hero directly
		// right of the boss gives 0, and one directly left gives about 3.1416*180/3.14 ≈ 180.1.
		fireball.setVDeg(400, deg*180/3.14f);
		fireball.addListener(fireballListener);
		
		
	}
	
	private void fireballExplode(Fireball fireball) {
		FireballExp exp = poolFireballExps.obtain();
		exp.setPosition(fireball.getX(), fireball.getY());
		
		addEntity(exp);
		exp.start();
	}
	
	private void onBossDie() {
		// Marks the level won and starts the 3 second wait that update turns into levelCompleted.
		state = WON;
		completedDelay = 3f;		
		hero.justBeatBoss();
	}
	
	public BossLevel30() {
		super(30);
		// Only createOtherEntity assigns boss, so construction relies on the superclass
		// constructor reaching it for a "boss" map object. With no initializer on the field, that
		// value survives past super(30). Without it an Error is thrown.
		if (boss == null)
			throw new Error("Boss not defined yet");
		
		boss.setHero(hero);
				
		boss.addListener(bossListener);
		// update repositions this bar each frame, and the boss receives it to report health.
		healthBar = new BossHPBar();
		addChild(healthBar);
		boss.setHealthBar(healthBar);
	}
		
	@Override
	protected void init() {
		levelBgM1 = new Image(SuperPlatformer.atlas.findRegion("bossbg2"));
		tmxFile = "tiled/lvlboss30.tmx";
	}
	
	@Override
	protected void createOtherEntity(MapObject obj) {
		if (obj.getName().equals("boss")) {
			Rectangle rect = ((RectangleMapObject)obj).getRectangle();
			boss = new Boss30();
			// Puts the boss midway across the map rectangle, with its vertical center at rect.y.
			// For rect x 0, width 300 and boss width 100, x = 0 + 100 = 100.
			boss.setPosition(rect.x + (rect.width-boss.getWidth())/2,rect.y-boss.getHeight()/2) ;
			
			addEntity(boss);
		}
	}
	
	@Override
	protected void update(float delta) {
		// Stays idle until onBossDie sets the delay. levelCompleted is called once, when the value
		// first reaches zero or below, e.g. after about 180 frames of 1/60 s.
		if (completedDelay > 0) {
			completedDelay -= delta;
			if (completedDelay <= 0) {
				levelCompleted();
			}
		}
		// Places the bar at the boss's x and 20 units above its top, then runs the base update.
		healthBar.setX(boss.getX());
		healthBar.setY(boss.getTop()+20);
		super.update(delta);
	}
	
	@Override
	protected void onCollide(Entity entA, Entity entB, float delta) {

		// Either entity may be the hero, so both orders are tested. A hit damages the hero,
		// notifies the fireball, plays "hit2" and updates the panel.
		if (entA == hero && entB instanceof Fireball) {
			hero.attackedBy((Fireball)entB);
			((Fireball) entB).hitHero();
			SuperPlatformer.media.playSound("hit2");
			updatePanel();
			
		} else if (entB == hero && entA instanceof Fireball) {
			hero.attackedBy((Fireball)entA);
			((Fireball) entA).hitHero();
			SuperPlatformer.media.playSound("hit2");
			updatePanel();
			
		} else
			super.onCollide(entA, entB, delta);
		
		
	}

}
