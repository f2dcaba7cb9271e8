// Stand-in for the maker's zetlib library, which can't be had: only what the game calls.
package com.taltanor.zetlib.states;

/**
 * Hands init, update and destroy to its state.
 */
public class StateManager {

	private final GameState state;

	public StateManager(GameState state) {
		this.state = state;
	}

	public void init() {
		state.init();
	}

	public void update() {
		state.update();
	}

	public void destroy() {
		state.destroy();
	}
}
