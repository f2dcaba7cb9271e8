// Stand-in for the maker's zetlib library, which can't be had: only what the game calls.
package com.taltanor.zetlib.opengl;

/**
 * Drawn by the render loop: init once with the GL context current, render every frame with the
 * update loop's cycle progress, destroy before the context goes.
 */
public interface Renderer {

	void init();

	void render(double time);

	void destroy();
}
