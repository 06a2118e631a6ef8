package com.melvevio.games.superplatformer.enemies;

import com.melvevio.games.superplatformer.Bullet;
import com.melvevio.games.superplatformer.Entity;
import com.melvevio.games.superplatformer.Hero;

/**
 * Base of the enemies: health taken by the hero's hits and bullets, the score it gives and the
 * damage it deals on contact. A dead enemy falls through the lands.
 */
public abstract class Enemy extends Entity {
	protected float health = 1;
	protected int score;
	protected float damage = 1;
	protected boolean hasDied;

	public void attackedByHero(Hero hero, float damageMultiplier) {
		health -= Hero.POWER * damageMultiplier;
	}

	public void attackedBy(Bullet bullet) {
		health -= bullet.getDamage();
	}

	public void attackedBy(EnemySliding e) {
		health = 0;
	}

	public void attackHero(Hero hero) {
	}

	protected void die() {
		hasDied = true;
		noLandCollision = true;
	}

	public void flip() {
	}

	@Override
	public int getScore() {
		return score;
	}

	public float getDamage() {
		return damage;
	}

	public boolean isDead() {
		return hasDied;
	}
}
