/*
 * Plays level 1 of a real HeadlessGame through its on-screen buttons. The map's enemies are
 * removed first, and each test places only the entities it needs on the hero's ground. The tests
 * cover walking and facing, jumps and the double-jump power-up, ladder climbing, attack ammo and
 * bullet types, box power-ups and the ids they report, the star's protection time, and failing the
 * level at zero hp.
 */
package com.melvevio.games.superplatformer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent.Type;
import com.melvevio.games.superplatformer.enemies.Enemy;
import com.melvevio.games.superplatformer.enemies.EnemyCrab;

/**
 * The hero in level 1, played with the level's on-screen buttons. The level's own enemies are
 * taken out first; each test puts what it needs beside the hero, as the map would.
 */
public class HeroTest {
	private HeadlessGame h;
	private Level level;
	private Hero hero;

	@Before
	public void startLevel1() {
		h = new HeadlessGame();
		h.run(3.5f);
		h.press("Play");
		h.press("1");
		h.run(0.5f);
		level = h.game.level;
		hero = level.hero;
		// toArray copies the children first, because removeEntity changes that list while the loop
		// is still walking it.
		for (Actor a : hero.getParent().getChildren().toArray())
			if (a instanceof Enemy)
				level.removeEntity((Entity) a);
	}

	/** Puts the entity on the hero's ground, dx from the hero's left. */
	private <T extends Entity> T put(T e, float dx) {
		// Using the hero's y puts the entity on the same ground; dx is measured from the hero's
		// left edge.
		e.setPosition(hero.getX() + dx, hero.getY());
		level.addEntity(e);
		return e;
	}

	/** Presses Attack and gives the bullet it launched. */
	private Bullet attack() {
		h.press("Attack");
		// peek returns the last child; the helper relies on a newly launched bullet being appended
		// at the end of the hero's group.
		return (Bullet) hero.getParent().getChildren().peek();
	}

	@Test
	public void walksBothWaysJumpsAndJumpsAgainInTheAirOnlyAfterDoubleJump() {
		float x = hero.getX(), ground = hero.getY();
		h.touch("Left", Type.touchDown);
		h.run(0.1f);
		h.touch("Left", Type.touchUp);
		// scaleX -1 means the sprite is mirrored to face left.
		assertEquals(-1, hero.getScaleX(), 0);
		assertTrue(hero.getX() < x - 10);
		x = hero.getX();
		h.touch("Right", Type.touchDown);
		h.run(0.5f);
		h.touch("Right", Type.touchUp);
		assertEquals(1, hero.getScaleX(), 0);
		// Half a second at WALK_SPEED, with a 1 px tolerance for tick rounding.
		assertEquals(x + Settings.WALK_SPEED * 0.5f, hero.getX(), 1);

		h.press("Jump");
		h.run(0.3f);
		assertTrue(hero.isInAir());
		assertTrue(hero.getY() > ground + 100);
		float vy = hero.v.y;
		h.press("Jump");
		// Without the power-up, a press in mid-air must leave the vertical speed exactly as it
		// was.
		assertEquals("no second jump yet", vy, hero.v.y, 0);
		h.run(2);
		assertFalse(hero.isInAir());
		int effects = 0;
		for (Actor a : hero.getParent().getChildren())
			if (a instanceof JumpExpLand)
				effects++;
		// Landing may add one landing effect, but nothing else may add more.
		assertTrue("a landing effect on landing only", effects <= 1);

		PowerUpDoubleJump power = put(new PowerUpDoubleJump(), 0);
		h.run(0.1f);
		assertNull("taken", power.getParent());
		h.press("Jump");
		h.run(0.3f);
		h.press("Jump");
		// With the power-up, the press in mid-air sets the vertical speed to exactly
		// SECOND_JUMP_SPEED.
		assertEquals(Settings.SECOND_JUMP_SPEED, hero.v.y, 0);
	}

