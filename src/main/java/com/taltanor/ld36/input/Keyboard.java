/*
 * Key callback that flips the level's pause on each space press and keeps speed-up on only while
 * left shift is held.
 */
package com.taltanor.ld36.input;

import static org.lwjgl.glfw.GLFW.GLFW_KEY_LEFT_SHIFT;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_SPACE;
import static org.lwjgl.glfw.GLFW.GLFW_PRESS;
import static org.lwjgl.glfw.GLFW.GLFW_RELEASE;

import com.taltanor.ld36.level.Level;
import com.taltanor.zetlib.input.KeyCallback;

public class Keyboard implements KeyCallback {

	private final Level level;

	public Keyboard(Level level) {
		this.level = level;
	}

	@Override
	public void invoke(long window, int key, int scancode, int action, int mods) {
		// Matching only GLFW_PRESS ignores key repeat, so holding space toggles pause once.
		if (action == GLFW_PRESS && key == GLFW_KEY_SPACE) {
			level.setPaused(!level.isPaused());
		}
		if (action == GLFW_PRESS && key == GLFW_KEY_LEFT_SHIFT) {
			level.setSpeedUp(true);
		}
		if (action == GLFW_RELEASE && key == GLFW_KEY_LEFT_SHIFT) {
			level.setSpeedUp(false);
		}

	}
}
