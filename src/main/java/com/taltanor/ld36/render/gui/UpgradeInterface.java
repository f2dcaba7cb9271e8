/*
 * Draws and drives the upgrade panel that opens over a turret's tile. Each frame, render first
 * turns the mouse position into a hovered upgrade column or the destroy column, then draws the
 * range circle, the background, one icon and level bar per upgrade, the destroy icon and the next
 * level's cost. The hover result is kept in selectedType and destroy, which handleInput later
 * reads on a left click to upgrade or remove the turret. So a click acts on whatever the most
 * recent render pass found under the mouse.
 */
package com.taltanor.ld36.render.gui;

import static org.lwjgl.glfw.GLFW.GLFW_MOUSE_BUTTON_LEFT;
import static org.lwjgl.glfw.GLFW.GLFW_PRESS;
import static org.lwjgl.opengl.GL20.glUniform2f;
import static org.lwjgl.opengl.GL20.glUniform4f;
import static org.lwjgl.opengl.GL20.glUniformMatrix4fv;

import com.taltanor.ld36.render.GameRenderer;
import com.taltanor.ld36.render.MouseAdapter;
import com.taltanor.ld36.render.TurretRenderer;
import com.taltanor.ld36.turret.Turret;
import com.taltanor.ld36.turret.TurretUpgrade;
import com.taltanor.zetlib.opengl.RenderUtils;

import java.util.List;

import org.joml.Matrix4f;

public class UpgradeInterface implements TileInterface
{
	private final InterfaceRenderer renderer;
	private final TurretRenderer turretRenderer;

	/**
	 * Icon columns are spaced TurretRenderer.TILE_WIDTH plus this padding apart, starting one GUI
	 * tile plus padding left of the component's x.
	 */
	public static float TILES_PADDING_WIDTH = InterfaceRenderer.GUI_TILE_WIDTH / 4;
	public static float TILES_OFFSET_X = -(InterfaceRenderer.GUI_TILE_WIDTH + TILES_PADDING_WIDTH);
	public static float TILES_OFFSET_Y = -0.75f * InterfaceRenderer.GUI_TILE_HEIGHT;

	/**
	 * Equal to TILES_PADDING_WIDTH, and BARS_OFFSET_X matches TILES_OFFSET_X, so each level bar
	 * lines up under its icon column.
	 */
	public static float BARS_PADDING_WIDTH = InterfaceRenderer.GUI_TILE_WIDTH / 4;
	public static float BARS_WIDTH = TurretRenderer.TILE_WIDTH;
	public static float BARS_HEIGHT = TurretRenderer.TILE_HEIGHT / 2;
	public static float BARS_OFFSET_X = -(InterfaceRenderer.GUI_TILE_WIDTH + TILES_PADDING_WIDTH);
	public static float BARS_OFFSET_Y = 0.25f * InterfaceRenderer.GUI_TILE_HEIGHT;

	public static float MONEY_OFFSET_X = 0.4f * InterfaceRenderer.GUI_TILE_WIDTH;
	public static float MONEY_OFFSET_Y = 1.25f * InterfaceRenderer.GUI_TILE_HEIGHT;

	/**
	 * Hover state recomputed by updateMouseHover on every render; at most one of selectedType and
	 * destroy is set at a time.
	 */
	private TurretUpgrade selectedType = null;
	private boolean destroy = false;

	public UpgradeInterface(InterfaceRenderer renderer, TurretRenderer turretRenderer)
	{
		this.renderer = renderer;
		this.turretRenderer = turretRenderer;
	}

	public void render(InterfaceComponent component, double time)
	{
		// Hover must be updated before drawing, because the range preview and the cost label both
		// depend on selectedType.
		updateMouseHover(component);
		renderInterface((TileInterfaceComponent) component, time);
	}

