/*
 * Runs the wave manager through every wave of every age by spawning many enemies and killing them
 * all. It records each new wave label, checks turret unlocks and checks the total reward paid.
 */
package com.taltanor.ld36.wave;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.taltanor.ld36.ShippedLevel;
import com.taltanor.ld36.enemy.Enemy;
import com.taltanor.ld36.level.Level;
import com.taltanor.ld36.turret.TurretType;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class WaveManagerTest {

	@Test
	void wavesRunThroughTheAgesInOrderToTheEnd() {
		Level level = ShippedLevel.load();
		WaveManager waves = level.getWaveManager();
		List<String> seen = new ArrayList<String>();
		// Labels are the 1-based wave number over the current age's total. A total of -1 ends the
		// loop after the last age.
		seen.add(waves.getCurrentWave() + 1 + "/" + waves.getTotalWaves());

		for (int round = 0; round < 1000 && waves.getTotalWaves() != -1; round++) {
			// A long step spawns a great many enemies at once; killing them all clears the wave.
			waves.update(1, 1000000);
			for (Enemy enemy : level.getEnemies()) {
				enemy.die();
			}
			// An update with a step of 0 removes the dead enemies without moving anything, which
			// lets the wave count as cleared.
			level.update(0);

			String wave = waves.getCurrentWave() + 1 + "/" + waves.getTotalWaves();
			if (!wave.equals(seen.get(seen.size() - 1))) {
				seen.add(wave);
			}
			// At wave 6 of the first age, AXE_THROWER is already unlocked and AMY is still locked.
			if (wave.equals("6/8")) {
				assertFalse(TurretType.AXE_THROWER.isLocked());
				assertTrue(TurretType.AMY.isLocked());
			}
		}

		// Eight, three and one waves across the ages, then 1/-1 once they are done.
		assertEquals(List.of("1/8", "2/8", "3/8", "4/8", "5/8", "6/8", "7/8", "8/8", "1/3", "2/3", "3/3", "1/1",
				"1/-1"), seen);
		assertFalse(TurretType.AMY.isLocked());
		// The starting 120 plus each wave's reward: 50 for each of five waves, then 75, 150, 100,
		// three of 200, and 100.
		assertEquals(120 + 5 * 50 + 75 + 150 + 100 + 3 * 200 + 100, level.getMoney());
	}
}
