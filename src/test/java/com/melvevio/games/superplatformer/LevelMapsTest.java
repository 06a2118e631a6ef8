/*
 * Builds each of the 30 levels from its map. After one second of play the hero of each level must
 * be standing on ground. Across all the maps, every entity class in MAP_CLASSES must appear, along
 * with every GeneratorZombie wave type. Class names are collected by walking each level's actor
 * tree.
 */
package com.melvevio.games.superplatformer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.melvevio.games.superplatformer.levels.BossLevel;
import com.melvevio.games.superplatformer.levels.BossLevel30;
import com.melvevio.games.superplatformer.levels.Level5;
import com.melvevio.games.superplatformer.levels.NormalLevel;

public class LevelMapsTest {
	/** The entity classes that only the maps create, and every wave type of GeneratorZombie. */
	private static final List<String> MAP_CLASSES = Arrays.asList(("Brick CoinDiamond CuteGirl FloatingPlatform "
			+ "GeneratorZombie ItemCandler ItemTorch ItemWater Ladder SignTip PowerUpBulletStock PowerUpDoubleJump "
			+ "PowerUpFlipUpDown PowerUpFlipleftRight PowerUpHP PowerUpHPAmmo PowerUpHeroCat PowerUpPoliceman "
			+ "PowerUpStar UnstablePlatform Wind BossMonster1 BossMonster2 BossMonster3 BreatheFire EnemyBat "
			+ "EnemyBatBee EnemyBatMonster EnemyCrab EnemyCrab2 EnemyCrabOctopus EnemyDinoOrange EnemyMonster "
			+ "EnemyPenguin EnemyPterosaur EnemyPterosaurBird EnemySaw EnemySawPenguin EnemySnail EnemySnake "
			+ "EnemySnake2 EnemySnowBall EnemySpike EnemySpikeFlower1 EnemySpikeTurtle EnemyZombie EnemyZombie2 "
			+ "EnemyZombie4 EnemyZombie5 EnemyZombie6 EnemyZombie7 SubBoss SubBossPenguin SubBossZombie "
			+ "GeneratorZombie0 GeneratorZombie1 GeneratorZombie2 GeneratorZombie3 GeneratorZombie4 GeneratorZombie5 "
			+ "GeneratorZombie6").split(" "));

	@Test
	public void everyLevelLoadsWithTheHeroOnGroundAndTheMapsHoldEveryEntityClass() {
		// Levels can only be built once a game has been created.
		new HeadlessGame();
		Set<String> found = new HashSet<String>();
		for (int id = 1; id <= 30; id++) {
			// Levels 5, 15 and 30 have their own classes; every other id uses NormalLevel.
			Level level = id == 5 ? new Level5()
					: id == 15 ? new BossLevel() : id == 30 ? new BossLevel30() : new NormalLevel(id);
			collect(level, found);
			// 60 ticks at 1/60 s give the hero one second to settle onto ground.
			for (int i = 0; i < 60; i++)
				level.act(1 / 60f);
			assertFalse("level " + id, level.hero.isInAir());
		}
		List<String> missing = new ArrayList<String>(MAP_CLASSES);
		missing.removeAll(found);
		// Comparing against an empty list makes a failure print the names that no map created.
		assertEquals(Collections.emptyList(), missing);
	}

	private static void collect(Group group, Set<String> names) {
		for (Actor a : group.getChildren()) {
			names.add(a.getClass().getSimpleName());
			if (a instanceof GeneratorZombie)
				names.add("GeneratorZombie" + ((GeneratorZombie) a).getGeneratedType());
			if (a instanceof Group)
				collect((Group) a, names);
		}
	}
}
