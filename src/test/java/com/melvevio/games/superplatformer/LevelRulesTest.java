/*
 * Applies one level's rules on small purpose-built maps, with a game created once so that levels
 * can be built directly. Each test builds a fresh RulesLevel or walker map, places or moves
 * entities, and steps Level.act in 1/60 s ticks. It then checks hp, score, coins, deaths and
 * positions, and the messages the level fires at its own listeners. Two tests run a full
 * HeadlessGame to check saved progress and the level 15 boss.
 */
package com.melvevio.games.superplatformer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.melvevio.MessageListener;
import com.melvevio.games.superplatformer.enemies.Boss30;
import com.melvevio.games.superplatformer.enemies.Enemy;
import com.melvevio.games.superplatformer.enemies.EnemyCrab;
import com.melvevio.games.superplatformer.enemies.EnemySnake2;
import com.melvevio.games.superplatformer.enemies.EnemySpike;
import com.melvevio.games.superplatformer.enemies.EnemyZombie4;

/** The rules a level applies between the hero, enemies, bullets, pickups, bricks and the flag. */
public class LevelRulesTest {

	/**
	 * Ground from 0 to 1900 and 2100 to 3200 (64 high), the hero at 64, a crab at 600, another on a
	 * ledge from 300 to 600 (top 264), a coin at 1000, a brick holding a PowerUpHP at 1300 (168 to
	 * 232 high), a GeneratorZombie at 2700 and the flag at 3100.
	 */
	static class RulesLevel extends Level {
		/**
		 * Filled by a listener on the level itself, so it holds every message the level fires, in
		 * order.
		 */
		final List<Integer> messages = new ArrayList<Integer>();

		RulesLevel() {
			super(1);
			addListener(new MessageListener() {
				@Override
				protected void receivedMessage(int message, Actor actor) {
					messages.add(message);
				}
			});
		}

		@Override
		protected void init() {
			tmxFile = "tiled/rules.tmx";
		}

		void step(float seconds) {
			// Like the other step helpers, this runs seconds * 60 ticks.
			for (int i = 0; i < seconds * 60; i++)
				act(1 / 60f);
		}

		<T> List<T> all(Class<T> type) {
			List<T> found = new ArrayList<T>();
			// Entities are looked up among the children of the hero's group, where the level keeps
			// them.
			for (Actor a : hero.getParent().getChildren())
				if (type.isInstance(a))
					found.add(type.cast(a));
			return found;
		}
	}

	@BeforeClass
	public static void startGame() {
		new HeadlessGame();
	}

	@Test
	public void sideContactHurtsAndAStompKillsAndScores() {
		RulesLevel level = new RulesLevel();
		EnemyCrab crab = level.all(EnemyCrab.class).get(0);
		level.step(0.1f);
		// Overlapping the crab's side by 5 px must cost exactly one hp without harming the crab.
		level.hero.setPosition(crab.getX() - level.hero.getWidth() + 5, 64);
		level.step(1 / 60f);
		assertEquals(Hero.MAX_HP - 1, level.hero.hp, 0);
		assertFalse(crab.isDead());

		// Starting 2 px above the crab's top and moving down at 300 px/s makes this a stomp: the
		// crab dies, the hero bounces upward, the score rises to 150 and hp is unchanged.
		level.hero.setPosition(crab.getX(), crab.getTop() + 2);
		level.hero.setVY(-300);
		level.step(1 / 60f);
		assertTrue(crab.isDead());
		assertTrue(level.hero.v.y > 0);
		assertEquals(150, level.score);
		assertEquals(Hero.MAX_HP - 1, level.hero.hp, 0);
	}

	@Test
	public void aSpikeHurtsOnContactOnceAnInterval() {
		RulesLevel level = new RulesLevel();
		level.hero.setPosition(1600, 64);
		EnemySpike spike = new EnemySpike();
		spike.setPosition(level.hero.getRight() + 20, 64);
		level.addEntity(spike);
		level.hero.setMove(1);
		// 0.2 s of walking carries the hero across the 20 px gap and onto the spike.
		level.step(0.2f);
		level.hero.setMove(0);
		level.step(1.5f);
		// Across the first 1.7 s of contact only one hp is lost; the next second brings exactly
		// one more, so harm repeats on an interval, not on every tick.
		assertEquals(Hero.MAX_HP - 1, level.hero.hp, 0);
		level.step(1);
		assertEquals(Hero.MAX_HP - 2, level.hero.hp, 0);
	}

