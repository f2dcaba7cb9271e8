/*
 * Shows a turret build menu for a chosen tile: a panel with one row of turret icons per age and a
 * lock over locked types, a spinning marker on the tile, and for the type under the mouse, a
 * preview on the tile with its range and cost. Each frame, render first works out the hovered type
 * from the mouse; the spotter and the money label then read it from selectedType. Drawing expects
 * the interface renderer's shader to be active on entry and leaves it active, switching to the
 * turret renderer's shader and back around each turret draw. A left click on an unlocked type buys
 * a turret on the tile and closes the menu when the purchase succeeds.
 */
package com.taltanor.ld36.render.gui;

import com.taltanor.ld36.level.Age;
import com.taltanor.ld36.level.AgeManager;
import com.taltanor.ld36.level.Location;
import com.taltanor.ld36.render.GameRenderer;
import com.taltanor.ld36.render.MouseAdapter;
import com.taltanor.ld36.render.TurretRenderer;
import com.taltanor.ld36.turret.Turret;
import com.taltanor.ld36.turret.TurretType;
import com.taltanor.zetlib.opengl.RenderUtils;

import java.util.List;

import org.joml.Matrix4f;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL20;

public class ConstructionInterface implements TileInterface {

	private final InterfaceRenderer renderer;
	private final TurretRenderer turretRenderer;

	/**
	 * The gap between icons is a quarter of a GUI tile in each direction.
	 */
	public static float TILES_PADDING_WIDTH = InterfaceRenderer.GUI_TILE_WIDTH / 4;
	public static float TILES_PADDING_HEIGHT = InterfaceRenderer.GUI_TILE_HEIGHT / 4;

	/**
	 * The first icon column sits one tile plus one gap left of the component's x, and the first
	 * row sits one tile above its y.
	 */
	public static float TILES_OFFSET_X = -(InterfaceRenderer.GUI_TILE_WIDTH + TILES_PADDING_WIDTH);
	public static float TILES_OFFSET_Y = InterfaceRenderer.GUI_TILE_HEIGHT;

	/**
	 * The cost label goes above the first icon row, slightly right of the component's x.
	 */
	public static float MONEY_OFFSET_X = 0.4f * InterfaceRenderer.GUI_TILE_WIDTH;
	public static float MONEY_OFFSET_Y = 2 * InterfaceRenderer.GUI_TILE_HEIGHT + TILES_PADDING_HEIGHT;

	/**
	 * Type under the mouse, refreshed every frame by updateMouseHover; null when the mouse is not
	 * over an icon.
	 */
	private TurretType selectedType = null;

	public ConstructionInterface(InterfaceRenderer renderer, TurretRenderer turretRenderer) {
		this.renderer = renderer;
		this.turretRenderer = turretRenderer;
	}

	@Override
	public void render(InterfaceComponent component, double time) {
		// Must run before drawing, since renderSpotter and the money label read selectedType.
		updateMouseHover(component);
		renderInterface((TileInterfaceComponent) component, time);
	}

