// Stand-in for the maker's zetlib library, which can't be had: only what the game calls.
package com.taltanor.zetlib.loop;

/**
 * Cycles as fast as its callback returns, which for a renderer is as fast as the frames swap.
 */
public class RenderLoop extends Loop {

	public RenderLoop(LoopInitializer initializer, LoopCallback callback) {
		super(initializer, callback, 0);
	}
}
