/*
 * Shows the level's money at the component's position, read fresh every frame, through the
 * renderer's number and coin drawing.
 */
package com.taltanor.ld36.render.gui;

public class MoneyInterface implements InterfaceType<InterfaceComponent> {

	private final InterfaceRenderer renderer;

	public MoneyInterface(InterfaceRenderer renderer) {
		this.renderer = renderer;
	}

	@Override
	public void render(InterfaceComponent component, double time) {
		renderMoney(component, time);
	}

	public void renderMoney(InterfaceComponent component, double time) {
		int money = renderer.getLevel().getMoney();
		renderer.renderMoney(money, component.getX(), component.getY());
	}

	/**
	 * Empty, but a click here still counts as hitting a component, so it never reaches the
	 * background callback.
	 */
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
