package com.taltanor.ld36;

public class MathUtil {

	/**
	 * Angle in radians of the direction (dx, dy), counter-clockwise from the positive x axis.
	 */
	public static float angle(float dx, float dy) {
		return (float) Math.atan2(dy, dx);
	}
}
