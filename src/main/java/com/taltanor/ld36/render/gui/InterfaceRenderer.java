/*
 * Draws the game's 2D overlay by rendering one textured quad many times. Before each draw, the
 * shader's transform, texture-offset, size and color uniforms are set to choose the position and
 * the sprite-sheet cell. render() turns on the shader and alpha blending, draws enemy health bars,
 * then each component through its type, then the tile cursor, and turns both off again. As a mouse
 * callback, it sends a click inside a component's bounds to that component's type, and any other
 * click to the background callback. init() must run before render or any draw helper, because it
 * creates the shader, the model and the uniform locations.
 */
package com.taltanor.ld36.render.gui;

import com.taltanor.ld36.Game;
import com.taltanor.ld36.enemy.Enemy;
import com.taltanor.ld36.input.Mouse;
import com.taltanor.ld36.level.Level;
import com.taltanor.ld36.level.Location;
import com.taltanor.ld36.level.Tile;
import com.taltanor.ld36.render.EnemyRenderer;
import com.taltanor.ld36.render.GameRenderer;
import com.taltanor.ld36.render.InterfaceShader;
import com.taltanor.ld36.render.MouseAdapter;
import com.taltanor.ld36.render.MouseCallback;
import com.taltanor.ld36.render.TurretRenderer;
import com.taltanor.ld36.turret.Turret;
import com.taltanor.zetlib.opengl.ModelManager;
import com.taltanor.zetlib.opengl.ModelUtils;
import com.taltanor.zetlib.opengl.RenderUtils;
import com.taltanor.zetlib.opengl.Renderer;
import com.taltanor.zetlib.opengl.ShaderProgram;
import com.taltanor.zetlib.opengl.TexturedModel;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL20;

public class InterfaceRenderer implements Renderer, MouseCallback {

	private final Level level;
	private final Game game;

	private final ModelManager modelManager;
	private final MouseAdapter mouse;

	private ShaderProgram interfaceShader;

	private TexturedModel interfaceModel;

	private int transformUniform;
	private int textureOffsetUniform;
	private int sizeUniform;
	private int colorUniform;

	/**
	 * Scale factors that size the sprite quad to one GUI tile; hit boxes in getClickedOn use the
	 * same -1..1 screen units.
	 */
	public static float GUI_TILE_WIDTH = 1f / 16f;
	public static float GUI_TILE_HEIGHT = 1f / 9f;

	public static int SPRITESHEET_WIDTH = 1024;
	public static int SPRITESHEET_HEIGHT = 1024;

	public static int SPRITESHEET_TILE_WIDTH = 64;
	public static int SPRITESHEET_TILE_HEIGHT = 64;

	/**
	 * One sprite-sheet cell in texture coordinates, 64 / 1024 = 0.0625; a texture offset is a cell
	 * column or row times this value.
	 */
	public static float GUI_TILE_SPRITE_WIDTH = (float) SPRITESHEET_TILE_WIDTH / SPRITESHEET_WIDTH;
	public static float GUI_TILE_SPRITE_HEIGHT = (float) SPRITESHEET_TILE_HEIGHT / SPRITESHEET_HEIGHT;

	private final List<InterfaceType<?>> interfaceTypes = new ArrayList<InterfaceType<?>>();
	/**
	 * Components are drawn in list order, so later ones appear on top, but getClickedOn returns
	 * the earliest match, so earlier ones win a click where they overlap.
	 */
	private final List<InterfaceComponent> components = new ArrayList<InterfaceComponent>();

	/**
	 * Must be set before any click lands outside every component, because invoke calls it directly
	 * in that case.
	 */
	private MouseCallback backgroundMouseCallback = null;

	public InterfaceRenderer(ModelManager modelManager, MouseAdapter mouse, Level level, Game game) {
		this.modelManager = modelManager;
		this.mouse = mouse;
		this.level = level;
		this.game = game;
	}

	@Override
	public void init() {
		interfaceShader = new InterfaceShader();

		// The model covers only the sheet cell at 0,0; every other sprite is chosen by shifting it
		// with the textureOffset uniform.
		interfaceModel = ModelUtils.createSprite(modelManager, "/gui.png", 0, 0, GUI_TILE_SPRITE_WIDTH, GUI_TILE_SPRITE_HEIGHT, interfaceShader);

		this.transformUniform = interfaceShader.getUniformLocation("transform");
		this.textureOffsetUniform = interfaceShader.getUniformLocation("textureOffset");
		this.sizeUniform = interfaceShader.getUniformLocation("size");
		this.colorUniform = interfaceShader.getUniformLocation("color");

		// Registration is what routes mouse events to invoke.
		mouse.registerCallback(this);
	}

