/*
 * Draws every enemy each frame as a textured sprite from the enemy sheet, with alpha blending,
 * holding the level lock while it walks the enemy set. Position and rotation are blended between
 * the previous and current update state by the cycle progress, and the sheet row comes from the
 * enemy's type.
 */
package com.taltanor.ld36.render;

import com.taltanor.ld36.enemy.Enemy;
import com.taltanor.ld36.level.Level;
import com.taltanor.ld36.level.Location;
import com.taltanor.zetlib.opengl.ModelManager;
import com.taltanor.zetlib.opengl.ModelUtils;
import com.taltanor.zetlib.opengl.RenderUtils;
import com.taltanor.zetlib.opengl.Renderer;
import com.taltanor.zetlib.opengl.ShaderProgram;
import com.taltanor.zetlib.opengl.TexturedModel;
import com.taltanor.zetlib.util.Math2D;

import org.joml.Matrix4f;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL20;

public class EnemyRenderer implements Renderer {
	
	private final Level level;
	private final ModelManager modelManager;
	
	private ShaderProgram enemyShader;
	private TexturedModel enemyModel;
	
	private int transformUniform;
	private int textureOffsetUniform;
	
	/**
	 * Twice the bullet size on each axis.
	 */
	public static float ENEMY_WIDTH = 1 / 16f;
	public static float ENEMY_HEIGHT = 1 / 9f;
	
	public static int SPRITESHEET_WIDTH = 1024;
	public static int SPRITESHEET_HEIGHT = 1024;
	
	public static int SPRITESHEET_ENEMY_WIDTH = 64;
	public static int SPRITESHEET_ENEMY_HEIGHT = 64;
	
	/**
	 * 64 / 1024 gives 0.0625 of the sheet per axis, fixed at class load.
	 */
	public static float ENEMY_SPRITE_WIDTH = (float) SPRITESHEET_ENEMY_WIDTH / SPRITESHEET_WIDTH;
	public static float ENEMY_SPRITE_HEIGHT = (float) SPRITESHEET_ENEMY_HEIGHT / SPRITESHEET_HEIGHT;

	public EnemyRenderer(ModelManager modelManager, Level level) {
		this.modelManager = modelManager;
		this.level = level;
	}

	@Override
	public void init() {
		enemyShader = new EnemyShader();
		enemyModel = ModelUtils.createSprite(modelManager, "/enemies.png", 0, 0, ENEMY_SPRITE_WIDTH, ENEMY_SPRITE_HEIGHT, enemyShader);
		transformUniform = enemyShader.getUniformLocation("transform");
		textureOffsetUniform = enemyShader.getUniformLocation("textureOffset");
	}

	/**
	 * The lock is the same one Level.update holds, so update cannot change the enemy set mid-draw.
	 */
	@Override
	public void render(double time) {
		enemyShader.enable();
		
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

		synchronized (level) {
			for (Enemy enemy : level.getEnemies()) {
				renderEnemy(time, enemy);
			}
		}

		GL11.glDisable(GL11.GL_BLEND);
		enemyShader.disable();
	}

	public void renderEnemy(double time, Enemy enemy) {
		Location locationBefore = enemy.getLocationBefore();
		Location location = enemy.getLocation();
		// Rotation is applied to the unit sprite first, then the scale, then the move to the
		// interpolated position.
		Matrix4f transform = new Matrix4f().identity().translate(enemyX(time, locationBefore, location), enemyY(time, locationBefore, location), 0).scale(ENEMY_WIDTH, ENEMY_HEIGHT, 0).rotate((float) Math2D.lerp(enemy.getRotationBefore(), enemy.getRotation(), time), 0, 0, 1);
		GL20.glUniformMatrix4fv(transformUniform, false, RenderUtils.createFloatBuffer(transform));
		// Column 0 always; a type with texture row 3 samples from v = 0.1875.
		GL20.glUniform2f(textureOffsetUniform, ENEMY_SPRITE_WIDTH * 0, ENEMY_SPRITE_HEIGHT * enemy.getType().getTextureRow());
		modelManager.render(enemyModel);
	}

	public static float enemyX(double time, Location before, Location location) {
		// Offsets by half the enemy width, 1/32, then adds the interpolated tile x times
		// TILE_WIDTH; being static, these need no renderer instance.
		return -1f + (ENEMY_WIDTH / 2) + (float) Math2D.lerp(before.getX(), location.getX(), time) * TurretRenderer.TILE_WIDTH;
	}

	public static float enemyY(double time, Location before, Location location) {
		// With y 0 the center sits ENEMY_HEIGHT / 2, which is 1/18, above -1.
		return -1f + (ENEMY_HEIGHT / 2) + (float) Math2D.lerp(before.getY(), location.getY(), time) * TurretRenderer.TILE_HEIGHT;
	}

	@Override
	public void destroy() {
		enemyShader.cleanUp();
	}

}
