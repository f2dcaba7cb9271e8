/*
 * An enemy that walks a level path. On each update with positive game time, it either stands on
 * the path's target tile, where it removes itself and takes its type's damage from the player's
 * health, or steps toward the next tile the path gives it by type speed times that time. Bullet
 * hits lower its health, and once that is gone the enemy is removed and its reward is paid.
 * Previous location and rotation are saved each update for interpolation, and progress adds up the
 * distance walked.
 */
package com.taltanor.ld36.enemy;

import com.taltanor.ld36.MathUtil;
import com.taltanor.ld36.bullet.Bullet;
import com.taltanor.ld36.level.LevelPath;
import com.taltanor.ld36.level.Location;
import com.taltanor.ld36.level.Tile;

public class Enemy {

	private final EnemyType type;
	private Location location;
	private Location locationBefore;
	private float rotation;
	private float rotationBefore;
	private final LevelPath path;
	private float progress = 0;
	private float health;

	public Enemy(EnemyType type, Location location, LevelPath path) {
		this.type = type;
		this.location = location;
		this.locationBefore = location;
		this.path = path;
		this.health = type.getMaximumHealth();
	}

	public EnemyType getType() {
		return type;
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

	public void update(float duration, float gameDuration) {
		// interpolation
		locationBefore = location;
		rotationBefore = rotation;

		if (gameDuration > 0) {
			// if enemy is on target - destroy
			Tile tile = location.getLevel().getTileAt(location.toTileLocation());
			// The tile under the enemy is compared by identity with the path's target tile.
			if (tile == path.getTarget()) {
				die();
				// remove health of player
				location.getLevel().removeHealth(type.getDamage());
			} else {
				Tile nextTile = path.getNextTile(this);
				moveTowards(nextTile.getLocation(), gameDuration * type.getSpeed());
			}
		}
	}

	public void moveTowards(Location toLocation, float speed) {
		float deltaX = toLocation.getX() - location.getX();
		float deltaY = toLocation.getY() - location.getY();
		float distance = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
		// The delta is scaled to a step of length speed: delta (3, 4) at speed 0.05 gives distance
		// 5 and a step of (0.03, 0.04).
		float x = deltaX / distance * speed;
		float y = deltaY / distance * speed;
		rotation = MathUtil.angle(deltaX, deltaY);
		location = location.getRelative(x, y);

		// Progress sums the step lengths, the distance walked along the path.
		progress += (float) Math.sqrt(location.getDistanceSquared(locationBefore));
	}

	public void setHitBy(Bullet bullet) {
		health -= bullet.getDamage(this);
		// Death comes once health is gone, at 0 or below.
		if (health <= 0) {
			die();
			this.getLocation().getLevel().addMoney(type.getReward());
		}
	}

	public void die() {
		this.getLocation().getLevel().removeEnemy(this);
	}

	public float getProgress() {
		return progress;
	}

	public float getHealth() {
		return health;
	}

}
