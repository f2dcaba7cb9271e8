/*
 * Builds a tile grid from a map image, then owns the live game state: turrets, enemies, bullets,
 * money, health, the enemy path and the wave manager. Each update first applies queued removals,
 * then advances enemies, turrets, bullets and waves in that order. update and buyTurret
 * synchronize on the level, the same lock the renderers take while drawing.
 */
package com.taltanor.ld36.level;

import com.taltanor.ld36.bullet.Bullet;
import com.taltanor.ld36.enemy.Enemy;
import com.taltanor.ld36.turret.Turret;
import com.taltanor.ld36.turret.TurretUpgrade;
import com.taltanor.ld36.wave.WaveManager;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Level {
	
	/**
	 * A map pixel must equal one of these colors exactly, alpha included, to count as path or
	 * blocked; any other color gives a plain buildable tile.
	 */
	public static final int LEVEL_MAP_PATH_COLOR = Color.BLACK.getRGB();
	public static final int LEVEL_MAP_BLOCKED_COLOR = Color.RED.getRGB();
	
	private final int width;
	private final int height;
	
	private final Map<Location, Tile> tiles = new HashMap<Location, Tile>();
	
	private final Map<Tile, Turret> turrets = new HashMap<Tile, Turret>();
	private final Set<Enemy> enemies = new HashSet<Enemy>();
	private final Set<Bullet> bullets = new HashSet<Bullet>();
	
	/**
	 * Removals are queued here and applied at the start of the next update, so a request made
	 * while the sets below are being iterated does not change them mid-loop.
	 */
	private final Set<Turret> turretsToRemove = new HashSet<Turret>();
	private final Set<Enemy> enemiesToRemove = new HashSet<Enemy>();
	private final Set<Bullet> bulletsToRemove = new HashSet<Bullet>();
	
	private final LevelPath path;
	private final WaveManager waves;
	private final AgeManager ages = new AgeManager();
	
	private boolean paused = false;
	private boolean speedUp = false;
	private Age age = Age.STONE_AGE;
	
	private int money = 120;
	private int health = 100;
	
	/**
	 * The base sits directly below the path target tile at (21, 2) that the constructor hands to
	 * LevelPath.
	 */
	private final Location baseLocation = new Location(this, 21, 1);
	
	public Level(BufferedImage levelMap) {
		this.width = levelMap.getWidth();
		this.height = levelMap.getHeight();
		
		System.out.println("Loading level of size " + width + " x " + height);
		
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				// Image rows run top to bottom while level y runs bottom to top, so with height
				// 18, y = 0 reads image row 17.
				int rgb = levelMap.getRGB(x, this.height - 1 - y);
				Location location = new Location(this, x, y);
				boolean path = rgb == LEVEL_MAP_PATH_COLOR;
				boolean blocked = rgb == LEVEL_MAP_BLOCKED_COLOR;
				Tile tile = new Tile(location, path, blocked);
				tiles.put(location, tile);
			}
		}
		
		Tile pathTarget = this.getTileAt(new Location(this, 21, 2));
		this.path = new LevelPath(this, pathTarget);

		// Enemies spawn at x 7 on the top row.
		Location spawnLocation = new Location(this, 7, this.height - 1);
		this.waves = new WaveManager(this, path, spawnLocation);
	}
	
	public synchronized void update(float duration) {
		for (Turret turret : turretsToRemove) {
			turret.getTile().setTurret(null);
			// The two-argument remove drops the entry only while the tile still maps to this
			// turret.
			turrets.remove(turret.getTile(), turret);
		}
		turretsToRemove.clear();
		
		enemies.removeAll(enemiesToRemove);
		enemiesToRemove.clear();
		bullets.removeAll(bulletsToRemove);
		bulletsToRemove.clear();
		
		// When paused the modifier is 0, so everything gets zero game time while still receiving
		// the real frame duration.
		float gameDuration = duration * this.getGameSpeedModifier();
		
		for (Enemy enemy : enemies) {
			enemy.update(duration, gameDuration);
		}
		
		for (Turret turret : turrets.values()) {
			turret.update(duration, gameDuration);
		}
		
		for (Bullet bullet : bullets) {
			bullet.update(duration, gameDuration);
		}
		
		waves.update(duration, gameDuration);
	}
	
	public Enemy spawnEnemy(Enemy enemy) {
		enemies.add(enemy);
		return enemy;
	}
	
	public Bullet spawnBullet(Bullet bullet) {
		bullets.add(bullet);
		return bullet;
	}
	
	public Turret spawnTurret(Turret turret) {
		turrets.put(turret.getTile(), turret);
		turret.getTile().setTurret(turret);
		return turret;
	}
	
	/**
	 * With 120 money and a cost of 50, the turret is placed and 70 remain; a cost of 130 changes
	 * nothing and returns false.
	 */
	public synchronized boolean buyTurret(Turret turret) {
		int cost = turret.getType().getBuildCost();
		if (money >= cost) {
			money -= cost;
			spawnTurret(turret);
			return true;
		} else {
			return false;
		}
	}
	
	public int getWidth() {
		return width;
	}
	
	public int getHeight() {
		return height;
	}
	
	public Map<Location, Tile> getTiles() {
		return tiles;
	}
	
	/**
	 * Returns null for a location with no tile, such as one outside the map.
	 */
	public Tile getTileAt(Location location) {
		return tiles.get(location);
	}
	
	public Map<Tile, Turret> getTurrets() {
		return turrets;
	}
	
	public Set<Enemy> getEnemies() {
		return enemies;
	}
	
	public Set<Bullet> getBullets() {
		return bullets;
	}
	
	public void removeBullet(Bullet bullet) {
		bulletsToRemove.add(bullet);
	}
	
	public void removeEnemy(Enemy enemy) {
		enemiesToRemove.add(enemy);
	}

	public float getGameSpeedModifier() {
		if (this.isPaused()) {
			return 0.0f;
		}
		
		return this.isSpeedUp() ? 10f : 1f;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public boolean isPaused() {
		return paused;
	}

	public void setSpeedUp(boolean speedUp) {
		this.speedUp = speedUp;
	}

	public boolean isSpeedUp() {
		return speedUp;
	}

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public void addMoney(int money) {
		this.money += money;
	}

	public AgeManager getAgeManager() {
		return ages;
	}
	
	public Location getBaseLocation() {
		return baseLocation;
	}

	public Age getAge() {
		return age;
	}

	public int getHealth() {
		return health;
	}
	
	public void setHealth(int health) {
		this.health = health;
	}
	
	public void addHealth(int health) {
		this.health += health;
	}
	
	public void removeHealth(int health) {
		this.health -= health;
	}

	public WaveManager getWaveManager() {
		return waves;
	}

	public boolean upgradeTurret(Turret turret, TurretUpgrade selectedType) {
		// Upgrades go one level at a time up to 3: from level 2 the next level is 3 and is allowed
		// if affordable, from level 3 the next is 4 and is refused without charging.
		int newLevel = turret.getUpgradeLevel(selectedType) + 1;

		int cost = selectedType.getUpgradeCost(newLevel);
		if (money >= cost && newLevel <= 3) {
			money -= cost;
			turret.setUpgradeLevel(selectedType, newLevel);
			return true;
		} else {
			return false;
		}
	}

	public void removeTurret(Turret turret) {
		turretsToRemove.add(turret);
	}

}
