package com.taltanor.ld36.level;

import java.util.Objects;

/**
 * A point in a level in tile units. Whole numbers are tile centres, so a tile's location keys it in
 * the level's tile map.
 */
public class Location {

	private final Level level;
	private final float x;
	private final float y;

	public Location(Level level, float x, float y) {
		this.level = level;
		this.x = x;
		this.y = y;
	}

	public Level getLevel() {
		return level;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	/**
	 * The location of the tile whose centre is nearest.
	 */
	public Location toTileLocation() {
		return new Location(level, Math.round(x), Math.round(y));
	}

	public Location getRelative(Direction direction) {
		return getRelative(direction.x, direction.y);
	}

	public Location getRelative(float x, float y) {
		return new Location(level, this.x + x, this.y + y);
	}

	public float getDistanceSquared(Location location) {
		float deltaX = location.x - x;
		float deltaY = location.y - y;
		return deltaX * deltaX + deltaY * deltaY;
	}

	@Override
	public boolean equals(Object object) {
		if (!(object instanceof Location)) {
			return false;
		}
		Location location = (Location) object;
		return level == location.level && Float.compare(x, location.x) == 0 && Float.compare(y, location.y) == 0;
	}

	@Override
	public int hashCode() {
		return Objects.hash(level, x, y);
	}
}
