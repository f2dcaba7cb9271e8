package com.taltanor.ld36.level;

/**
 * The ages in the order they are played.
 */
public enum Age {
	STONE_AGE,
	DARK_AGE,
	MODERN_ERA;

	/**
	 * Null after the last age.
	 */
	public Age next() {
		Age[] ages = values();
		return ordinal() + 1 < ages.length ? ages[ordinal() + 1] : null;
	}
}
