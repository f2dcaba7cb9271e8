/*
 * Tests Level's upgrade pricing and its deferred removal of enemies, bullets and turrets. Each
 * test has a fresh shipped level with a LITTLE_RIKE spawned at (10, 14).
 */
package com.taltanor.ld36.level;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.taltanor.ld36.ShippedLevel;
import com.taltanor.ld36.bullet.Bullet;
import com.taltanor.ld36.enemy.Enemy;
import com.taltanor.ld36.enemy.EnemyType;
import com.taltanor.ld36.turret.Turret;
import com.taltanor.ld36.turret.TurretType;
import com.taltanor.ld36.turret.TurretUpgrade;

import org.junit.jupiter.api.Test;

class LevelTest {

	private final Level level = ShippedLevel.load();
	private final Tile tile = ShippedLevel.tile(level, 10, 14);
	/**
	 * Fields are set up again for each test instance, so every test starts with this turret on the
	 * tile.
	 */
	private final Turret turret = level.spawnTurret(new Turret(tile, TurretType.LITTLE_RIKE));

	@Test
	void upgradesCost15PerLevelAndStopAtLevel3() {
		// Level n costs 15 times n: 15 + 30 + 45 = 90 of the 100 pays for three levels.
		level.setMoney(100);

		assertTrue(level.upgradeTurret(turret, TurretUpgrade.DAMAGE));
		assertTrue(level.upgradeTurret(turret, TurretUpgrade.DAMAGE));
		assertTrue(level.upgradeTurret(turret, TurretUpgrade.DAMAGE));
		assertFalse(level.upgradeTurret(turret, TurretUpgrade.DAMAGE));

		assertEquals(100 - 15 - 30 - 45, level.getMoney());
		assertEquals(3, turret.getUpgradeLevel(TurretUpgrade.DAMAGE));
		// The test expects a damage of 1.6 at DAMAGE level 3.
		assertEquals(1.6f, turret.getDamage(), 0.0001);
	}

	@Test
	void upgradeWithTooLittleMoneyChangesNothing() {
		// One short of the 15 that a first upgrade costs.
		level.setMoney(14);

		// A refused upgrade neither charges money nor raises the level.
		assertFalse(level.upgradeTurret(turret, TurretUpgrade.RANGE));

		assertEquals(14, level.getMoney());
		assertEquals(0, turret.getUpgradeLevel(TurretUpgrade.RANGE));
	}

	@Test
	void removalsWaitForTheNextUpdate() {
		Enemy enemy = level.getWaveManager().spawnEnemy(EnemyType.BOB);
		Bullet bullet = level.spawnBullet(new Bullet(turret, enemy));

		// die and destroy only mark the objects. They stay in the level's collections, and on the
		// tile, until update runs.
		enemy.die();
		bullet.die();
		turret.destroy();
		assertTrue(level.getEnemies().contains(enemy));
		assertTrue(level.getBullets().contains(bullet));
		assertSame(turret, tile.getTurret());

		// One update removes all three and clears the tile's turret.
		level.update(1);

		assertFalse(level.getEnemies().contains(enemy));
		assertFalse(level.getBullets().contains(bullet));
		assertNull(tile.getTurret());
		assertTrue(level.getTurrets().isEmpty());
	}
}
