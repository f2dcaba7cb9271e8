/*
 * Runs a breadth-first search outward from the target over path tiles, recording for each reached
 * tile the step that leads toward the target by a shortest route; enemies then ask for their next
 * tile.
 */
package com.taltanor.ld36.level;

import com.taltanor.ld36.enemy.Enemy;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;

public class LevelPath {
	
	private final Tile target;
	private final Map<Tile, Direction> directionMap;
	
	public LevelPath(Level level, Tile target) {
		this.target = target;
		this.directionMap = new HashMap<Tile, Direction>();
		
		Queue<Tile> toProcess = new ArrayDeque<Tile>();
		toProcess.add(target);
		
		while (!toProcess.isEmpty()) {
			Tile next = toProcess.poll();
			
			for (Direction backwardsDirection : Direction.values()) {
				Tile neighbor = next.getNeighbor(backwardsDirection);
				if (neighbor != null) {
					if (!directionMap.containsKey(neighbor) && neighbor.isPath()) {
						// A tile reached by stepping in a direction from its parent stores the
						// reverse step, which leads back to that parent.
						directionMap.put(neighbor, backwardsDirection.reverse());
						toProcess.add(neighbor);
					}
				}
			}
		}
	}
	
	public Tile getNextTile(Enemy enemy) {
		Location location = enemy.getLocation().toTileLocation();
		Tile from = location.getLevel().getTileAt(location);
		// The target, tiles off the path or unreachable, and locations outside the map return the
		// tile itself, which is null outside the map.
		if (from != target && directionMap.containsKey(from)) {
			return from.getNeighbor(directionMap.get(from));
		} else {
			return from;
		}
	}

	public Tile getTarget() {
		return target;
	}

}
