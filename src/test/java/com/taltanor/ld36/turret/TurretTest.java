/*
 * Tests turret targeting and firing rate on the shipped level, with enemies stepped directly by
 * their own update instead of by the level.
 */
package com.taltanor.ld36.turret;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.taltanor.ld36.ShippedLevel;
import com.taltanor.ld36.enemy.Enemy;
import com.taltanor.ld36.enemy.EnemyType;
import com.taltanor.ld36.level.Level;

import org.junit.jupiter.api.Test;

class TurretTest {

	@Test
	void farthestEnemyIsTheOneThatWalkedFarthestWhateverItsSpeed() {
		Level level = ShippedLevel.load();
		Enemy bob = level.getWaveManager().spawnEnemy(EnemyType.BOB);
		Enemy speedy = level.getWaveManager().spawnEnemy(EnemyType.SPEEDY);
		// 9 tiles along the path for the BOB, to (11, 12); 5 for the SPEEDY, to (7, 12).
		for (int step = 0; step < 180; step++) {
			bob.update(1, 1);
		}
		for (int step = 0; step < 50; step++) {
			speedy.update(1, 1);
		}
		// The BOB has walked farther along the path but moves more slowly, so choosing it shows
		// the target is picked by progress, not by speed.
		Turret turret = new Turret(ShippedLevel.tile(level, 9, 13), TurretType.LITTLE_RIKE);

		// Progress counts tiles walked along the path: 9 after 180 steps.
		assertEquals(9, bob.getProgress(), 0.01);
		assertSame(bob, turret.findFarestEnemy());
	}

	@Test
	void shootSpeedUpgradeMakesTheTurretFireMoreOften() {
		Level level = ShippedLevel.load();
		Enemy bob = level.getWaveManager().spawnEnemy(EnemyType.BOB);
		bob.update(1, 1);
		// Spawning the turret through the level puts it where upgradeTurret and bullet spawning
		// act on it.
		Turret axe = level.spawnTurret(new Turret(ShippedLevel.tile(level, 8, 16), TurretType.AXE_THROWER));
		assertTrue(level.upgradeTurret(axe, TurretUpgrade.SHOOT_SPEED));

		// Every 20 / 1.2 ticks: two shots in 35 ticks, where the base interval of 20 gives one.
		for (int tick = 0; tick < 35; tick++) {
			axe.update(1, 1);
		}

		// Only the turret is updated, never the level, so no bullet is removed and the count
		// equals the shots fired.
		assertEquals(2, level.getBullets().size());
	}
}
