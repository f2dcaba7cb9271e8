/*
 * Shows the wave counter as a "current/total" string at the component's position and ignores all
 * input.
 */
package com.taltanor.ld36.render.gui;

public class WaveInterface implements InterfaceType<InterfaceComponent>
{
	private final InterfaceRenderer renderer;

	public WaveInterface(InterfaceRenderer renderer)
	{
		this.renderer = renderer;
	}

	public void render(InterfaceComponent component, double time)
	{
		// The int addition runs before the string concatenation, so an index of 0 out of 5 shows
		// "1/5".
		renderer.renderString(renderer.getLevel().getWaveManager().getCurrentWave() + 1 + "/"
				+ renderer.getLevel().getWaveManager().getTotalWaves(), component.getX(),
				component.getY());
	}

	public void handleInput(InterfaceComponent component, double x, double y, int button, int action, int mods)
	{
	}

	public float getWidth()
	{
		return 5 * InterfaceRenderer.GUI_TILE_WIDTH;
	}

	public float getHeight()
	{
		return 2 * InterfaceRenderer.GUI_TILE_HEIGHT;
	}
}
