// Stand-in for the maker's zetlib library, which can't be had: only what the game calls.
package com.taltanor.zetlib.states;

public interface GameState {

	void init();

	void update();

	void destroy();
}
