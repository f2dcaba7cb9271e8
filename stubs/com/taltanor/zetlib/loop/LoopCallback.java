// Stand-in for the maker's zetlib library, which can't be had: only what the game calls.
package com.taltanor.zetlib.loop;

@FunctionalInterface
public interface LoopCallback {

	void onCycle();
}
