/*
 * Holds which turret types each age offers, with an empty list for the modern era, and sets the
 * lock flags on the shared turret type constants, so each construction leaves only LITTLE_RIKE
 * unlocked again.
 */
package com.taltanor.ld36.level;

import com.taltanor.ld36.turret.TurretType;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AgeManager {

	private final Map<Age, List<TurretType>> types;

	public AgeManager() {
		this.types = new HashMap<>();
		types.put(Age.STONE_AGE, Arrays.asList(TurretType.LITTLE_RIKE, TurretType.AXE_THROWER));
		types.put(Age.DARK_AGE, Arrays.asList(TurretType.AMY));
		types.put(Age.MODERN_ERA, Arrays.asList());

		TurretType.LITTLE_RIKE.setLocked(false);
		TurretType.AXE_THROWER.setLocked(true);
		TurretType.AMY.setLocked(true);
	}

	public List<TurretType> getTurretTypes(Age age) {
		return types.get(age);
	}

}
