/*
 * Defines one kind of overlay element, which draws and handles clicks for its components and gives
 * their centred hit-box size.
 */
package com.taltanor.ld36.render.gui;

public interface InterfaceType<T extends InterfaceComponent> {

	public void render(InterfaceComponent component, double time);

	public void handleInput(InterfaceComponent component, double mouseX, double mouseY, int button, int action, int mods);
	
	public float getWidth();
	
	public float getHeight();

}
