/*
 * Interface element that draws the level's current health at the component's position each frame,
 * is sized five by two GUI tiles, and ignores mouse input.
 */
package com.taltanor.ld36.render.gui;

public class HealthInterface implements InterfaceType<InterfaceComponent> {

	private final InterfaceRenderer renderer;

	public HealthInterface(InterfaceRenderer renderer) {
		this.renderer = renderer;
	}

	@Override
	public void render(InterfaceComponent component, double time) {
		renderer.renderHealth(renderer.getLevel().getHealth(), component.getX(), component.getY());
	}

	@Override
	public void handleInput(InterfaceComponent component, double x, double y, int button, int action, int mods) {
	}

	@Override
	public float getWidth() {
		return 5 * InterfaceRenderer.GUI_TILE_WIDTH;
	}

	@Override
	public float getHeight() {
		return 2 * InterfaceRenderer.GUI_TILE_HEIGHT;
	}
}
