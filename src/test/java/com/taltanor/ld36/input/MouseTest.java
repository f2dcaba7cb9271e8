/*
 * Checks Mouse.mouseToLocation for the 1280 x 720 window Play sets: 40 pixels a tile, with pixel y
 * flipped against tile y.
 */
package com.taltanor.ld36.input;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.taltanor.ld36.Play;
import com.taltanor.ld36.level.Level;
import com.taltanor.ld36.level.Location;

import org.junit.jupiter.api.Test;

class MouseTest {

	@Test
	void windowPixelsMapOntoTilesWithYFlipped() {
		Level level = new Play().level;

		// 40 x 40 pixels a tile; pixel row 0 is the top of tile row 17.
		assertEquals(new Location(level, 0, 17), Mouse.mouseToLocation(0, 0, level));
		// Pixel 39 is still in the first tile, and 40 starts the next.
		assertEquals(new Location(level, 0, 17), Mouse.mouseToLocation(39, 39, level));
		assertEquals(new Location(level, 1, 16), Mouse.mouseToLocation(40, 40, level));
		// The bottom-right pixel gives column 1279 / 40 = 31 and row 0.
		assertEquals(new Location(level, 31, 0), Mouse.mouseToLocation(1279, 719, level));
	}
}
