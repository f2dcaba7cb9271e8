// Stand-in for the maker's zetlib library, which can't be had: only what the game calls.
package com.taltanor.zetlib.loop;

/**
 * Cycles at a fixed rate.
 */
public class UpdateLoop extends Loop {

	public UpdateLoop(LoopInitializer initializer, LoopCallback callback, int cyclesPerSecond) {
		super(initializer, callback, 1000 / cyclesPerSecond);
	}
}
