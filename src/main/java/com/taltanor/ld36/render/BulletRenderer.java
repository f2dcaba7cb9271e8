/*
 * Draws every bullet each frame as one textured sprite from a sprite sheet, with alpha blending,
 * while holding the level lock so the bullet set is not changed during the walk. Position and
 * rotation are blended between each bullet's previous and current state by the frame's progress
 * through the update cycle, and positions use the turret renderer's tile size. init must run with
 * a current GL context before render.
 */
package com.taltanor.ld36.render;

import com.taltanor.ld36.bullet.Bullet;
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

public class BulletRenderer implements Renderer {
	
	private final Level level;
	private final ModelManager modelManager;
	
	private ShaderProgram bulletShader;
	private TexturedModel bulletModel;
	
	private int transformUniform;
	private int textureOffsetUniform;
	
	public static float BULLET_WIDTH = 1 / 32f;
	public static float BULLET_HEIGHT = 1 / 18f;
	
	public static int SPRITESHEET_WIDTH = 256;
	public static int SPRITESHEET_HEIGHT = 256;
	
	public static int SPRITESHEET_BULLET_WIDTH = 16;
	public static int SPRITESHEET_BULLET_HEIGHT = 16;
	
	/**
	 * Each sprite covers 16 / 256 = 0.0625 of the sheet per axis; these values are computed once
	 * at class load from the fields above.
	 */
	public static float BULLET_SPRITE_WIDTH = (float) SPRITESHEET_BULLET_WIDTH / SPRITESHEET_WIDTH;
	public static float BULLET_SPRITE_HEIGHT = (float) SPRITESHEET_BULLET_HEIGHT / SPRITESHEET_HEIGHT;

	public BulletRenderer(ModelManager modelManager, Level level) {
		this.modelManager = modelManager;
		this.level = level;
	}

	@Override
	public void init() {
		bulletShader = new EnemyShader();
		bulletModel = ModelUtils.createSprite(modelManager, "/bullets.png", 0, 0, BULLET_SPRITE_WIDTH, BULLET_SPRITE_HEIGHT, bulletShader);
		transformUniform = bulletShader.getUniformLocation("transform");
		textureOffsetUniform = bulletShader.getUniformLocation("textureOffset");
	}

	@Override
	public void render(double time) {
		bulletShader.enable();
		
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

		synchronized (level) {
			for (Bullet bullet : level.getBullets()) {
				renderBullet(time, bullet);
			}
		}

		GL11.glDisable(GL11.GL_BLEND);
		bulletShader.disable();
	}

	public void renderBullet(double time, Bullet bullet) {
		Location locationBefore = bullet.getLocationBefore();
		Location location = bullet.getLocation();
		// JOML applies these right to left to each vertex: rotate, then scale to bullet size, then
		// move to the interpolated center.
		Matrix4f transform = new Matrix4f().identity().translate(bulletX(time, locationBefore, location), bulletY(time, locationBefore, location), 0).scale(BULLET_WIDTH, BULLET_HEIGHT, 0).rotate((float) Math2D.lerp(bullet.getRotationBefore(), bullet.getRotation(), time), 0, 0, 1);
		GL20.glUniformMatrix4fv(transformUniform, false, RenderUtils.createFloatBuffer(transform));
		// Always column 0; the row picks the sprite, so texture row 2 starts at v = 0.125.
		GL20.glUniform2f(textureOffsetUniform, BULLET_SPRITE_WIDTH * 0, BULLET_SPRITE_HEIGHT * bullet.getTextureRow());
		modelManager.render(bulletModel);
	}

	public float bulletX(double time, Location before, Location location) {
		// Tile x 0 is centered half a tile to the right of -1, and each further tile adds
		// TILE_WIDTH.
		return -1f + (TurretRenderer.TILE_WIDTH / 2) + (float) Math2D.lerp(before.getX(), location.getX(), time) * TurretRenderer.TILE_WIDTH;
	}

	public float bulletY(double time, Location before, Location location) {
		return -1f + (TurretRenderer.TILE_HEIGHT / 2) + (float) Math2D.lerp(before.getY(), location.getY(), time) * TurretRenderer.TILE_HEIGHT;
	}

	@Override
	public void destroy() {
		bulletShader.cleanUp();
	}

}