	public void renderInterface(TileInterfaceComponent component, double time) {
		// The tile marker and preview are drawn before the panel, so the panel covers them where
		// they overlap.
		renderSpotter(component, time);

		// render background
		Matrix4f transform = new Matrix4f().identity().translate(component.getX(), component.getY(), 0)
				.scale(InterfaceRenderer.GUI_TILE_WIDTH, InterfaceRenderer.GUI_TILE_HEIGHT, 0);
		GL20.glUniformMatrix4fv(renderer.getTransformUniform(), false, RenderUtils.createFloatBuffer(transform));
		GL20.glUniform2f(renderer.getTextureOffsetUniform(), InterfaceRenderer.GUI_TILE_SPRITE_WIDTH * 2,
				InterfaceRenderer.GUI_TILE_SPRITE_HEIGHT * 3);
		GL20.glUniform2f(renderer.getSizeUniform(), 4, 6);
		GL20.glUniform4f(renderer.getColorUniform(), 1, 1, 1, 1);
		renderer.renderModel();

		// render turrets
		renderer.stopRendering();
		// Turret icons need the turret shader, so the interface shader is switched off first.
		turretRenderer.startRendering();
		AgeManager ages = renderer.getLevel().getAgeManager();
		// Each age is one row going down, and each of its types is one column going right; for
		// example, ageIndex 1 and turretIndex 2 put the icon two column steps right of the first
		// icon and one row step below it.
		for (int ageIndex = 0; ageIndex < Age.values().length; ageIndex++) {
			Age age = Age.values()[ageIndex];
			List<TurretType> types = ages.getTurretTypes(age);
			for (int turretIndex = 0; turretIndex < types.size(); turretIndex++) {
				float x = TILES_OFFSET_X + component.getX() + turretIndex * (TurretRenderer.TILE_WIDTH + TILES_PADDING_WIDTH);
				float y = TILES_OFFSET_Y + component.getY() - ageIndex * (TurretRenderer.TILE_HEIGHT + TILES_PADDING_HEIGHT);
				TurretType type = types.get(turretIndex);
				turretRenderer.renderTurret(time, x, y, type, 0);
				// The lock overlay uses the interface shader, so shaders are swapped around it and
				// the turret shader is restored for the next icon.
				if (type.isLocked()) {
					turretRenderer.stopRendering();
					renderer.startRendering();
					renderLock(x, y);
					renderer.stopRendering();
					turretRenderer.startRendering();
				}
			}
		}
		turretRenderer.stopRendering();
		// Leaves the interface shader active, as it was on entry.
		renderer.startRendering();

		// render money
		if (selectedType != null && !selectedType.isLocked()) {
			// A cost is shown only when an unlocked type is hovered.
			renderer.renderMoney(selectedType.getBuildCost(), component.getX() + MONEY_OFFSET_X, component.getY() + MONEY_OFFSET_Y, 0.8f);
		}
	}

	public void renderLock(float x, float y) {
		Matrix4f transform = new Matrix4f().identity().translate(x, y, 0).scale(InterfaceRenderer.GUI_TILE_WIDTH,
				InterfaceRenderer.GUI_TILE_HEIGHT, 0);
		GL20.glUniformMatrix4fv(renderer.getTransformUniform(), false, RenderUtils.createFloatBuffer(transform));
		GL20.glUniform2f(renderer.getTextureOffsetUniform(), InterfaceRenderer.GUI_TILE_SPRITE_WIDTH * 4,
				InterfaceRenderer.GUI_TILE_SPRITE_HEIGHT * 2);
		GL20.glUniform2f(renderer.getSizeUniform(), 1, 1);
		GL20.glUniform4f(renderer.getColorUniform(), 1, 1, 1, 1f);
		renderer.renderModel();
	}

	public void renderSpotter(TileInterfaceComponent component, double time) {
		Location at = component.getTile().getLocation();
		// The angle comes from wall-clock time, one radian per 100 ms wrapped into 0 to 2π, so the
		// marker spins independently of the time argument.
		float rotation = (float) (System.currentTimeMillis() / 100D % (Math.PI * 2));
		Matrix4f transform = new Matrix4f().identity().translate(TurretRenderer.tileX(time, at), TurretRenderer.tileY(time, at), 0)
				.scale(InterfaceRenderer.GUI_TILE_WIDTH, InterfaceRenderer.GUI_TILE_HEIGHT, 0).rotate(rotation, 0, 0, 1);
		GL20.glUniformMatrix4fv(renderer.getTransformUniform(), false, RenderUtils.createFloatBuffer(transform));
		GL20.glUniform2f(renderer.getTextureOffsetUniform(), InterfaceRenderer.GUI_TILE_SPRITE_WIDTH * 0,
				InterfaceRenderer.GUI_TILE_SPRITE_HEIGHT * 5);
		GL20.glUniform2f(renderer.getSizeUniform(), 2, 2);
		// The blue channel follows the angle, so the marker's tint changes as it turns.
		GL20.glUniform4f(renderer.getColorUniform(), 1, 1, rotation, 1f);
		renderer.renderModel();

		if (selectedType != null) {
			Location location = component.getTile().getLocation();
			// A hovered locked type shows a lock on the tile; an unlocked one shows the turret,
			// drawn under the turret shader, and its base viewing range.
			if (selectedType.isLocked()) {
				renderLock(TurretRenderer.tileX(time, location), TurretRenderer.tileY(time, location));
			} else {
				renderer.stopRendering();
				turretRenderer.startRendering();
				turretRenderer.renderTurret(time, TurretRenderer.tileX(time, location), TurretRenderer.tileY(time, location), selectedType, 0);
				turretRenderer.stopRendering();
				renderer.startRendering();

				renderer.renderRange(location, selectedType.getBaseViewingDistance(), time);
			}
		}
	}