	@Override
	public void render(double time) {
		startRendering();

		renderHealthBars(time);

		for (InterfaceComponent component : components) {
			component.getType().render(component, time);
		}

		// Drawn after the components so the cursor appears above them.
		renderCursor(time);

		stopRendering();
	}

	public void startRendering() {
		interfaceShader.enable();
		GL11.glEnable(GL11.GL_BLEND);
		// Standard alpha blending, which the translucent range circle drawn by renderRange depends
		// on.
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
	}

	public void stopRendering() {
		GL11.glDisable(GL11.GL_BLEND);
		interfaceShader.disable();
	}

	public void renderHealthBars(double time) {
		// Resets size and color, because renderRange and component types change them and the
		// values carry over from the previous draw.
		GL20.glUniform2f(sizeUniform, 1, 1);
		GL20.glUniform4f(colorUniform, 1, 1, 1, 1);

		// Holds the level's monitor while iterating, so code that also synchronizes on the level
		// cannot change the enemies mid-draw.
		synchronized (level) {
			for (Enemy enemy : level.getEnemies()) {
				Location location = enemy.getLocation();
				Location locationBefore = enemy.getLocationBefore();
				// The bar follows the enemy's interpolated position between its previous and
				// current location and sits 0.06 units above it.
				Matrix4f transform = new Matrix4f().identity().translate(EnemyRenderer.enemyX(time, locationBefore, location), EnemyRenderer.enemyY(time, locationBefore, location) + 0.06f, 0).scale(GUI_TILE_WIDTH, GUI_TILE_HEIGHT, 0);
				GL20.glUniformMatrix4fv(transformUniform, false, RenderUtils.createFloatBuffer(transform));
				// Column from healthModifierX, row 1 of the sheet.
				GL20.glUniform2f(textureOffsetUniform, GUI_TILE_SPRITE_WIDTH * healthModifierX(enemy), GUI_TILE_SPRITE_HEIGHT * 1);
				modelManager.render(interfaceModel);
			}
		}
	}

	public int healthModifierX(Enemy enemy) {
		double healthRatio = enemy.getHealth() / enemy.getType().getMaximumHealth();
		// Maps the health ratio to columns 0 to 7 by truncation: full health gives 7, and half
		// health gives 3.5, which becomes 3.
		return (int) (healthRatio * 7.0);
	}

	public void renderCursor(double time) {
		MouseAdapter adapter = game.getGameRenderer().getMouseAdapter();
		// No cursor is drawn while the pointer is over a component.
		if (getClickedOn(adapter.getMouseX(), adapter.getMouseY()) != null) {
			return;
		}
		
		// Pulses with a period of about 942 ms (2π × 150), between (1.5 − 0.2) × 0.8 = 1.04 and
		// (1.5 + 0.2) × 0.8 = 1.36.
		float scale = (float) ((1.5 + Math.sin(System.currentTimeMillis() / 150.0) / 5.0) * 0.8);
		// Check view distance
		Location location = Mouse.mouseToLocation(adapter.getMouseX(), adapter.getMouseY(), level);
		Tile tile = level.getTileAt(location);
		// Over a turret, its viewing range is drawn instead of the cursor, at an opacity of scale
		// / 5, about 0.21 to 0.27.
		if (tile != null && tile.hasTurret()) {
			Turret turret = tile.getTurret();
			renderRange(location, turret.getViewingDistance(), time, scale / 5f);
			return;
		}

		GL20.glUniform2f(sizeUniform, 1, 1);
		GL20.glUniform4f(colorUniform, 1, 1, 1, 1);

		Matrix4f transform = new Matrix4f().identity().translate(TurretRenderer.tileX(time, location), TurretRenderer.tileY(time, location), 0).scale(GUI_TILE_WIDTH * scale, GUI_TILE_HEIGHT * scale, 0);
		GL20.glUniformMatrix4fv(transformUniform, false, RenderUtils.createFloatBuffer(transform));
		// Row 2, column 2 where a turret could be placed and column 3 otherwise, including when
		// there is no tile under the pointer.
		GL20.glUniform2f(textureOffsetUniform, GUI_TILE_SPRITE_WIDTH * cursorModifierX(level.getTileAt(location)), GUI_TILE_SPRITE_HEIGHT * 2);
		modelManager.render(interfaceModel);
	}

