// Stand-in for the maker's zetlib library, which can't be had: only what the game calls.
package com.taltanor.zetlib.util;

public class Math2D {

	/**
	 * From a at t = 0 to b at t = 1.
	 */
	public static double lerp(double a, double b, double t) {
		return a + (b - a) * t;
	}
}
