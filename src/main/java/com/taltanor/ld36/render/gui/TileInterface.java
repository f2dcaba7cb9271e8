package com.taltanor.ld36.render.gui;

/**
 * An interface type that is tightly placed on top of a tile.
 */
public interface TileInterface extends InterfaceType<TileInterfaceComponent> {

	/**
	 * Returns the default y-offset of the interface, which is specific to the dimension of the interface.
	 * 
	 * @return The default y-offset
	 */
	public float getYOffset();

}
