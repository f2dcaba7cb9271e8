package com.taltanor.ld36;

import static org.lwjgl.glfw.GLFW.GLFW_MOUSE_BUTTON_LEFT;
import static org.lwjgl.glfw.GLFW.GLFW_PRESS;

import com.taltanor.ld36.input.Keyboard;
import com.taltanor.ld36.input.Mouse;
import com.taltanor.ld36.level.Level;
import com.taltanor.ld36.render.GameRenderer;
import com.taltanor.ld36.render.MouseAdapter;
import com.taltanor.ld36.render.TurretRenderer;
import com.taltanor.ld36.render.gui.ConstructionInterface;
import com.taltanor.ld36.render.gui.InterfaceComponent;
import com.taltanor.ld36.render.gui.InterfaceRenderer;
import com.taltanor.ld36.render.gui.SpeedInterface;
import com.taltanor.ld36.render.gui.TileInterfaceComponent;
import com.taltanor.ld36.render.gui.UpgradeInterface;
import com.taltanor.zetlib.opengl.ModelManager;

/**
 * The game's parts joined as LevelState joins them, without a window: the shipped level, the
 * interface renderer with the speed button, the Mouse with both tile panels, and the Keyboard.
 * Clicks go in as window pixels of a 1280 x 720 window.
 */
public class Play {

	public static final int WIDTH = 1280;
	public static final int HEIGHT = 720;

	/**
	 * Reports a set pointer position, as GLFW would report the cursor's.
	 */
	static class Pointer extends MouseAdapter {
		double x;
		double y;

		@Override
		public double getMouseX() {
			return x;
		}

		@Override
		public double getMouseY() {
			return y;
		}
	}

	public final Level level = ShippedLevel.load();
	public final Pointer pointer = new Pointer();
	public final InterfaceRenderer gui;
	public final ConstructionInterface construction;
	public final UpgradeInterface upgrade;
	public final Keyboard keyboard = new Keyboard(level);

	public Play() {
		GameRenderer.WINDOW_WIDTH = WIDTH;
		GameRenderer.WINDOW_HEIGHT = HEIGHT;
		ModelManager models = new ModelManager();
		TurretRenderer turretRenderer = new TurretRenderer(models, level);
		gui = new InterfaceRenderer(models, pointer, level, null);

		SpeedInterface speedInterface = new SpeedInterface(gui);
		gui.addInterfaceType(speedInterface);
		gui.addInterfaceComponent(new InterfaceComponent(1 - 2 * InterfaceRenderer.GUI_TILE_WIDTH,
				-1 + 1 * InterfaceRenderer.GUI_TILE_HEIGHT, speedInterface));

		construction = new ConstructionInterface(gui, turretRenderer);
		upgrade = new UpgradeInterface(gui, turretRenderer);
		gui.setBackgroundMouseCallback(new Mouse(level, gui, construction, upgrade));
	}

	public static double pixelX(float screenX) {
		return (screenX + 1) / 2 * WIDTH;
	}

	public static double pixelY(float screenY) {
		return (1 - screenY) / 2 * HEIGHT;
	}

	/**
	 * The pointer moves there, a frame passes (the open upgrade panel reads what is hovered), then
	 * the button is pressed.
	 */
	public void click(double x, double y, int button) {
		pointer.x = x;
		pointer.y = y;
		InterfaceComponent component = gui.getClickedOn(x, y);
		if (component != null && component.getType() == upgrade) {
			upgrade.updateMouseHover(component);
		}
		gui.invoke(0, x, y, button, GLFW_PRESS, 0);
	}

	public void click(float screenX, float screenY) {
		click(pixelX(screenX), pixelY(screenY), GLFW_MOUSE_BUTTON_LEFT);
	}

	public void clickTile(int x, int y) {
		click(x * 40 + 20, HEIGHT - (y * 40 + 20), GLFW_MOUSE_BUTTON_LEFT);
	}

	/**
	 * The tile panel open at the tile's panel position, or null.
	 */
	public TileInterfaceComponent panelAt(int x, int y) {
		InterfaceComponent component = gui.getClickedOn(x * 40 + 20, HEIGHT - (y * 40 + 20) + 3 * 40);
		return component instanceof TileInterfaceComponent ? (TileInterfaceComponent) component : null;
	}

	public void key(int key, int action) {
		keyboard.invoke(0, key, 0, action, 0);
	}

	public void ticks(int count) {
		for (int tick = 0; tick < count; tick++) {
			level.update(1);
		}
	}
}
