/*
 * Draws a button whose sprite row shows whether the level is paused, sped up or at normal speed,
 * and toggles pause on a left-button press. Because it draws directly, it sets all four uniforms
 * through the renderer's getters before rendering the shared model.
 */
package com.taltanor.ld36.render.gui;

import com.taltanor.ld36.level.Level;
import com.taltanor.zetlib.opengl.RenderUtils;

import org.joml.Matrix4f;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL20;

public class SpeedInterface implements InterfaceType<InterfaceComponent> {

	private final InterfaceRenderer renderer;

	public SpeedInterface(InterfaceRenderer renderer) {
		this.renderer = renderer;
	}

	@Override
	public void render(InterfaceComponent component, double time) {
		renderSpeedButton(component, time);
	}

	public void renderSpeedButton(InterfaceComponent component, double time) {
		Matrix4f transform = new Matrix4f().identity().translate(component.getX(), component.getY(), 0).scale(InterfaceRenderer.GUI_TILE_WIDTH, InterfaceRenderer.GUI_TILE_HEIGHT, 0);
		GL20.glUniformMatrix4fv(renderer.getTransformUniform(), false, RenderUtils.createFloatBuffer(transform));
		// Column 0, with the row chosen by speedModifierY.
		GL20.glUniform2f(renderer.getTextureOffsetUniform(), InterfaceRenderer.GUI_TILE_SPRITE_WIDTH * 0, InterfaceRenderer.GUI_TILE_SPRITE_HEIGHT * speedModifierY(renderer.getLevel()));
		GL20.glUniform2f(renderer.getSizeUniform(), 2, 1);
		GL20.glUniform4f(renderer.getColorUniform(), 1, 1, 1, 1);
		renderer.renderModel();
	}

	/**
	 * Paused gives row 4, sped up row 2, and otherwise row 3; pause is checked first, so it wins
	 * even when speed-up is also set.
	 */
	public int speedModifierY(Level level) {
		int y = 2;
		if (level.isPaused()) {
			return y+2;
		} else if (level.isSpeedUp()) {
			return y;
		} else {
			return y+1;
		}
	}

	@Override
	public void handleInput(InterfaceComponent component, double x, double y, int button, int action, int mods) {
		// Reacting only to the press, not the release, makes one click toggle pause once; the
		// speed-up setting is left unchanged.
		if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT && action == GLFW.GLFW_PRESS) {
			renderer.getLevel().setPaused(!renderer.getLevel().isPaused());
		}
	}

	@Override
	public float getWidth() {
		return 2 * InterfaceRenderer.GUI_TILE_WIDTH;
	}

	@Override
	public float getHeight() {
		return 2 * InterfaceRenderer.GUI_TILE_HEIGHT;
	}

}
