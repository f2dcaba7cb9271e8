/*
 * One grid cell holding its location, the path and blocked flags set at load, and the turret
 * placed on it, if any.
 */
package com.taltanor.ld36.level;

import com.taltanor.ld36.turret.Turret;

public class Tile {

	private final Location location;
	private Turret turret;
	private boolean path;
	private boolean blocked;

	public Tile(Location location, boolean path, boolean blocked) {
		this.location = location;
		this.path = path;
		this.blocked = blocked;
	}

	public Location getLocation() {
		return location;
	}

	public boolean hasTurret() {
		return turret != null;
	}

	/**
	 * A turret fits only on a tile with no turret that is neither path nor blocked.
	 */
	public boolean couldPlaceTurret() {
		return !hasTurret() && !isPath() && !isBlocked();
	}

	public Turret getTurret() {
		return turret;
	}

	public void setTurret(Turret turret) {
		this.turret = turret;
	}

	/**
	 * Yields null at the map edge, since the level has no tile there.
	 */
	public Tile getNeighbor(Direction direction) {
		return location.getLevel().getTileAt(location.getRelative(direction));
	}

	public boolean isPath() {
		return path;
	}

	public boolean isBlocked() {
		return blocked;
	}

}
