package com.taltanor.ld36.render.gui;

/**
 * One placed interface element: its type drawn around (x, y), in the -1..1 screen range.
 */
public class InterfaceComponent {

	private final float x;
	private final float y;
	private final InterfaceType<?> type;

	public InterfaceComponent(float x, float y, InterfaceType<?> type) {
		this.x = x;
		this.y = y;
		this.type = type;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public InterfaceType<?> getType() {
		return type;
	}
}
