/*
 * Turns a left click into a level tile and opens one panel for it: construction where a turret
 * could be placed, upgrade where a turret stands. The constructor registers both panel types with
 * the interface renderer, and activeComponent holds the panel opened last. Any left click first
 * removes that panel, and a right click removes it too.
 */
package com.taltanor.ld36.input;

import static org.lwjgl.glfw.GLFW.GLFW_MOUSE_BUTTON_LEFT;
import static org.lwjgl.glfw.GLFW.GLFW_MOUSE_BUTTON_RIGHT;
import static org.lwjgl.glfw.GLFW.GLFW_PRESS;

import com.taltanor.ld36.level.Level;
import com.taltanor.ld36.level.Location;
import com.taltanor.ld36.level.Tile;
import com.taltanor.ld36.render.GameRenderer;
import com.taltanor.ld36.render.MouseCallback;
import com.taltanor.ld36.render.gui.ConstructionInterface;
import com.taltanor.ld36.render.gui.InterfaceComponent;
import com.taltanor.ld36.render.gui.InterfaceRenderer;
import com.taltanor.ld36.render.gui.TileInterfaceComponent;
import com.taltanor.ld36.render.gui.UpgradeInterface;

public class Mouse implements MouseCallback {

	private final Level level;
	private final ConstructionInterface constructInterface;
	private final UpgradeInterface upgradeInterface;
	private final InterfaceRenderer renderer;

	private InterfaceComponent activeComponent = null;

	public Mouse(Level level, InterfaceRenderer renderer, ConstructionInterface constructInterface,
			UpgradeInterface upgradeInterface) {
		this.level = level;
		this.renderer = renderer;

		this.constructInterface = constructInterface;
		renderer.addInterfaceType(constructInterface);
		this.upgradeInterface = upgradeInterface;
		renderer.addInterfaceType(upgradeInterface);
	}

	@Override
	public void invoke(long window, double x, double y, int button, int action, int mods) {
		if (button == GLFW_MOUSE_BUTTON_LEFT && action == GLFW_PRESS) {
			Location clicked = mouseToLocation(x, y, level);
			Tile tile = level.getTileAt(clicked);

			// remove old GUI element for tile
			if (activeComponent != null) {
				// Removal comes before the tile check, so clicking a tile that offers neither
				// panel just closes the open one.
				renderer.removeInterfaceComponent(activeComponent);
			}

			// Construction is checked first, so a tile that meets both tests gets the construction
			// panel.
			if (tile.couldPlaceTurret()) {
				activeComponent = TileInterfaceComponent.makeComponent(constructInterface, tile);
				renderer.addInterfaceComponent(activeComponent);
			} else if (tile.hasTurret()) {
				activeComponent = TileInterfaceComponent.makeComponent(upgradeInterface, tile);
				renderer.addInterfaceComponent(activeComponent);
			}
		}
		if (button == GLFW_MOUSE_BUTTON_RIGHT && action == GLFW_PRESS && activeComponent != null) {
			renderer.removeInterfaceComponent(activeComponent);
		}
	}

	public static Location mouseToLocation(double mouseX, double mouseY, Level level) {
		// Scales the pixel column to the level's width. With a window 800 pixels wide and a level
		// 20 tiles wide, x 399.5 gives about 9.99 and so tile 9.
		int x = (int) (mouseX / GameRenderer.WINDOW_WIDTH * level.getWidth());
		// GLFW cursor y grows downward while level y grows upward, so y is flipped before scaling.
		// Pixel rows run from 0 at the top to WINDOW_HEIGHT - 1, so the top row maps to the top
		// tile row rather than one past it. Casting truncates.
		int y = (int) ((GameRenderer.WINDOW_HEIGHT - 1 - mouseY) / GameRenderer.WINDOW_HEIGHT * level.getHeight());
		return new Location(level, x, y);
	}
}
