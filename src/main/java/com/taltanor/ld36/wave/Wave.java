/*
 * Each wave plays an ordered list of steps, either batches of enemy spawns or pauses, one at a
 * time. Update passes time only to the current step and moves the index on once that step reports
 * it is over. When every step is done the wave is over, and giveReward credits money to the
 * manager's level and unlocks the listed turret types. The spawn and timeout builders append a
 * step and return the same wave, so steps run in the order they are chained.
 */
package com.taltanor.ld36.wave;

import com.taltanor.ld36.enemy.EnemyType;
import com.taltanor.ld36.turret.TurretType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Wave {
	private class SpawnEnemy implements WaveElement {

		/**
		 * Spawns enemyAmount enemies of one type, one every ticksPerSpawn units of game time.
		 */
		private final EnemyType enemyType;
		private final int enemyAmount;
		private final float ticksPerSpawn;

		private int enemiesSpawned = 0;
		private float ticks = 0;

		public SpawnEnemy(EnemyType enemyType, int enemyAmount, float ticksPerSpawn) {
			this.enemyType = enemyType;
			this.enemyAmount = enemyAmount;
			this.ticksPerSpawn = ticksPerSpawn;
		}

		@Override
		public void update(float duration, float gameDuration) {
			ticks += gameDuration;
			while (ticks > ticksPerSpawn) {
				spawnEnemy();
				ticks -= ticksPerSpawn;
			}
		}

		public void spawnEnemy() {
			// Once the amount is reached, further calls do nothing, while the loop above still
			// drains the ticks.
			if (!isOver()) {
				manager.spawnEnemy(enemyType);

				enemiesSpawned++;
			}
		}

		@Override
		public boolean isOver() {
			return enemiesSpawned >= enemyAmount;
		}

	}

	private class Timeout implements WaveElement {

		private final float timeout;

		private float ticks = 0;

		public Timeout(float timeout) {
			this.timeout = timeout;
		}

		@Override
		public void update(float duration, float gameDuration) {
			ticks += gameDuration;
		}

		@Override
		public boolean isOver() {
			return ticks >= timeout;
		}

	}

	private final WaveManager manager;

	private final List<WaveElement> elements = new ArrayList<WaveElement>();
	private final int moneyReward;
	private final Set<TurretType> turretReward;

	private int currentElement = 0;

	public Wave(WaveManager manager, int moneyReward, TurretType... turretTypeRewards) {
		this.manager = manager;
		this.moneyReward = moneyReward;
		this.turretReward = new HashSet<TurretType>(Arrays.asList(turretTypeRewards));
	}

	/**
	 * Only one step advances per call, and time left over when a step ends is not passed to the
	 * next one. A wave with no steps is over at once.
	 */
	public void update(float duration, float gameDuration) {
		if (!isOver()) {
			WaveElement element = elements.get(currentElement);
			element.update(duration, gameDuration);
			if (element.isOver()) {
				currentElement++;
			}
		}
	}

	public boolean isOver() {
		return currentElement >= elements.size();
	}

	public Wave spawn(EnemyType enemyType, int enemyAmount) {
		// Every spawn step is spaced at a fixed 20 ticks of game time.
		elements.add(new SpawnEnemy(enemyType, enemyAmount, 20f));
		return this;
	}

	public Wave timeout(float time) {
		elements.add(new Timeout(time));
		return this;
	}

	public void giveReward() {
		manager.getLevel().addMoney(moneyReward);
		for (TurretType type : turretReward) {
			type.setLocked(false);
		}
	}

	private static interface WaveElement {

		public void update(float duration, float gameDuration);

		public boolean isOver();

	}

}