	public void updateMouseHover(InterfaceComponent component) {
		MouseAdapter mouse = renderer.getMouseAdapter();
		selectedType = getSelectedType(component, mouse.getMouseX(), mouse.getMouseY());
	}

	@Override
	public void handleInput(InterfaceComponent rawComponent, double x, double y, int button, int action, int mods) {
		// Only a left-button press acts; releases and other buttons are ignored.
		if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT && action == GLFW.GLFW_PRESS) {
			TurretType type = getSelectedType(rawComponent, x, y);
			TileInterfaceComponent component = (TileInterfaceComponent) rawComponent;
			if (type != null && !type.isLocked()) {
				// When buyTurret returns false, the menu stays open.
				if (renderer.getLevel().buyTurret(new Turret(component.getTile(), type))) {
					renderer.removeInterfaceComponent(component);
				}
			}
		}
	}

	public TurretType getSelectedType(InterfaceComponent component, double mouseX, double mouseY) {
		// Converts pixels to the -1 to 1 range: mouseX at half of WINDOW_WIDTH gives 0, and y is
		// flipped because pixel rows grow downward while this space grows upward.
		float x = (float) (mouseX / GameRenderer.WINDOW_WIDTH * 2 - 1);
		float y = (float) ((GameRenderer.WINDOW_HEIGHT - mouseY) / GameRenderer.WINDOW_HEIGHT * 2 - 1);
		// Adds half a tile because tile positions are centres. Rounds down, so a point left of the
		// first column or above the first row gives -1 and no type.
		int xGrid = (int) Math.floor((x - TILES_OFFSET_X - component.getX() + TurretRenderer.TILE_WIDTH / 2)
				/ (TurretRenderer.TILE_WIDTH + TILES_PADDING_WIDTH));
		// Rows go downward, so the step is negated; a point above row 0's top edge gives -1.
		int yGrid = (int) Math.floor((y - TILES_OFFSET_Y - component.getY() - TurretRenderer.TILE_HEIGHT / 2)
				/ -(TurretRenderer.TILE_HEIGHT + TILES_PADDING_HEIGHT));
		// A row outside the age list means no type.
		if (yGrid < 0 || yGrid >= Age.values().length)
			return null;
		Age age = Age.values()[yGrid];
		AgeManager ages = renderer.getLevel().getAgeManager();
		List<TurretType> types = ages.getTurretTypes(age);
		// Columns past the age's type count are empty.
		if (xGrid >= 0 && xGrid < types.size()) {
			return types.get(xGrid);
		}
		return null;
	}

	@Override
	public float getWidth() {
		return InterfaceRenderer.GUI_TILE_WIDTH * 4;
	}

	@Override
	public float getHeight() {
		return InterfaceRenderer.GUI_TILE_HEIGHT * 5.5f;
	}

	@Override
	public float getYOffset() {
		// Gives minus half the height minus one GUI tile, which is -3.75 tiles.
		return -(getHeight() / 2 + InterfaceRenderer.GUI_TILE_HEIGHT);
	}
}
