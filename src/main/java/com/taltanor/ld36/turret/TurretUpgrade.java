/*
 * Upgrade kinds; price is 15 per level, and each level adds 0.2 to the stat multiplier.
 */
package com.taltanor.ld36.turret;

public enum TurretUpgrade
{
	SHOOT_SPEED,
	RANGE,
	DAMAGE;

	public int getUpgradeCost(int newLevel)
	{
		return newLevel * 15;
	}

	public static float getModifier(TurretUpgrade type, int level)
	{
		return 1 + level * 0.2f;
	}
}
