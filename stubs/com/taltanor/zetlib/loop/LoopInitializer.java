// Stand-in for the maker's zetlib library, which can't be had: only what the game calls.
package com.taltanor.zetlib.loop;

/**
 * Runs once on the loop's own thread before its first cycle.
 */
@FunctionalInterface
public interface LoopInitializer {

	void init();
}
