/*
 * Runs the campaign as a fixed list of waves per age. Each update plays the current wave. Once
 * that wave has finished its steps and the level holds no enemies, it pays the wave's reward and
 * moves to the next wave. After an age's last wave it moves to the first wave of
 * currentAge.next(), and it stops for good when that returns null. Waves call back into
 * spawnEnemy, which places each enemy at the spawn location on the level path.
 */
package com.taltanor.ld36.wave;

import com.taltanor.ld36.enemy.Enemy;
import com.taltanor.ld36.enemy.EnemyType;
import com.taltanor.ld36.level.Age;
import com.taltanor.ld36.level.Level;
import com.taltanor.ld36.level.LevelPath;
import com.taltanor.ld36.level.Location;
import com.taltanor.ld36.turret.TurretType;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WaveManager {

	private final Level level;

	private final LevelPath path;
	private final Location spawnLocation;

	/**
	 * Every age reached by next() from STONE_AGE needs an entry here, or update's lookup would
	 * fail.
	 */
	private final Map<Age, List<Wave>> waves = new HashMap<Age, List<Wave>>();

	private Age currentAge;
	private int currentWave;

	/**
	 * Records that the current wave has run all its steps, so the kill check waits until spawning
	 * is finished. It is reset on each wave change.
	 */
	private boolean wavePlayed = false;
	private boolean done = false;

	public WaveManager(Level level, LevelPath path, Location spawnLocation) {
		this.level = level;
		this.path = path;
		this.spawnLocation = spawnLocation;

		// Each wave is given this manager while it is still being built, because it needs the
		// manager to spawn enemies and to pay rewards later.
		waves.put(Age.STONE_AGE, Arrays.asList(
				// 5 Bobs
				new Wave(this, 50)
						.spawn(EnemyType.BOB, 5)
						.timeout(200f),
				// 10 Bobs
				new Wave(this, 50).spawn(EnemyType.BOB, 10),
				// 15 Bobs
				new Wave(this, 50).spawn(EnemyType.BOB, 15),
				// 5 Clubs, wait, 20 Bobs
				new Wave(this, 50).spawn(EnemyType.CLUB, 5).timeout(100f).spawn(EnemyType.BOB, 20),
				// 10 Bobs and Clubs, then 10 Bobs
				new Wave(this, 50, TurretType.AXE_THROWER).spawn(EnemyType.BOB, 10).spawn(EnemyType.CLUB, 10)
						.spawn(EnemyType.BOB, 10),
				// 20 Bobs and Clubs, wait, 20 Bobs
				new Wave(this, 75).spawn(EnemyType.BOB, 20).spawn(EnemyType.CLUB, 20).timeout(300f).spawn(EnemyType.BOB,
						20),
				// 10 Speedies, wait, 10 Speedies
				new Wave(this, 150)
						.spawn(EnemyType.SPEEDY, 10)
						.timeout(600f)
						.spawn(EnemyType.SPEEDY, 10),
				// 100 Clubs
				new Wave(this, 100, TurretType.AMY)
						.spawn(EnemyType.CLUB, 100)

		));
		waves.put(Age.DARK_AGE, Arrays.asList(
				// 200 Bobs
				new Wave(this, 200).spawn(EnemyType.BOB, 200),
				// 200 Speedies
				new Wave(this, 200).spawn(EnemyType.SPEEDY, 200),
				// 400 Clubs
				new Wave(this, 200).spawn(EnemyType.CLUB, 400)

		));
		waves.put(Age.MODERN_ERA, Arrays.asList(
				// 1000000 Bobs
				new Wave(this, 100).spawn(EnemyType.BOB, 1000000)

		));

		currentAge = Age.STONE_AGE;
		currentWave = 0;
	}

	public void update(float duration, float gameDuration) {
		if (!done) {
			Wave wave = waves.get(currentAge).get(currentWave);
			wave.update(duration, gameDuration);

			if (wave.isOver()) {
				wavePlayed = true;
			}

			// Both conditions are needed. Without wavePlayed, an empty level during a pause or
			// before the first spawn would end the wave early.
			if (wavePlayed && isWaveKilled()) {
				wave.giveReward();

				currentWave++;
				if (currentWave >= waves.get(currentAge).size()) {
					currentAge = currentAge.next();
					// The wave index is reset before the null check, so it reads 0 once the run is
					// done.
					currentWave = 0;
					if (currentAge == null) {
						// we are done, folks
						done = true;
					}
				}

				wavePlayed = false;
			}
		}
	}

	public Enemy spawnEnemy(EnemyType type) {
		Enemy enemy = new Enemy(type, spawnLocation, path);
		level.spawnEnemy(enemy);
		return enemy;
	}

	public Level getLevel() {
		return level;
	}

	public int getCurrentWave() {
		return currentWave;
	}

	public int getTotalWaves() {
		// After the last age currentAge is null, so -1 is returned in place of a size lookup.
		if (done) {
			return -1;
		}
		return waves.get(currentAge).size();
	}

	/**
	 * Counts every enemy in the level, not only those spawned by the current wave.
	 */
	public boolean isWaveKilled() {
		return level.getEnemies().isEmpty();
	}

}
