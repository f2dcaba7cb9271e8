/*
 * Holds one placed turret's live state: its shot timer, its facing and its level per upgrade.
 * update feeds game time into the timer. Each time the timer passes the shot interval, the turret
 * fires at the in-range enemy with the most progress and turns to face it. The shot interval,
 * range and damage are all the type's base value scaled by the level of the matching upgrade.
 */
package com.taltanor.ld36.turret;

import com.taltanor.ld36.MathUtil;
import com.taltanor.ld36.bullet.Bullet;
import com.taltanor.ld36.enemy.Enemy;
import com.taltanor.ld36.level.Level;
import com.taltanor.ld36.level.Location;
import com.taltanor.ld36.level.Tile;

import java.util.HashMap;
import java.util.Map;

public class Turret
{
	private final Tile tile;
	private final TurretType type;

	private float shootTicks = 0;

	private float rotation = 0;
	private float rotationBefore = 0;

	/**
	 * Filled with level 0 for each of the type's upgrades only. The stat getters use getOrDefault,
	 * so upgrades the type lacks count as level 0 there.
	 */
	private final Map<TurretUpgrade, Integer> levelMap;

	public Turret(Tile tile, TurretType type)
	{
		this.tile = tile;
		this.type = type;

		levelMap = new HashMap<TurretUpgrade, Integer>();

		for (TurretUpgrade upgrade : type.getUpgradeTypes())
		{
			levelMap.put(upgrade, 0);
		}
	}

	public Tile getTile()
	{
		return tile;
	}

	public TurretType getType()
	{
		return type;
	}

	public void update(float duration, float gameDuration)
	{
		// Rotation
		rotationBefore = rotation;

		// Shooting
		shootTicks += gameDuration;
		// Can fire several times in one update and carries the remainder over. With an interval of
		// 10 and 23 ticks, it fires twice and keeps 3.
		while (shootTicks >= getShootSpeed())
		{
			shootTicks -= getShootSpeed();
			shoot();
		}
	}

	public void shoot()
	{
		// When no enemy is in range, the interval is still used up and no bullet spawns.
		Enemy enemy = findFarestEnemy();
		if (enemy != null)
		{
			Level level = tile.getLocation().getLevel();
			level.spawnBullet(new Bullet(this, enemy));

			if (type.turnsAround())
			{
				Location turretLocation = getLocation();
				Location enemyLocation = enemy.getLocation();
				this.rotation = MathUtil.angle(enemyLocation.getX() - turretLocation.getX(),
						enemyLocation.getY() - turretLocation.getY());
			}
		}
	}

	public Enemy findFarestEnemy()
	{
		Level level = tile.getLocation().getLevel();

		// Compares squared distances, so no square root is needed.
		float viewingDistanceSquared = getViewingDistance() * getViewingDistance();
		Enemy farestEnemy = null;
		float farestEnemyProgress = 0;
		for (Enemy enemy : level.getEnemies())
		{
			float distanceSquared = enemy.getLocation().getDistanceSquared(tile.getLocation());
			// Strict comparison against a start value of 0: enemies with progress 0 are never
			// picked, and ties keep the earlier enemy.
			if (distanceSquared <= viewingDistanceSquared && enemy.getProgress() > farestEnemyProgress)
			{
				farestEnemy = enemy;
				farestEnemyProgress = enemy.getProgress();
			}
		}

		return farestEnemy;
	}

	public Location getLocation()
	{
		return tile.getLocation();
	}

	public float getRotation()
	{
		return rotation;
	}

	public float getRotationBefore()
	{
		return rotationBefore;
	}

	public int getUpgradeLevel(TurretUpgrade upgrade)
	{
		return levelMap.get(upgrade);
	}

	public void setUpgradeLevel(TurretUpgrade type, int newLevel)
	{
		levelMap.put(type, newLevel);
	}

	// Upgrades

	public float getShootSpeed()
	{
		// The interval between shots, so each level shortens it: the turret fires 20% more often.
		return type.getBaseShootSpeed()
				/ TurretUpgrade.getModifier(TurretUpgrade.SHOOT_SPEED,
						levelMap.getOrDefault(TurretUpgrade.SHOOT_SPEED, 0));
	}

	/**
	 * Range grows with the RANGE level; for example, base 4 at level 3 gives 4 × 1.6 = 6.4.
	 */
	public float getViewingDistance()
	{
		return type.getBaseViewingDistance()
				* TurretUpgrade.getModifier(TurretUpgrade.RANGE, levelMap.getOrDefault(TurretUpgrade.RANGE, 0));
	}

	public float getDamage()
	{
		return type.getBaseBulletDamage()
				* TurretUpgrade.getModifier(TurretUpgrade.DAMAGE, levelMap.getOrDefault(TurretUpgrade.DAMAGE, 0));
	}

	public void destroy()
	{
		tile.getLocation().getLevel().removeTurret(this);
	}
}