	public void renderInterface(TileInterfaceComponent component, double time)
	{
		Turret turret = component.getTile().getTurret();

		// = Range =
		float range = turret.getViewingDistance();
		if (selectedType == TurretUpgrade.RANGE)
		{
			// upgrades stop at level 3
			if (turret.getUpgradeLevel(selectedType) < 3)
			{
				// Previews the range the next level would give, not the current one. For example,
				// a base range of 3 at level 0 previews 3 × 1.2 = 3.6; at level 3 nothing is
				// previewed and the current range is drawn.
				range = turret.getType().getBaseViewingDistance()
						* TurretUpgrade.getModifier(selectedType, turret.getUpgradeLevel(selectedType) + 1);
			}
		}
		renderer.renderRange(turret.getLocation(), range, time);

		// = Background =
		Matrix4f transform = new Matrix4f().identity()
				.translate(component.getX(), component.getY(), 0)
				.scale(InterfaceRenderer.GUI_TILE_WIDTH, InterfaceRenderer.GUI_TILE_HEIGHT, 0);
		// GL uniforms keep their values between draws, so every draw here sets transform, texture
		// offset, size and color again rather than inherit them from the previous draw.
		glUniformMatrix4fv(renderer.getTransformUniform(), false, RenderUtils.createFloatBuffer(transform));

		glUniform2f(renderer.getTextureOffsetUniform(), InterfaceRenderer.GUI_TILE_SPRITE_WIDTH * 2,
				InterfaceRenderer.GUI_TILE_SPRITE_HEIGHT * 9);
		// The 4 by 4 size differs from the 1 by 1 used by the icons, so the background takes a
		// larger region of the sprite sheet.
		glUniform2f(renderer.getSizeUniform(), 4, 4);
		glUniform4f(renderer.getColorUniform(), 1, 1, 1, 1);

		renderer.renderModel();

		// = Upgrades =
		List<TurretUpgrade> upgrades = turret.getType().getUpgradeTypes();
		for (int upgradeTypeIndex = 0; upgradeTypeIndex < upgrades.size(); upgradeTypeIndex++)
		{
			TurretUpgrade upgrade = upgrades.get(upgradeTypeIndex);
			int level = turret.getUpgradeLevel(upgrade);

			// Column i sits at TILES_OFFSET_X + i × (TILE_WIDTH + padding) from the component, the
			// same spacing getSelectedType divides by when hit-testing.
			float tileX = TILES_OFFSET_X + component.getX()
					+ upgradeTypeIndex * (TurretRenderer.TILE_WIDTH + TILES_PADDING_WIDTH);
			float tileY = TILES_OFFSET_Y + component.getY();
			renderUpgradeIcon(upgrade, tileX, tileY);

			float barX = BARS_OFFSET_X + component.getX()
					+ upgradeTypeIndex * (TurretRenderer.TILE_WIDTH + BARS_PADDING_WIDTH);
			float barY = BARS_OFFSET_Y + component.getY();
			renderBar(upgrade, level, barX, barY);
		}

		// = Destroy =
		float destroyX = TILES_OFFSET_X + component.getX() + 2 * (TurretRenderer.TILE_WIDTH + TILES_PADDING_WIDTH);
		float destroyY = TILES_OFFSET_Y + component.getY();
		// The destroy icon uses column 2, which is the column right after the two upgrades every
		// TurretType is given. getSelectedType treats the column equal to the upgrade count as
		// destroy, so the two agree.
		renderDestroyIcon(destroyX, destroyY);

		// = Money Info =
		if (selectedType != null && turret.getUpgradeLevel(selectedType) < 3)
		{
			// Shows the cost of the next level, which is (level + 1) × 15; a turret at level 1
			// shows 30.
			renderer.renderMoney(selectedType.getUpgradeCost(turret.getUpgradeLevel(selectedType) + 1),
					component.getX() + MONEY_OFFSET_X,
					component.getY() + MONEY_OFFSET_Y, 0.8f);
		}
	}

	public void renderUpgradeIcon(TurretUpgrade upgradeType, float x, float y)
	{
		Matrix4f transform = new Matrix4f().identity()
				.translate(x, y, 0)
				.scale(InterfaceRenderer.GUI_TILE_WIDTH, InterfaceRenderer.GUI_TILE_HEIGHT, 0);
		glUniformMatrix4fv(renderer.getTransformUniform(), false, RenderUtils.createFloatBuffer(transform));

		// The icon's column on the sprite sheet is 7 plus the enum ordinal, so SHOOT_SPEED, RANGE
		// and DAMAGE take columns 7, 8 and 9 of row 2.
		glUniform2f(renderer.getTextureOffsetUniform(), InterfaceRenderer.GUI_TILE_SPRITE_WIDTH
				* (7 + upgradeType.ordinal()),
				InterfaceRenderer.GUI_TILE_SPRITE_HEIGHT * 2);
		glUniform2f(renderer.getSizeUniform(), 1, 1);
		glUniform4f(renderer.getColorUniform(), 1, 1, 1, 1);

		renderer.renderModel();
	}

	public void renderDestroyIcon(float x, float y)
	{
		Matrix4f transform = new Matrix4f().identity()
				.translate(x, y, 0)
				.scale(InterfaceRenderer.GUI_TILE_WIDTH, InterfaceRenderer.GUI_TILE_HEIGHT, 0);
		glUniformMatrix4fv(renderer.getTransformUniform(), false, RenderUtils.createFloatBuffer(transform));

		glUniform2f(renderer.getTextureOffsetUniform(), InterfaceRenderer.GUI_TILE_SPRITE_WIDTH
				* 10,
				InterfaceRenderer.GUI_TILE_SPRITE_HEIGHT * 2);
		glUniform2f(renderer.getSizeUniform(), 1, 1);
		glUniform4f(renderer.getColorUniform(), 1, 1, 1, 1);

		renderer.renderModel();
	}