	@Test
	public void holdingJumpOnALadderClimbsIt() {
		float ground = hero.getY();
		// A 64x400 ladder placed 8 px left of the hero overlaps it.
		put(new Ladder(new Rectangle(0, 0, 64, 400)), -8);
		h.run(0.1f);
		h.touch("Jump", Type.touchDown);
		h.run(2);
		float top = hero.getY();
		// Holding Jump for 2 s on the ladder must lift the hero more than 250 px, higher than a
		// jump reaches.
		assertTrue("higher than a jump reaches", top > ground + 250);
		h.touch("Jump", Type.touchUp);
		h.run(0.5f);
		// After releasing Jump the hero leaves the ladder and falls more than 50 px within 0.5 s.
		assertTrue(hero.getY() < top - 50);
	}

	@Test
	public void attackLaunchesTheHerosBulletWhileAmmoLastsThenTheSlash() {
		int ammo = hero.ammo;
		Bullet bullet = attack();
		assertEquals(hero.bulletType, bullet.getBulletType());
		assertTrue(bullet.v.x > 0);
		assertEquals(ammo - 1, hero.ammo);
		for (int i = 1; i < ammo; i++)
			attack();
		assertEquals(0, hero.ammo);
		// Once ammo reaches 0, Attack still launches a bullet, of type BULLET_TYPE_CAT1, and ammo
		// does not go below 0.
		assertEquals(Settings.BULLET_TYPE_CAT1, attack().getBulletType());
		assertEquals(0, hero.ammo);
	}

	@Test
	public void boxPowerUpsGiveTheirBulletAndSendTheirAchievement() {
		PowerUpHeroCat cat = new PowerUpHeroCat(0);
		cat.setBoxType(Settings.BULLET_TYPE_POWER_ATTACK1);
		put(cat, 0);
		h.run(0.1f);
		assertEquals(Settings.BULLET_TYPE_POWER_ATTACK1, attack().getBulletType());
		PowerUpPoliceman policeman = new PowerUpPoliceman(0);
		policeman.setBoxType(Settings.BULLET_TYPE_Jet_Boy);
		put(policeman, 0);
		h.run(0.1f);
		assertEquals(Settings.BULLET_TYPE_Jet_Boy, attack().getBulletType());
		// Each box power-up appends its own id to the tracker list: 10 for the first and 12 for
		// the second.
		assertEquals(List.of(1, 101, 102, 3, 10, 12), h.ids);
	}

	@Test
	public void theStarKeepsHarmOffForItsTimeAndHitsTheEnemyInstead() {
		put(new PowerUpStar(), 0);
		h.run(0.1f);
		assertTrue(hero.isWithStar());
		Enemy crab = put(new EnemyCrab(), 20);
		// The fireball, 10 px away, is a second source of harm; hp must stay at MAX_HP while the
		// star lasts.
		Fireball fireball = put(new Fireball(), 10);
		h.run(0.2f);
		assertTrue(crab.isDead());
		assertEquals(Hero.MAX_HP, hero.hp, 0);
		level.removeEntity(fireball);

		// After STAR_TIME the star has run out, so a fresh crab survives contact and takes its
		// damage off the hero's hp.
		h.run(Hero.STAR_TIME);
		crab = put(new EnemyCrab(), 20);
		h.run(0.2f);
		assertFalse(crab.isDead());
		assertEquals(Hero.MAX_HP - crab.getDamage(), hero.hp, 0);
	}

	@Test
	public void losingTheLastHpFailsTheLevel() {
		// With hp at 1, a single crab contact is enough to fail the level.
		hero.hp = 1;
		put(new EnemyCrab(), 20);
		h.run(0.2f);
		assertEquals(List.of(1, 101, 102, 3, 2), h.ids);
		h.press("Retry");
		// Retry restarts the level and appends id 3, the same id that the first level start
		// reported.
		assertEquals(3, (int) h.ids.get(5));
	}
}
