/*
 * Loads the shipped level.png from the test class path into a Level and looks up its tiles by
 * whole coordinates.
 */
package com.taltanor.ld36;

import com.taltanor.ld36.level.Level;
import com.taltanor.ld36.level.Location;
import com.taltanor.ld36.level.Tile;

import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

/**
 * The level as LevelState makes it, from the shipped level.png.
 */
public class ShippedLevel {

	public static Level load() {
		try {
			// A read failure becomes unchecked, so callers, including field initializers, need no
			// throws clause.
			return new Level(ImageIO.read(ShippedLevel.class.getResourceAsStream("/level.png")));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Whole x and y are tile centres, so the location works as a tile map key.
	 */
	public static Tile tile(Level level, int x, int y) {
		return level.getTileAt(new Location(level, x, y));
	}
}