	public void renderBar(TurretUpgrade upgradeType, int level, float x, float y)
	{
		Matrix4f transform = new Matrix4f().identity()
				.translate(x, y, 0)
				.scale(InterfaceRenderer.GUI_TILE_WIDTH, InterfaceRenderer.GUI_TILE_HEIGHT, 0);
		glUniformMatrix4fv(renderer.getTransformUniform(), false, RenderUtils.createFloatBuffer(transform));

		// Each level picks its own sprite row: levels 0 to 3 use rows 7 to 10 of column 0.
		glUniform2f(renderer.getTextureOffsetUniform(), InterfaceRenderer.GUI_TILE_SPRITE_WIDTH * 0,
				InterfaceRenderer.GUI_TILE_SPRITE_HEIGHT * (7 + level));
		glUniform2f(renderer.getSizeUniform(), 2, 1);
		glUniform4f(renderer.getColorUniform(), 1, 1, 1, 1);

		renderer.renderModel();
	}

	public void updateMouseHover(InterfaceComponent component)
	{
		MouseAdapter mouse = renderer.getMouseAdapter();
		selectedType = getSelectedType((TileInterfaceComponent) component, mouse.getMouseX(), mouse.getMouseY());
	}

	/**
	 * The action depends on the state left by the last render's hover check. A hovered upgrade
	 * takes precedence, though destroy is only ever true when no upgrade is hovered.
	 */
	public void handleInput(InterfaceComponent rawComponent, double x, double y, int button, int action, int mods)
	{
		if (button == GLFW_MOUSE_BUTTON_LEFT && action == GLFW_PRESS)
		{
			TileInterfaceComponent component = (TileInterfaceComponent) rawComponent;
			Turret turret = component.getTile().getTurret();

			if (selectedType != null)
			{
				// The upgrade goes through the level rather than through turret.setUpgradeLevel
				// directly.
				renderer.getLevel().upgradeTurret(turret, selectedType);
			}
			else if (destroy)
			{
				turret.destroy();
				// The panel is removed together with the turret, so no further render reaches a
				// turret that is gone.
				renderer.removeInterfaceComponent(component);
			}
		}
	}

	public TurretUpgrade getSelectedType(TileInterfaceComponent component, double mouseX, double mouseY)
	{
		// Maps window pixels to -1..1 device coordinates. y is flipped because pixel rows grow
		// downward; for example, mouseY = 0 gives y = 1.
		float x = (float) ((mouseX / GameRenderer.WINDOW_WIDTH) * 2 - 1);
		float y = (float) (((GameRenderer.WINDOW_HEIGHT - mouseY) / GameRenderer.WINDOW_HEIGHT) * 2 - 1);

		// Adding half a tile centres each column's hit area on its icon before dividing by the
		// column spacing. Rounds down, so a point left of the first column gives -1.
		int xGrid = (int) Math.floor((x - TILES_OFFSET_X - component.getX() + TurretRenderer.TILE_WIDTH / 2)
				/ (TurretRenderer.TILE_WIDTH + TILES_PADDING_WIDTH));

		Turret turret = component.getTile().getTurret();
		// destroy is cleared before any early return, so a miss never leaves the destroy choice
		// active.
		this.destroy = false;
		// This allows xGrid to equal the upgrade count, which is the extra column that holds the
		// destroy icon.
		if (xGrid < 0 || xGrid > turret.getType().getUpgradeTypes().size())
		{
			return null;
		}
		// The hit band spans one tile height, centred on the icon row's y.
		if (y < TILES_OFFSET_Y + component.getY() - TurretRenderer.TILE_HEIGHT / 2
				|| y >= TILES_OFFSET_Y + component.getY() + TurretRenderer.TILE_HEIGHT
						- TurretRenderer.TILE_HEIGHT / 2)
		{
			return null;
		}
		if (xGrid == turret.getType().getUpgradeTypes().size())
		{
			this.destroy = true;
			return null;
		}

		return turret.getType().getUpgradeTypes().get(xGrid);
	}

	public float getWidth()
	{
		// Four GUI tiles wide, and 3.5 tiles high below.
		return InterfaceRenderer.GUI_TILE_WIDTH * 4;
	}

	public float getHeight()
	{
		return InterfaceRenderer.GUI_TILE_HEIGHT * 3.5f;
	}

	public float getYOffset()
	{
		// Places the panel below its anchor: with a height of 3.5 tiles, the offset is -(1.75 + 1)
		// = -2.75 tiles.
		return -(getHeight() / 2 + InterfaceRenderer.GUI_TILE_HEIGHT);
	}
}
