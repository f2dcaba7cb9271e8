/*
 * Draws one background sprite each frame with its own shader. init must run before render, since
 * it builds the shader and the sprite model that render and destroy use.
 */
package com.taltanor.ld36.render;

import com.taltanor.ld36.level.Level;
import com.taltanor.zetlib.opengl.ModelManager;
import com.taltanor.zetlib.opengl.ModelUtils;
import com.taltanor.zetlib.opengl.Renderer;
import com.taltanor.zetlib.opengl.ShaderProgram;
import com.taltanor.zetlib.opengl.TexturedModel;

public class LevelRenderer implements Renderer {

	private final Level level;
	private final ModelManager modelManager;
	private ShaderProgram backgroundShader;
	private TexturedModel background;

	public LevelRenderer(ModelManager modelManager, Level level) {
		this.modelManager = modelManager;
		this.level = level;
	}

	@Override
	public void init() {
		backgroundShader = new BackgroundShader();
		background = ModelUtils.createSprite(modelManager, "/background.png", 0f, 0f, 1f, 1f, backgroundShader);
	}

	@Override
	public void render(double time) {
		backgroundShader.enable();
		// Locks on the level, as the turret renderer does, so this draw does not overlap other
		// code holding the same lock.
		synchronized (level) {
			modelManager.render(background);
		}
		backgroundShader.disable();
	}

	@Override
	public void destroy() {
		backgroundShader.cleanUp();
	}
}
