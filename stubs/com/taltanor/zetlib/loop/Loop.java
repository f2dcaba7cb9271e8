// Stand-in for the maker's zetlib library, which can't be had: only what the game calls.
package com.taltanor.zetlib.loop;

/**
 * Runs its callback over and over on a thread of its own, from setRunning(true) until
 * setRunning(false). The initializer, if any, runs first on that thread.
 */
public abstract class Loop implements Runnable {

	private final LoopInitializer initializer;
	private final LoopCallback callback;

	/**
	 * Length of one cycle; 0 runs the next cycle at once.
	 */
	private final long cycleMillis;

	private volatile boolean running = false;
	private volatile long cycleStartMillis;

	protected Loop(LoopInitializer initializer, LoopCallback callback, long cycleMillis) {
		this.initializer = initializer;
		this.callback = callback;
		this.cycleMillis = cycleMillis;
	}

	/**
	 * Returns whether the state changed.
	 */
	public synchronized boolean setRunning(boolean running) {
		if (this.running == running) {
			return false;
		}
		this.running = running;
		if (running) {
			new Thread(this, getClass().getSimpleName()).start();
		}
		return true;
	}

	@Override
	public void run() {
		if (initializer != null) {
			initializer.init();
		}
		long nextCycleMillis = System.currentTimeMillis();
		while (running) {
			cycleStartMillis = System.currentTimeMillis();
			callback.onCycle();

			nextCycleMillis = Math.max(nextCycleMillis + cycleMillis, cycleStartMillis);
			long wait = nextCycleMillis - System.currentTimeMillis();
			if (wait > 0) {
				try {
					Thread.sleep(wait);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}

	/**
	 * How far, from 0 to 1, the loop is into its current cycle.
	 */
	public double getCycleProgress(long currentMillis) {
		if (cycleMillis <= 0) {
			return 1;
		}
		return Math.min(1, Math.max(0, (double) (currentMillis - cycleStartMillis) / cycleMillis));
	}
}
