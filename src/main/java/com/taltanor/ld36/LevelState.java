/*
 * Loads the level from a bundled map image when constructed. On init it attaches to the game's
 * shared renderer a keyboard listener, drawers for the map, grid, enemies, turrets and bullets,
 * and an interface renderer holding the wave, money, health and speed panels at fixed spots. The
 * construction and upgrade panels are only handed to the mouse callback, which opens them for a
 * clicked tile. Each update advances the level by one fixed step.
 */
package com.taltanor.ld36;

import com.taltanor.ld36.input.Keyboard;
import com.taltanor.ld36.input.Mouse;
import com.taltanor.ld36.level.Level;
import com.taltanor.ld36.render.BulletRenderer;
import com.taltanor.ld36.render.EnemyRenderer;
import com.taltanor.ld36.render.GameRenderer;
import com.taltanor.ld36.render.GridRenderer;
import com.taltanor.ld36.render.LevelRenderer;
import com.taltanor.ld36.render.TurretRenderer;
import com.taltanor.ld36.render.gui.ConstructionInterface;
import com.taltanor.ld36.render.gui.HealthInterface;
import com.taltanor.ld36.render.gui.InterfaceComponent;
import com.taltanor.ld36.render.gui.InterfaceRenderer;
import com.taltanor.ld36.render.gui.InterfaceType;
import com.taltanor.ld36.render.gui.MoneyInterface;
import com.taltanor.ld36.render.gui.SpeedInterface;
import com.taltanor.ld36.render.gui.UpgradeInterface;
import com.taltanor.ld36.render.gui.WaveInterface;
import com.taltanor.zetlib.opengl.ModelManager;
import com.taltanor.zetlib.states.GameState;

import java.io.IOException;

import javax.imageio.ImageIO;

public class LevelState implements GameState {

	private final Game game;
	private final Level level;

	public LevelState(Game game) {
		this.game = game;

		try {
			// Reading happens in the constructor, before init. An IOException is rethrown
			// unchecked, while a missing resource gives a null stream, which ImageIO.read rejects
			// with an IllegalArgumentException instead.
			this.level = new Level(ImageIO.read(LevelState.class.getResourceAsStream("/level.png")));
		} catch (IOException e) {
			throw new RuntimeException("Could not read level map image", e);
		}
	}

	@Override
	public void init() {
		GameRenderer renderer = game.getGameRenderer();
		ModelManager models = game.getModelManager();

		renderer.addKeyListener(new Keyboard(level));
		renderer.addRenderer(new LevelRenderer(models, level));
		renderer.addRenderer(new GridRenderer(models, level, game));

		// Kept in a local because the construction and upgrade panels built below need the same
		// turret renderer.
		TurretRenderer turretRenderer = new TurretRenderer(models, level);
		renderer.addRenderer(new EnemyRenderer(models, level));
		renderer.addRenderer(turretRenderer);
		renderer.addRenderer(new BulletRenderer(models, level));

		InterfaceRenderer interfaceRenderer = new InterfaceRenderer(models, renderer.getMouseAdapter(), level, game);
		renderer.addRenderer(interfaceRenderer);

		{
			InterfaceType<?> waveInterface = new WaveInterface(interfaceRenderer);
			interfaceRenderer.addInterfaceType(waveInterface);
			// Positions are counted in GUI tiles from the -1 and 1 edges. The wave panel sits two
			// tiles in from the left and one below the top, and money mirrors it on the right.
			// Health and speed sit one tile above the bottom, five and two tiles in from the
			// right.
			interfaceRenderer.addInterfaceComponent(
					new InterfaceComponent(-1 + 2 * InterfaceRenderer.GUI_TILE_WIDTH,
							1 - 1 * InterfaceRenderer.GUI_TILE_HEIGHT, waveInterface));
		}
		{
			InterfaceType<?> moneyInterface = new MoneyInterface(interfaceRenderer);
			interfaceRenderer.addInterfaceType(moneyInterface);
			interfaceRenderer.addInterfaceComponent(
					new InterfaceComponent(1 - 2 * InterfaceRenderer.GUI_TILE_WIDTH,
							1 - 1 * InterfaceRenderer.GUI_TILE_HEIGHT, moneyInterface));
		}
		{
			InterfaceType<?> healthInterface = new HealthInterface(interfaceRenderer);
			interfaceRenderer.addInterfaceType(healthInterface);
			interfaceRenderer.addInterfaceComponent(
					new InterfaceComponent(1 - 5 * InterfaceRenderer.GUI_TILE_WIDTH,
							-1 + 1 * InterfaceRenderer.GUI_TILE_HEIGHT, healthInterface));
		}
		{
			InterfaceType<?> speedInterface = new SpeedInterface(interfaceRenderer);
			interfaceRenderer.addInterfaceType(speedInterface);
			interfaceRenderer.addInterfaceComponent(
					new InterfaceComponent(1 - 2 * InterfaceRenderer.GUI_TILE_WIDTH,
							-1 + 1 * InterfaceRenderer.GUI_TILE_HEIGHT, speedInterface));
		}

		// These two types are registered by the Mouse constructor, not here, and get no fixed
		// component.
		ConstructionInterface constructInterface = new ConstructionInterface(interfaceRenderer, turretRenderer);
		UpgradeInterface upgradeInterface = new UpgradeInterface(interfaceRenderer, turretRenderer);

		interfaceRenderer
				.setBackgroundMouseCallback(new Mouse(level, interfaceRenderer, constructInterface, upgradeInterface));
	}

	@Override
	public void update() {
		// A fixed step of 1 per tick, however long the tick took.
		level.update(1);
	}

	@Override
	public void destroy() {

	}
}
