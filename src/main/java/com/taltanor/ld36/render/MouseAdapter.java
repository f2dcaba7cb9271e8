/*
 * Reads the cursor position from GLFW at each mouse button event and passes it, with the event, to
 * every registered callback in the order they were registered. setWindow must run before events
 * arrive, because getMouseX and getMouseY query the stored window handle, not the one the event
 * carries.
 */
package com.taltanor.ld36.render;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWMouseButtonCallback;

/**
 * The GLFW mouse button callback. Hands each button event, with the cursor position in window
 * pixels, to every registered callback.
 */
public class MouseAdapter extends GLFWMouseButtonCallback {

	private final List<MouseCallback> callbacks = new ArrayList<MouseCallback>();

	private long window;

	/**
	 * One-element arrays because glfwGetCursorPos writes its results into arrays. They are reused,
	 * so each read overwrites the last.
	 */
	private final double[] mouseX = new double[1];
	private final double[] mouseY = new double[1];

	public void setWindow(long window) {
		this.window = window;
	}

	public void registerCallback(MouseCallback callback) {
		callbacks.add(callback);
	}

	@Override
	public void invoke(long window, int button, int action, int mods) {
		// Each getter makes its own glfwGetCursorPos call, so x and y come from two separate
		// reads.
		double x = getMouseX();
		double y = getMouseY();
		for (MouseCallback callback : callbacks) {
			callback.invoke(window, x, y, button, action, mods);
		}
	}

	public double getMouseX() {
		GLFW.glfwGetCursorPos(window, mouseX, mouseY);
		return mouseX[0];
	}

	public double getMouseY() {
		GLFW.glfwGetCursorPos(window, mouseX, mouseY);
		return mouseY[0];
	}
}
