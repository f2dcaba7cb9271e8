/*
 * Drives the game end to end through Play, using clicks in window pixels or screen coordinates,
 * key events and level ticks, then checks money, health, turrets, enemies and open panels. The
 * expected sums start from 120 money and 100 health on the shipped level.
 */
package com.taltanor.ld36;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_LEFT_SHIFT;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_SPACE;
import static org.lwjgl.glfw.GLFW.GLFW_MOUSE_BUTTON_RIGHT;
import static org.lwjgl.glfw.GLFW.GLFW_PRESS;
import static org.lwjgl.glfw.GLFW.GLFW_RELEASE;

import com.taltanor.ld36.enemy.Enemy;
import com.taltanor.ld36.level.Location;
import com.taltanor.ld36.level.Tile;
import com.taltanor.ld36.render.TurretRenderer;
import com.taltanor.ld36.render.gui.ConstructionInterface;
import com.taltanor.ld36.render.gui.InterfaceRenderer;
import com.taltanor.ld36.render.gui.TileInterfaceComponent;
import com.taltanor.ld36.render.gui.UpgradeInterface;
import com.taltanor.ld36.turret.TurretType;
import com.taltanor.ld36.turret.TurretUpgrade;

import org.junit.jupiter.api.Test;

/**
 * One test for each job a player does, through the clicks, keys and ticks the game takes.
 */
class PlayTest {

	/**
	 * JUnit Jupiter makes a new instance for each test method by default, so every test gets its
	 * own Play and level.
	 */
	private final Play play = new Play();

	/**
	 * Screen distance between neighbouring icons in a panel row: one turret tile plus its padding.
	 */
	private static final float TURRET_STEP = TurretRenderer.TILE_WIDTH + ConstructionInterface.TILES_PADDING_WIDTH;

	/**
	 * Clicks the type in the construction panel's column and age row.
	 */
	private void clickConstruction(TileInterfaceComponent panel, int column, int row) {
		// Icon (column, row) sits at the panel's origin plus the icon offset. It moves right by
		// TURRET_STEP per column and down by a tile height plus padding per row, down being a
		// smaller y on screen.
		play.click(panel.getX() + ConstructionInterface.TILES_OFFSET_X + column * TURRET_STEP,
				panel.getY() + ConstructionInterface.TILES_OFFSET_Y
						- row * (TurretRenderer.TILE_HEIGHT + ConstructionInterface.TILES_PADDING_HEIGHT));
	}

	/**
	 * Clicks an icon of the upgrade panel: the upgrades, then the destroy icon in column 2.
	 */
	private void clickUpgrade(TileInterfaceComponent panel, int column) {
		// Upgrade icons lie in a single row, so only the column varies.
		play.click(panel.getX() + UpgradeInterface.TILES_OFFSET_X + column * TURRET_STEP,
				panel.getY() + UpgradeInterface.TILES_OFFSET_Y);
	}

	/**
	 * Opens the construction panel on the tile and clicks the first type of the first row, which
	 * clickOnAFreeTileThenOnLittleRikeBuildsIt shows to be LITTLE_RIKE.
	 */
	private void build(int x, int y) {
		play.clickTile(x, y);
		clickConstruction(play.panelAt(x, y), 0, 0);
	}

	/**
	 * Fails unless exactly one enemy is alive, then returns it.
	 */
	private Enemy onlyEnemy() {
		assertEquals(1, play.level.getEnemies().size());
		return play.level.getEnemies().iterator().next();
	}

	@Test
	void wavesSpawnAtTheTopWalkToTheBaseAndPayWhenCleared() {
		// After 21 ticks exactly one enemy exists, at (7, 17).
		play.ticks(21);
		assertEquals(new Location(play.level, 7, 17), onlyEnemy().getLocation());

		// Wave 1 is 5 BOBs; the reward comes once the last has reached the base.
		int ticks = 0;
		// Ticks until the wave counter moves. The cap of 2000 makes a wave that never clears fail
		// the assertions instead of looping forever.
		while (play.level.getWaveManager().getCurrentWave() == 0 && ticks++ < 2000) {
			play.level.update(1);
		}

		assertEquals(1, play.level.getWaveManager().getCurrentWave());
		// Five enemies reached the base at one health each: 100 - 5 = 95. The wave's reward of 50
		// is added to the starting 120.
		assertEquals(100 - 5, play.level.getHealth());
		assertEquals(120 + 50, play.level.getMoney());
		// Another 21 ticks bring out the first enemy of the next wave.
		play.ticks(21);
		assertEquals(1, play.level.getEnemies().size());
	}

	@Test
	void clickOnAFreeTileThenOnLittleRikeBuildsIt() {
		play.clickTile(10, 14);
		TileInterfaceComponent panel = play.panelAt(10, 14);
		// The click on a free tile opens the construction panel for that very tile.
		assertSame(play.construction, panel.getType());
		assertSame(play.level.getTileAt(new Location(play.level, 10, 14)), panel.getTile());

		clickConstruction(panel, 0, 0);

		Tile tile = panel.getTile();
		// 120 - 80 = 40, the LITTLE_RIKE's price.
		assertEquals(80, play.level.getMoney());
		assertSame(TurretType.LITTLE_RIKE, tile.getTurret().getType());
		assertSame(tile.getTurret(), play.level.getTurrets().get(tile));
		// A successful build closes the panel.
		assertNull(play.panelAt(10, 14));
	}

