package com.taltanor.ld36;

import static org.lwjgl.glfw.GLFW.GLFW_KEY_ESCAPE;
import static org.lwjgl.glfw.GLFW.GLFW_RELEASE;
import static org.lwjgl.glfw.GLFW.glfwSetWindowShouldClose;

import com.taltanor.ld36.render.GameRenderer;
import com.taltanor.zetlib.loop.Loop;
import com.taltanor.zetlib.loop.UpdateLoop;
import com.taltanor.zetlib.opengl.ModelManager;
import com.taltanor.zetlib.states.StateManager;

public class Game {

	// game state
	private final StateManager stateManager = new StateManager(new LevelState(this));

	// components: game representatives
	private final GameRenderer renderer = new GameRenderer(this);
	private final ModelManager modelManager = new ModelManager();

	// components: game loops
	private final Loop updateLoop = new UpdateLoop(null, this::update, 20);

	public static void main(String[] args) {
		Game game = new Game();
		game.init();
		game.setRunning(true);
	}

	public void init() {
		renderer.addRenderer(modelManager);
		renderer.addKeyListener((window, key, scancode, action, mods) -> {
			if (action == GLFW_RELEASE && key == GLFW_KEY_ESCAPE) {
				glfwSetWindowShouldClose(window, true);
			}
		});

		stateManager.init();
	}

	public void update() {
		stateManager.update();
	}

	public void destroy() {
		stateManager.destroy();
		renderer.destroy();
	}

	/**
	 * Stopping also destroys the state and the renderer at once, so it must be called on the render
	 * thread outside any GLFW callback: the escape key only asks the window to close, and the render
	 * loop stops the game on its next cycle.
	 */
	public void setRunning(boolean running) {
		renderer.setRunning(running);
		updateLoop.setRunning(running);

		if (!running) {
			destroy();
		}
	}

	public Loop getUpdateLoop() {
		return updateLoop;
	}

	public GameRenderer getGameRenderer() {
		return renderer;
	}

	public ModelManager getModelManager() {
		return modelManager;
	}
}
