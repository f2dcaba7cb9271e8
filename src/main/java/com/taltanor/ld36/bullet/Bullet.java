/*
 * A projectile fired by a turret at one enemy. It starts on the turret's location and, on each
 * update with positive game time, steps toward the target's current location by the turret type's
 * bullet speed times that time. Location and rotation from before the step are kept for
 * interpolation. When the step would overshoot, the bullet hits: the target loses the turret's
 * damage and the bullet removes itself from the level.
 */
package com.taltanor.ld36.bullet;

import com.taltanor.ld36.MathUtil;
import com.taltanor.ld36.enemy.Enemy;
import com.taltanor.ld36.level.Location;
import com.taltanor.ld36.turret.Turret;

public class Bullet {

	private final Turret turret;
	private Location location;
	private Location locationBefore;
	private float rotation = 0;
	private float rotationBefore = 0;
	private final Enemy target;

	public Bullet(Turret turret, Enemy target) {
		this.turret = turret;
		this.location = turret.getLocation();
		this.locationBefore = turret.getLocation();
		this.target = target;
	}

	public Turret getShotBy() {
		return turret;
	}

	public Location getLocation() {
		return location;
	}

	public Location getLocationBefore() {
		return locationBefore;
	}

	public float getRotation() {
		return rotation;
	}

	public float getRotationBefore() {
		return rotationBefore;
	}

	public Enemy getTarget() {
		return target;
	}

	public void update(float duration, float gameDuration) {
		locationBefore = location;
		rotationBefore = rotation;

		if (gameDuration > 0) {
			moveTowards(target.getLocation(), gameDuration * turret.getType().getBulletSpeed());
		}
	}

	public void moveTowards(Location toLocation, float speed) {
		float deltaX = toLocation.getX() - location.getX();
		float deltaY = toLocation.getY() - location.getY();
		float distance = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
		// The test is strictly greater. At distance 0.3 a step of 0.5 hits, while a step of
		// exactly 0.3 lands on the target and the hit comes on the next update.
		if (speed > distance) {
			// hit enemy
			target.setHitBy(this);
			die();
		} else {
			float x = deltaX / distance * speed;
			float y = deltaY / distance * speed;
			if (turret.getType().isBulletSpin()) {
				// One fifth of a half turn, so a spinning bullet turns fully every 10 moving
				// updates.
				rotation += (float) (Math.PI / 5);
			} else {
				rotation = MathUtil.angle(deltaX, deltaY);
			}
			location = location.getRelative(x, y);
		}
	}

	public void die() {
		this.getLocation().getLevel().removeBullet(this);
	}

	public float getDamage(Enemy enemy) {
		return turret.getDamage();
	}

	public int getTextureRow() {
		return turret.getType().getBulletTextureRow();
	}

}