	@Test
	public void aWalkerTurnsAtTheEndsOfItsLandAndTheHeroMovesAboveTheView() {
		RulesLevel level = new RulesLevel();
		// Index 1 is the crab on the ledge that runs from 300 to 600, with its top at 264.
		EnemyCrab crab = level.all(EnemyCrab.class).get(1);
		float minX = crab.getX(), maxX = crab.getX();
		for (int i = 0; i < 6 * 60; i++) {
			level.step(1 / 60f);
			minX = Math.min(minX, crab.getX());
			maxX = Math.max(maxX, crab.getX());
		}
		assertEquals(264, crab.getY(), 0.01f);
		// Over 6 s the crab must come within 35 px of both ends of its ledge and stay at height
		// 264, so it turns at the ends instead of falling off.
		assertTrue(minX < 300 + 35 && maxX + crab.getWidth() > 600 - 35);

		level.hero.setPosition(500, 800);
		level.step(0.2f);
		// A hero placed above the view is still moved by the level: within 0.2 s it has dropped
		// more than 10 px.
		assertTrue(level.hero.getY() < 790);
	}

	/**
	 * Lands from 0 to 200 (the hero), 250 to 700, 750 to 1100 and 1150 to 1264, 64 high; walkers
	 * set down inside a turn margin, heading for the edge, and a zombie on the land too narrow for
	 * the margins.
	 */
	@Test
	public void walkersInsideTheEdgeMarginTurnOnceAndPaceANarrowLand() {
		Level level = new Level(1) {
			@Override
			protected void init() {
				tmxFile = "tiled/walkers.tmx";
			}
		};
		CuteGirl girl = new CuteGirl();
		// The girl's right edge starts 10 px from her land's end at 1100, and the snake starts 10
		// px from its land's start at 250; both are inside the turn margin.
		girl.setPosition(1090 - girl.getWidth(), 64);
		EnemySnake2 snake = new EnemySnake2();
		snake.setPosition(260, 64);
		EnemyZombie4 zombie = new EnemyZombie4();
		// The zombie's land runs from 1150 to 1264, only 114 px wide, which is too narrow for both
		// margins.
		zombie.setPosition(1175, 64);
		for (Entity e : new Entity[] { girl, snake, zombie })
			level.addEntity(e);
		float minX = zombie.getX(), maxX = zombie.getX();
		for (int i = 0; i < 90; i++) {
			level.act(1 / 60f);
			minX = Math.min(minX, zombie.getX());
			maxX = Math.max(maxX, zombie.getX());
		}
		// After 1.5 s the girl has turned once and walked back more than 90 px, and the snake has
		// gone more than 140 px the other way.
		assertTrue(girl.getX() < 1000 - girl.getWidth());
		assertTrue(snake.getX() > 400);
		assertTrue(maxX - minX > 12);
		// The zombie must pace more than 12 px while staying on its land at height 64.
		assertEquals(64, zombie.getY(), 0.01f);
	}

	@Test
	public void aReferenceWindPlaysItsOwnLoopAndNotTheCoins() {
		RulesLevel level = new RulesLevel();
		// A quarter second of play moves the shared coin clip off frame 0 before the wind is
		// added.
		level.step(0.25f);
		Wind wind = new Wind();
		wind.setAsReference();
		wind.setPosition(400, 300);
		level.addEntity(wind);
		level.step(1 / 60f);
		assertEquals(0, wind.getClip().getCurFrameId());
		// Level.coin's clip has moved on while the reference wind is still on its own frame 0, so
		// the wind does not follow the coins' loop.
		assertNotEquals(0, Level.coin.getClip().getCurFrameId());
	}

	@Test
	public void aBulletKillsAnEnemyAndGoes() {
		RulesLevel level = new RulesLevel();
		EnemyCrab crab = level.all(EnemyCrab.class).get(0);
		// From 200 px away, 0.7 s gives the hero's bullet time to reach and kill the crab.
		level.hero.setPosition(crab.getX() - 200, 64);
		level.hero.attack();
		level.step(0.7f);
		assertTrue(crab.isDead());
		// A bullet that hits is removed from the level, leaving none.
		assertTrue(level.all(Bullet.class).isEmpty());
		assertEquals(Hero.MAX_HP, level.hero.hp, 0);
	}

