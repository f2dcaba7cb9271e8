/*
 * Checks that an enemy whose health falls to exactly zero is removed on the next level update and
 * pays its reward.
 */
package com.taltanor.ld36.enemy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.taltanor.ld36.ShippedLevel;
import com.taltanor.ld36.bullet.Bullet;
import com.taltanor.ld36.level.Level;
import com.taltanor.ld36.turret.Turret;
import com.taltanor.ld36.turret.TurretType;

import org.junit.jupiter.api.Test;

class EnemyTest {

	@Test
	void enemyWhoseHealthReachesExactlyZeroDiesAndPaysItsReward() {
		Level level = ShippedLevel.load();
		Enemy bob = level.getWaveManager().spawnEnemy(EnemyType.BOB);
		Turret rike = new Turret(ShippedLevel.tile(level, 8, 16), TurretType.LITTLE_RIKE);

		// Five LITTLE_RIKE bullets bring a BOB to exactly 0, the boundary case under test.
		for (int hit = 0; hit < 5; hit++) {
			bob.setHitBy(new Bullet(rike, bob));
		}
		// The death and the payout happen in update, not at the hit.
		level.update(1);

		assertEquals(0, bob.getHealth());
		assertEquals(120 + EnemyType.BOB.getReward(), level.getMoney());
		assertFalse(level.getEnemies().contains(bob));
	}
}
