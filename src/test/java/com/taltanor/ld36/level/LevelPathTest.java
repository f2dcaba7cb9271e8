/*
 * Checks LevelPath toward the tile (21, 2) on the shipped level. From every path tile, repeated
 * next steps stay on the path, move one neighbour at a time and arrive at the target.
 */
package com.taltanor.ld36.level;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.taltanor.ld36.ShippedLevel;
import com.taltanor.ld36.enemy.Enemy;
import com.taltanor.ld36.enemy.EnemyType;

import org.junit.jupiter.api.Test;

class LevelPathTest {

	private final Level level = ShippedLevel.load();
	private final Tile target = ShippedLevel.tile(level, 21, 2);
	private final LevelPath path = new LevelPath(level, target);

	/**
	 * The path steps an enemy, so a BOB is made standing on the tile.
	 */
	private Tile next(Tile from) {
		return path.getNextTile(new Enemy(EnemyType.BOB, from.getLocation(), path));
	}

	@Test
	void everyPathTileLeadsStepByStepToTheTarget() {
		for (Tile start : level.getTiles().values()) {
			if (!start.isPath()) {
				continue;
			}
			Tile tile = start;
			// The walk is limited to width times height steps, the tile count. A cycle in the path
			// then ends the loop and fails the final assertSame instead of hanging.
			for (int step = 0; step < level.getWidth() * level.getHeight() && tile != target; step++) {
				Tile to = next(tile);
				assertTrue(to.isPath());
				// A squared distance of exactly 1 means an orthogonal neighbour.
				assertTrue(to.getLocation().getDistanceSquared(tile.getLocation()) == 1);
				tile = to;
			}
			assertSame(target, tile, "from " + start.getLocation().getX() + ", " + start.getLocation().getY());
		}
	}

	@Test
	void targetAndTilesOffThePathGiveThemselves() {
		Tile grass = ShippedLevel.tile(level, 10, 14);

		// A tile off the path and the target both map to themselves.
		assertSame(grass, next(grass));
		assertSame(target, next(target));
	}
}
