package com.taltanor.ld36.render.gui;

import com.taltanor.ld36.level.Location;
import com.taltanor.ld36.level.Tile;
import com.taltanor.ld36.render.TurretRenderer;

public class TileInterfaceComponent extends InterfaceComponent {

	private final Tile tile;

	private final boolean alignDown;

	/**
	 * Positions use time 0, the tile's resting place.
	 */
	public static TileInterfaceComponent makeComponent(TileInterface type, Tile tile) {
		Location at = tile.getLocation();
		float x = TurretRenderer.tileX(0, at);
		float y = TurretRenderer.tileY(0, at) + type.getYOffset();
		// The component keeps the offset only if its bottom edge stays at or above -1, the
		// screen's lower edge. Otherwise the offset is applied with the opposite sign, and
		// faceDownwards records which case was used.
		boolean faceDownwards = y - type.getHeight() / 2 >= -1;
		if (!faceDownwards) {
			y = TurretRenderer.tileY(0, at) - type.getYOffset();
		}
		return new TileInterfaceComponent(x, y, faceDownwards, type, tile);
	}

	/**
	 * Creates a new component of a tile interface.
	 * 
	 * @param x
	 * @param y
	 * @param alignDown
	 *            Whether to align the interface downwards
	 * @param type
	 * @param tile
	 */
	public TileInterfaceComponent(float x, float y, boolean alignDown, InterfaceType<TileInterfaceComponent> type, Tile tile) {
		super(x, y, type);
		this.alignDown = alignDown;
		this.tile = tile;
	}

	public Tile getTile() {
		return tile;
	}

	public boolean isAlignedDownwards() {
		return alignDown;
	}

}
