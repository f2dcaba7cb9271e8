// Stand-in for the maker's zetlib library, which can't be had: only what the game calls.
package com.taltanor.zetlib.input;

@FunctionalInterface
public interface KeyCallback {

	void invoke(long window, int key, int scancode, int action, int mods);
}