	@Test
	public void aCoinCountsAndABrickPopsItsItemOnce() {
		RulesLevel level = new RulesLevel();
		CoinDiamond coin = level.all(CoinDiamond.class).get(0);
		level.hero.setPosition(coin.getX(), coin.getY());
		level.step(1 / 60f);
		assertEquals(1, level.coins);
		// Starting from 0, one coin adds 1 to coins and 200 to score, and the coin leaves the
		// level.
		assertEquals(200, level.score);
		assertNull(coin.getParent());

		Brick brick = level.all(Brick.class).get(0);
		level.hero.setPosition(brick.getX(), 64);
		// hp is lowered to 3 so that the PowerUpHP from the brick has something to restore.
		level.hero.hp = 3;
		level.step(0.1f);
		level.hero.jump();
		level.step(1f);
		assertEquals(Hero.MAX_HP, level.hero.hp, 0);
		// Jumping into the brick from below pops its PowerUpHP, and taking it restores full hp and
		// adds 30 (200 to 230).
		assertEquals(230, level.score);
		assertTrue("the popped item asked to go", level.all(PowerUpHP.class).isEmpty());
		level.hero.jump();
		level.step(1f);
		// A second hit on the same brick pops nothing, so the score stays at 230.
		assertEquals(230, level.score);
	}

	@Test
	public void theFlagCompletesTheLevelAndAFallFailsIt() {
		// A fresh game clears the saved progress, so completing level 1 here must raise it to
		// exactly 1.
		new HeadlessGame();
		RulesLevel level = new RulesLevel();
		level.hero.setPosition(level.flag.getX() - 30, 64);
		level.step(0.1f);
		// Each RulesLevel fires 11 first; completing the level adds COMPLETED after it.
		assertEquals(List.of(11, Level.COMPLETED), level.messages);
		assertEquals(1, SuperPlatformer.data.getLevelProgress());

		level = new RulesLevel();
		// x 1950 lies in the gap in the ground from 1900 to 2100, so the hero falls through and
		// the level fires FAILED.
		level.hero.setPosition(1950, 64);
		level.step(1.5f);
		assertEquals(List.of(11, Level.FAILED), level.messages);
	}

	@Test
	public void aGeneratorSpawnsOnlyOnceTheHeroComesNear() {
		RulesLevel level = new RulesLevel();
		// In 5 s near the start, the only enemies are the map's crabs and no message other than 11
		// is fired, so the generator at 2700 has spawned nothing.
		level.step(5);
		assertTrue(level.all(Enemy.class).stream().allMatch(e -> e instanceof EnemyCrab));
		assertEquals(List.of(11), level.messages);
		level.hero.setPosition(2400, 64);
		// The hero is moved within 300 px of the generator, and the long star time keeps it from
		// being harmed by what spawns.
		level.hero.starTime = 100;
		level.step(5);
		// Something spawned counts if it is an enemy other than a crab or a CuteGirl.
		assertTrue(level.all(Enemy.class).stream().anyMatch(e -> !(e instanceof EnemyCrab)) || !level.all(CuteGirl.class).isEmpty());
	}

	@Test
	public void theBossOfLevel15DiesAndTheLevelCompletes() {
		HeadlessGame h = new HeadlessGame();
		// Recording level 14 as completed unlocks level 15 before the menu is opened.
		SuperPlatformer.data.levelCompleted(14, 0);
		h.run(3.5f);
		h.press("Play");
		h.press("15");
		Level level = h.game.level;
		level.hero.starTime = 100;
		Boss30 boss = (Boss30) level.hero.getParent().getChildren().select(a -> a instanceof Boss30).iterator().next();
		level.hero.setX(boss.getX() - 300);
		// A POWER_ATTACK1 bullet is dropped on the boss's centre every 0.6 s, up to 30 times or
		// until the boss dies.
		for (int i = 0; i < 30 && !boss.isDead(); i++) {
			Bullet bullet = new Bullet();
			bullet.setBulletType(Settings.BULLET_TYPE_POWER_ATTACK1);
			bullet.setPosition(boss.getX() + boss.getWidth() / 2, boss.getY() + boss.getHeight() / 2);
			level.addBullet(bullet);
			h.run(0.6f);
		}
		assertTrue(boss.isDead());
		// 3.5 s after the boss dies, the level must have completed, appending ids 13 and 2 and
		// saving progress 15.
		h.run(3.5f);
		assertEquals(List.of(1, 101, 102, 3, 13, 2), h.ids);
		assertEquals(15, SuperPlatformer.data.getLevelProgress());
	}
}
