// Stand-in for the maker's zetlib library, which can't be had: only what the game calls.
package com.taltanor.zetlib.input;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.glfw.GLFWKeyCallback;

/**
 * The GLFW key callback; hands every key event to each registered callback.
 */
public class KeyAdapter extends GLFWKeyCallback {

	private final List<KeyCallback> callbacks = new ArrayList<KeyCallback>();

	public void registerCallback(KeyCallback callback) {
		callbacks.add(callback);
	}

	@Override
	public void invoke(long window, int key, int scancode, int action, int mods) {
		for (KeyCallback callback : callbacks) {
			callback.invoke(window, key, scancode, action, mods);
		}
	}
}