	public int cursorModifierX(Tile tile) {
		if (tile != null && tile.couldPlaceTurret()) {
			return 2;
		}
		return 3;
	}

	public void renderMoney(int money, float x, float y) {
		renderMoney(money, x, y, 1);
	}

	public void renderMoney(int money, float x, float y, float scale) {
		renderNumber(money, x, y, scale);
		// renderNumber puts the last digit at x and earlier digits to its left, so the coin icon
		// goes one scaled tile to the right.
		Matrix4f transform = new Matrix4f().identity().translate(x + GUI_TILE_WIDTH * scale, y, 0).scale(GUI_TILE_WIDTH * scale, GUI_TILE_HEIGHT * scale, 0);
		GL20.glUniformMatrix4fv(transformUniform, false, RenderUtils.createFloatBuffer(transform));
		GL20.glUniform2f(textureOffsetUniform, GUI_TILE_SPRITE_WIDTH * 5, GUI_TILE_SPRITE_HEIGHT * 2);
		renderModel();
	}

	public void renderHealth(int health, float x, float y) {
		renderNumber(health, x, y);
		Matrix4f transform = new Matrix4f().identity().translate(x + GUI_TILE_WIDTH, y, 0).scale(GUI_TILE_WIDTH, GUI_TILE_HEIGHT, 0);
		GL20.glUniformMatrix4fv(transformUniform, false, RenderUtils.createFloatBuffer(transform));
		// Health icon at column 6, row 2, always drawn unscaled.
		GL20.glUniform2f(textureOffsetUniform, GUI_TILE_SPRITE_WIDTH * 6, GUI_TILE_SPRITE_HEIGHT * 2);
		renderModel();
	}

	public void renderNumber(int number, float x, float y) {
		renderNumber(number, x, y, 1);
	}

	public void renderNumber(int number, float x, float y, float scale) {
		GL20.glUniform2f(sizeUniform, 1, 1);
		GL20.glUniform4f(colorUniform, 1, 1, 1, 1);

		// Digits come out least significant first and are drawn right to left: 305 puts 5 at x, 0
		// one tile left, and 3 two tiles left. The do-while makes 0 draw a single "0".
		int remain = number;
		do {
			int digit = remain % 10;
			remain /= 10;
			renderDigit(digit, x, y, scale);
			x -= GUI_TILE_WIDTH * scale;
		} while (remain > 0);
	}

	public void renderString(String str, float x, float y) {
		GL20.glUniform2f(sizeUniform, 1, 1);
		GL20.glUniform4f(colorUniform, 1, 1, 1, 1);

		// Unlike renderNumber, text runs left to right starting at x.
		for (char c : str.toCharArray()) {
			renderCharacter(c, x, y);
			x += GUI_TILE_WIDTH;
		}
	}

	public void renderDigit(int digit, float x, float y) {
		renderDigit(digit, x, y, 1);
	}

	public void renderDigit(int digit, float x, float y, float scale) {
		Matrix4f transform = new Matrix4f().identity().translate(x, y, 0).scale(GUI_TILE_WIDTH * scale, GUI_TILE_HEIGHT * scale, 0);
		GL20.glUniformMatrix4fv(transformUniform, false, RenderUtils.createFloatBuffer(transform));
		// Row 0 holds the digits, with digit n at column n.
		GL20.glUniform2f(textureOffsetUniform, GUI_TILE_SPRITE_WIDTH * digitModifierX(digit), GUI_TILE_SPRITE_HEIGHT * 0);
		renderModel();
	}

	public void renderCharacter(char c, float x, float y) {
		Matrix4f transform = new Matrix4f().identity().translate(x, y, 0).scale(GUI_TILE_WIDTH, GUI_TILE_HEIGHT, 0);
		GL20.glUniformMatrix4fv(transformUniform, false, RenderUtils.createFloatBuffer(transform));
		GL20.glUniform2f(textureOffsetUniform, GUI_TILE_SPRITE_WIDTH * characterModifierX(c), GUI_TILE_SPRITE_HEIGHT * 0);
		renderModel();
	}

	public void renderRange(Location at, float radius, double time) {
		renderRange(at, radius, time, 0.2f);
	}

