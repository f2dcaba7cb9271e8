/*
 * Single-method callback for a window's cursor position and mouse button event.
 */
package com.taltanor.ld36.render;

@FunctionalInterface
public interface MouseCallback {

	void invoke(long window, double xpos, double ypos, int button, int action, int mods);
}
