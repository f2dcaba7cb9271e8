package com.taltanor.ld36.render;

import com.taltanor.ld36.Game;
import com.taltanor.zetlib.input.KeyAdapter;
import com.taltanor.zetlib.input.KeyCallback;
import com.taltanor.zetlib.loop.LoopCallback;
import com.taltanor.zetlib.loop.LoopInitializer;
import com.taltanor.zetlib.loop.RenderLoop;
import com.taltanor.zetlib.opengl.Renderer;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.glfw.Callbacks;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWErrorCallback;
import org.lwjgl.glfw.GLFWVidMode;
import org.lwjgl.opengl.GL;
import org.lwjgl.opengl.GL11;

/**
 * Owns the GLFW window, the render loop and the input adapters. Each cycle it draws its renderers
 * in the order they were added.
 */
public class GameRenderer implements LoopInitializer, LoopCallback {

	public static final boolean FULLSCREEN = true;

	/**
	 * Overwritten in init with the primary monitor's resolution; read them only after init.
	 */
	public static int WINDOW_WIDTH = 10;
	public static int WINDOW_HEIGHT = 10;

	private final Game game;
	private final RenderLoop loop = new RenderLoop(this, this);

	private final KeyAdapter keyAdapter = new KeyAdapter();
	private final MouseAdapter mouseAdapter = new MouseAdapter();

	private final List<Renderer> renderers = new ArrayList<Renderer>();

	// The window handle
	private long window;

	public GameRenderer(Game game) {
		this.game = game;
	}

	public boolean setRunning(boolean running) {
		return loop.setRunning(running);
	}

	public void init() {
		// Setup an error callback. The default implementation
		// will print the error message in System.err.
		GLFWErrorCallback.createPrint(System.err).set();

		// Initialize GLFW. Most GLFW functions will not work before doing this.
		if (!GLFW.glfwInit()) {
			throw new IllegalStateException("Unable to initialize GLFW");
		}

		// Configure our window
		GLFW.glfwDefaultWindowHints(); // optional, the current window hints are
									// already the default
		GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_FALSE); // the window stays hidden
													// until it is shown below
		GLFW.glfwWindowHint(GLFW.GLFW_RESIZABLE, GLFW.GLFW_TRUE);

		GLFWVidMode vidmode = GLFW.glfwGetVideoMode(GLFW.glfwGetPrimaryMonitor());

		// The window matches the monitor and is created on it, so it is fullscreen and the
		// centring below comes out as 0,0.
		WINDOW_WIDTH = vidmode.width();
		WINDOW_HEIGHT = vidmode.height();

		// Create the window
		window = GLFW.glfwCreateWindow(WINDOW_WIDTH, WINDOW_HEIGHT,
				"Evolutionary Defense", GLFW.glfwGetPrimaryMonitor(), 0L);
		if (window == 0L) {
			throw new RuntimeException("Failed to create the GLFW window");
		}

		// Setup a key callback. It will be called every time a key is pressed,
		// repeated or released.
		GLFW.glfwSetKeyCallback(window, keyAdapter);
		mouseAdapter.setWindow(window);
		GLFW.glfwSetMouseButtonCallback(window, mouseAdapter);

		// Center our window
		GLFW.glfwSetWindowPos(window, (vidmode.width() - WINDOW_WIDTH) / 2,
				(vidmode.height() - WINDOW_HEIGHT) / 2);

		// Make the OpenGL context current
		GLFW.glfwMakeContextCurrent(window);
		// Enable v-sync
		GLFW.glfwSwapInterval(1);

		// Make the window visible
		GLFW.glfwShowWindow(window);

		// Must follow glfwMakeContextCurrent; no GL call works before it, including those in the
		// renderers' init below.
		GL.createCapabilities();
		GL11.glClearColor(1.0f, 0.0f, 0.0f, 0.0f);

		// Renderers added after init are never initialised, so addRenderer must be called before
		// init.
		for (Renderer renderer : renderers) {
			renderer.init();
		}

	}

	public void destroy() {

		// Renderers are freed first, while the context and window still exist.
		for (Renderer renderer : renderers) {
			renderer.destroy();
		}

		// Free the window callbacks and destroy the window
		Callbacks.glfwFreeCallbacks(window);
		GLFW.glfwDestroyWindow(window);

		// Terminate GLFW and free the error callback
		GLFW.glfwTerminate();
		GLFWErrorCallback callback = GLFW.glfwSetErrorCallback(null);
		if (callback != null) {
			callback.free();
		}

	}

	@Override
	public void onCycle() {
		if (GLFW.glfwWindowShouldClose(window)) {
			// Stops the loops and frees the window at once, so this cycle draws nothing more.
			game.setRunning(false);
			return;
		}

		// Progress through the current update cycle, which every renderer uses to interpolate
		// between an entity's previous and current state.
		double time = game.getUpdateLoop().getCycleProgress(
				System.currentTimeMillis());

		// Poll for window events. The key callback above will only be
		// invoked during this call.
		GLFW.glfwPollEvents();

		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);

		for (Renderer renderer : renderers) {
			renderer.render(time);
		}

		GLFW.glfwSwapBuffers(window); // swap the color buffers

	}

	public void addRenderer(Renderer renderer) {
		renderers.add(renderer);
	}

	public void addKeyListener(KeyCallback callback) {
		keyAdapter.registerCallback(callback);
	}

	public void addMouseListener(MouseCallback callback) {
		mouseAdapter.registerCallback(callback);
	}

	public KeyAdapter getKeyAdapter() {
		return keyAdapter;
	}

	public MouseAdapter getMouseAdapter() {
		return mouseAdapter;
	}

}