	@Test
	void lockedTypeOrTooLittleMoneyBuysNothing() {
		play.clickTile(10, 14);
		TileInterfaceComponent panel = play.panelAt(10, 14);

		// Column 1 of the first row is locked at the start, so this click buys nothing even with
		// 120 money.
		clickConstruction(panel, 1, 0);
		// One short of the price of 40.
		play.level.setMoney(39);
		clickConstruction(panel, 0, 0);

		assertEquals(39, play.level.getMoney());
		assertFalse(panel.getTile().hasTurret());
		// Both failed buys leave the same panel open.
		assertSame(panel, play.panelAt(10, 14));
	}

	@Test
	void turretBesideThePathShootsAnEnemyDeadAndItsRewardIsPaid() {
		// (8, 16) is next to (7, 17), where the first enemy stands after 21 ticks.
		build(8, 16);
		play.ticks(21);
		Enemy first = onlyEnemy();

		int ticks = 0;
		// Ticks until that enemy leaves the level, capped at 200.
		while (play.level.getEnemies().contains(first) && ticks++ < 200) {
			play.level.update(1);
		}

		assertTrue(first.getHealth() <= 0);
		// The build's 80 plus a kill reward of 2, and no health lost, so the enemy died rather
		// than reaching the base.
		assertEquals(80 + 2, play.level.getMoney());
		assertEquals(100, play.level.getHealth());
	}

	@Test
	void clickOnAnUpgradeBuysItsNextLevel() {
		build(10, 14);
		play.clickTile(10, 14);
		TileInterfaceComponent panel = play.panelAt(10, 14);
		assertSame(play.upgrade, panel.getType());

		// Column 0 is RANGE, and its first level costs 15.
		clickUpgrade(panel, 0);

		assertEquals(80 - 15, play.level.getMoney());
		assertEquals(1, panel.getTile().getTurret().getUpgradeLevel(TurretUpgrade.RANGE));
		// A range of 3 grows 1.2 times at level 1.
		assertEquals(3 * 1.2f, panel.getTile().getTurret().getViewingDistance(), 0.0001);
	}

	@Test
	void destroyIconRemovesTheTurretAndClosesThePanel() {
		build(10, 14);
		play.clickTile(10, 14);
		TileInterfaceComponent panel = play.panelAt(10, 14);

		// Column 2 is the destroy icon.
		clickUpgrade(panel, 2);
		// The turret is only removed on the next level update (see
		// LevelTest.removalsWaitForTheNextUpdate).
		play.level.update(1);

		assertFalse(panel.getTile().hasTurret());
		assertTrue(play.level.getTurrets().isEmpty());
		assertNull(play.panelAt(10, 14));
	}

	@Test
	void rightClickClosesTheOpenPanel() {
		play.clickTile(10, 14);
		assertNotNull(play.panelAt(10, 14));

		// (20, 20) is far from the panel, so the right click goes to the background callback, the
		// Mouse.
		play.click(20, 20, GLFW_MOUSE_BUTTON_RIGHT);

		assertNull(play.panelAt(10, 14));
	}

	@Test
	void spaceAndTheSpeedButtonEachTogglePause() {
		play.ticks(22);
		Enemy enemy = onlyEnemy();

		play.key(GLFW_KEY_SPACE, GLFW_PRESS);
		Location before = enemy.getLocation();
		play.ticks(10);
		// While paused, ten ticks leave the enemy where it was.
		assertEquals(before, enemy.getLocation());
		play.key(GLFW_KEY_SPACE, GLFW_PRESS);
		assertFalse(play.level.isPaused());

		// The same place Play gives the speed button.
		float speedX = 1 - 2 * InterfaceRenderer.GUI_TILE_WIDTH;
		float speedY = -1 + InterfaceRenderer.GUI_TILE_HEIGHT;
		play.click(speedX, speedY);
		assertTrue(play.level.isPaused());
		play.click(speedX, speedY);
		assertFalse(play.level.isPaused());
	}

	@Test
	void holdingLeftShiftMovesEnemiesTenTimesAsFar() {
		play.ticks(22);
		Enemy enemy = onlyEnemy();

		play.key(GLFW_KEY_LEFT_SHIFT, GLFW_PRESS);
		float y = enemy.getLocation().getY();
		play.level.update(1);
		// With shift held, one update moves the enemy 0.5 down in y. Released, it moves 0.05, a
		// tenth as far.
		assertEquals(0.5f, y - enemy.getLocation().getY(), 0.0001);

		play.key(GLFW_KEY_LEFT_SHIFT, GLFW_RELEASE);
		y = enemy.getLocation().getY();
		play.level.update(1);
		assertEquals(0.05f, y - enemy.getLocation().getY(), 0.0001);
	}
}
