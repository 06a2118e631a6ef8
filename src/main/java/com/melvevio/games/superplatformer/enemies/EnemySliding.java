package com.melvevio.games.superplatformer.enemies;

/**
 * A sliding enemy; whatever it runs into dies at once (Enemy.attackedBy(EnemySliding)).
 */
public abstract class EnemySliding extends Enemy {
}
