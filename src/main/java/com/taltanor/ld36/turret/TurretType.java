/*
 * Defines the fixed turret kinds as shared static instances, each holding base stats, build cost,
 * a sprite row and exactly two upgrade kinds.
 */
package com.taltanor.ld36.turret;

import java.util.Arrays;
import java.util.List;

public class TurretType
{
	/**
	 * The arguments are the shot interval, range, bullet speed, bullet damage, bullet spin, the
	 * two upgrades, build cost and texture row.
	 */
	public static final TurretType LITTLE_RIKE = new TurretType(
			10, 3, 0.3f, 1, false,
			TurretUpgrade.RANGE, TurretUpgrade.DAMAGE,
			40, 0);

	public static final TurretType AXE_THROWER = new TurretType(
			20, 4, 0.25f, 2.5f, true,
			TurretUpgrade.DAMAGE, TurretUpgrade.SHOOT_SPEED,
			50, 1);

	public static final TurretType AMY = new TurretType(
			40, 6, 0.4f, 10, false,
			TurretUpgrade.DAMAGE, TurretUpgrade.RANGE,
			100, 3);

	/**
	 * Turret uses this as the time between shots, so a larger value fires less often.
	 */
	private final int shootSpeed;
	private final float viewingDistance;
	private final float bulletSpeed;
	private final float bulletDamage;
	/**
	 * Fixed at true for every type, so turnsAround always reports true.
	 */
	private final boolean turnsAround = true;
	private final boolean bulletSpin;
	private final int buildCost;
	private final int textureRow;

	/**
	 * A type starts locked. Because the instances are static, this flag is shared by every user of
	 * the type.
	 */
	private boolean locked = true;

	private List<TurretUpgrade> upgradeTypes;

	public TurretType(int shootSpeed, float viewingDistance, float bulletSpeed, float bulletDamage,
			boolean bulletSpin,
			TurretUpgrade firstUpgrade, TurretUpgrade secondUpgrade, int buildCost, int textureRow)
	{
		this.shootSpeed = shootSpeed;
		this.viewingDistance = viewingDistance;
		this.bulletSpeed = bulletSpeed;
		this.bulletDamage = bulletDamage;
		this.bulletSpin = bulletSpin;
		this.buildCost = buildCost;
		this.textureRow = textureRow;

		// Arrays.asList gives a fixed-size list, so the two upgrades can be replaced but none can
		// be added or removed.
		this.upgradeTypes = Arrays.asList(firstUpgrade, secondUpgrade);
	}

	public int getBaseShootSpeed()
	{
		return shootSpeed;
	}

	public float getBaseViewingDistance()
	{
		return viewingDistance;
	}

	public float getBulletSpeed()
	{
		return bulletSpeed;
	}

	public float getBaseBulletDamage()
	{
		return bulletDamage;
	}

	public int getBuildCost()
	{
		return buildCost;
	}

	public int getTextureRow()
	{
		return textureRow;
	}

	public void setLocked(boolean locked)
	{
		this.locked = locked;
	}

	public boolean isLocked()
	{
		return locked;
	}

	public int getBulletTextureRow()
	{
		return textureRow;
	}

	public boolean turnsAround()
	{
		return turnsAround;
	}

	public boolean isBulletSpin()
	{
		return bulletSpin;
	}

	public List<TurretUpgrade> getUpgradeTypes()
	{
		return upgradeTypes;
	}
}
