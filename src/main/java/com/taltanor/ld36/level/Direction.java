package com.taltanor.ld36.level;

/**
 * The four neighbours of a tile, y growing upward as in the level.
 */
public enum Direction {
	UP(0, 1),
	DOWN(0, -1),
	LEFT(-1, 0),
	RIGHT(1, 0);

	final int x;
	final int y;

	private Direction(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public Direction reverse() {
		switch (this) {
		case UP:
			return DOWN;
		case DOWN:
			return UP;
		case LEFT:
			return RIGHT;
		default:
			return LEFT;
		}
	}
}