	public void renderRange(Location at, float radius, double time, float opacity) {
		// The quad scale is 2 × radius fifths of a tile, so radius 5 gives twice the tile size.
		// The size uniform becomes 5 by 5 and the color alpha becomes the opacity; both stay set
		// for later draws.
		Matrix4f transform = new Matrix4f().identity().translate(TurretRenderer.tileX(time, at), TurretRenderer.tileY(time, at), 0).scale((GUI_TILE_WIDTH / 5) * 2 * radius, (GUI_TILE_HEIGHT / 5) * 2 * radius, 0);
		GL20.glUniformMatrix4fv(transformUniform, false, RenderUtils.createFloatBuffer(transform));
		GL20.glUniform2f(textureOffsetUniform, GUI_TILE_SPRITE_WIDTH * 6, GUI_TILE_SPRITE_HEIGHT * 3);
		GL20.glUniform2f(sizeUniform, 5, 5);
		GL20.glUniform4f(colorUniform, 1, 1, 1, opacity);
		renderModel();
	}

	public int digitModifierX(int digit) {
		return digit;
	}

	public int characterModifierX(char c) {
		// Digits map to columns 0 to 9 and '/' to column 10; any other character falls back to
		// column 0, the same cell as '0'.
		if (Character.isDigit(c)) {
			return c - '0';
		} else if (c == '/') {
			return 10;
		} else {
			return 0;
		}
	}

	public void addInterfaceType(InterfaceType<?> type) {
		interfaceTypes.add(type);
	}

	/**
	 * Returns its argument so a caller can create, register and keep the component in one
	 * expression.
	 */
	public InterfaceComponent addInterfaceComponent(InterfaceComponent component) {
		this.components.add(component);
		return component;
	}

	public void removeInterfaceComponent(InterfaceComponent component) {
		this.components.remove(component);
	}

	public void renderModel() {
		modelManager.render(interfaceModel);
	}

	@Override
	public void destroy() {
		interfaceShader.cleanUp();
	}

	/**
	 * These uniform getters let component types such as SpeedInterface set up their own draws.
	 */
	public int getColorUniform() {
		return colorUniform;
	}

	public int getSizeUniform() {
		return sizeUniform;
	}

	public int getTransformUniform() {
		return transformUniform;
	}

	public int getTextureOffsetUniform() {
		return textureOffsetUniform;
	}

	public Game getGame() {
		return game;
	}

	public Level getLevel() {
		return level;
	}

	public void setBackgroundMouseCallback(MouseCallback backgroundMouseCallback) {
		this.backgroundMouseCallback = backgroundMouseCallback;
	}

	@Override
	public void invoke(long window, double mouseX, double mouseY, int button, int action, int mods) {
		InterfaceComponent component = getClickedOn(mouseX, mouseY);
		if (component != null) {
			component.getType().handleInput(component, mouseX, mouseY, button, action, mods);
		} else {
			backgroundMouseCallback.invoke(window, mouseX, mouseY, button, action, mods);
		}
	}

	public InterfaceComponent getClickedOn(double mouseX, double mouseY) {
		// Maps window pixels to -1..1 screen units with y flipped, because window y grows
		// downward: mouseY 0 gives 1 and mouseY equal to the window height gives -1.
		float x = (float) (mouseX / GameRenderer.WINDOW_WIDTH * 2 - 1);
		float y = (float) ((GameRenderer.WINDOW_HEIGHT - mouseY) / GameRenderer.WINDOW_HEIGHT * 2 - 1);
		for (InterfaceComponent component : components) {
			if (isInBounds(x, y, component)) {
				return component;
			}
		}
		return null;
	}

	/**
	 * The component's x,y is its centre, and all four edges count as inside.
	 */
	public static boolean isInBounds(float pointX, float pointY, float x, float y, float width, float height) {
		float halfWidth = width / 2;
		float halfHeight = height / 2;

		return x - halfWidth <= pointX && pointX <= x + halfWidth && y - halfHeight <= pointY && pointY <= y + halfHeight;
	}

	public static boolean isInBounds(float pointX, float pointY, InterfaceComponent component) {
		return isInBounds(pointX, pointY, component.getX(), component.getY(), component.getType().getWidth(), component.getType().getHeight());
	}

	public MouseAdapter getMouseAdapter() {
		return mouse;
	}
}
