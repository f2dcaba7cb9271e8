/*
 * Checks hit-testing in InterfaceRenderer.invoke: presses inside a component's rectangle go to
 * that component, and all others go to the background callback.
 */
package com.taltanor.ld36.render.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.lwjgl.glfw.GLFW.GLFW_MOUSE_BUTTON_LEFT;
import static org.lwjgl.glfw.GLFW.GLFW_PRESS;

import com.taltanor.ld36.Play;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class InterfaceRendererTest {

	@Test
	void clickInsideAComponentGoesToItAndOutsideToTheBackground() {
		Play play = new Play();
		List<String> background = new ArrayList<String>();
		// Records background presses as text so the test can see which ones fell through.
		play.gui.setBackgroundMouseCallback((window, x, y, button, action, mods) -> background.add(x + "," + y));

		// The speed button spans 2 x 2 GUI tiles, 80 x 80 pixels around (1200, 680); its corner
		// (1160, 640) is inside.
		play.gui.invoke(0, 1160, 640, GLFW_MOUSE_BUTTON_LEFT, GLFW_PRESS, 0);
		// The press reached the speed button, so the level is paused and the background saw
		// nothing.
		assertTrue(play.level.isPaused());
		assertTrue(background.isEmpty());

		// Each point is one pixel past the corner in x or in y (1159 < 1160, 639 < 640). Both go
		// to the background, and the pause stays on.
		play.gui.invoke(0, 1159, 641, GLFW_MOUSE_BUTTON_LEFT, GLFW_PRESS, 0);
		play.gui.invoke(0, 1161, 639, GLFW_MOUSE_BUTTON_LEFT, GLFW_PRESS, 0);
		assertTrue(play.level.isPaused());
		assertEquals(List.of("1159.0,641.0", "1161.0,639.0"), background);
	}
}
