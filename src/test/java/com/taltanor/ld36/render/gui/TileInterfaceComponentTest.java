/*
 * Checks where makeComponent places a construction panel: below a high tile, and above a low one
 * so that it stays on screen.
 */
package com.taltanor.ld36.render.gui;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.taltanor.ld36.Play;
import com.taltanor.ld36.ShippedLevel;
import com.taltanor.ld36.render.TurretRenderer;

import org.junit.jupiter.api.Test;

class TileInterfaceComponentTest {

	@Test
	void panelHangsBelowItsTileUnlessItWouldLeaveTheScreen() {
		Play play = new Play();
		TileInterfaceComponent high = TileInterfaceComponent.makeComponent(play.construction,
				ShippedLevel.tile(play.level, 10, 14));
		TileInterfaceComponent low = TileInterfaceComponent.makeComponent(play.construction,
				ShippedLevel.tile(play.level, 10, 3));

		assertTrue(high.isAlignedDownwards());
		// Screen y grows upward, so below means a smaller y than the tile's.
		assertTrue(high.getY() < TurretRenderer.tileY(0, high.getTile().getLocation()));
		assertFalse(low.isAlignedDownwards());
		// Row 3 is low enough that the panel flips above its tile.
		assertTrue(low.getY() > TurretRenderer.tileY(0, low.getTile().getLocation()));
		// The panel's top edge, its centre plus half its height, stays within the screen's top at
		// 1.
		assertTrue(low.getY() + play.construction.getHeight() / 2 <= 1);
	}
}
