/*
 * Draws every turret of the level and then the base from one sprite sheet, using two shaders that
 * share a single sprite model. render enables the turret shader with alpha blending, draws each
 * turret under the level lock, disables it, and then draws the base with the static shader.
 * startRendering, renderTurret and stopRendering are public so other code can draw turret icons;
 * renderTurret needs startRendering to have run, because it sets uniforms on the turret shader.
 * tileX and tileY map grid cells to screen positions and are shared with the interface code.
 */
package com.taltanor.ld36.render;

import com.taltanor.ld36.level.Level;
import com.taltanor.ld36.level.Location;
import com.taltanor.ld36.turret.Turret;
import com.taltanor.ld36.turret.TurretType;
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

public class TurretRenderer implements Renderer {

	private final Level level;
	private final ModelManager modelManager;

	private TexturedModel model;

	private ShaderProgram turretShader;
	private int transformUniform;
	private int textureOffsetUniform;
	private int useColorUniform;

	private ShaderProgram staticShader;
	private int staticTransformUniform;
	private int staticTextureOffsetUniform;
	private int staticSizeUniform;

	public static float TILE_WIDTH;
	public static float TILE_HEIGHT;
	public static int SPRITESHEET_WIDTH;
	public static int SPRITESHEET_HEIGHT;
	public static int SPRITESHEET_TILE_WIDTH;
	public static int SPRITESHEET_TILE_HEIGHT;

	static {
		TILE_WIDTH = 0.0625f;
		TILE_HEIGHT = 0.11111111f;
		SPRITESHEET_WIDTH = 1024;
		SPRITESHEET_HEIGHT = 1024;
		SPRITESHEET_TILE_WIDTH = 64;
		SPRITESHEET_TILE_HEIGHT = 64;
	}

	/**
	 * Static initializers run in source order, so the block above has already set the sheet sizes:
	 * 64 / 1024 gives 0.0625 for both, the size of one sheet cell.
	 */
	public static float TILE_SPRITE_WIDTH = (float) SPRITESHEET_TILE_WIDTH / SPRITESHEET_WIDTH;
	public static float TILE_SPRITE_HEIGHT = (float) SPRITESHEET_TILE_HEIGHT / SPRITESHEET_HEIGHT;
	
	public TurretRenderer(ModelManager modelManager, Level level) {
		this.modelManager = modelManager;
		this.level = level;
	}

	@Override
	public void init() {
		turretShader = new TurretShader();
		staticShader = new StaticShader();
		// Uniform locations are looked up once here and reused every frame.
		transformUniform = turretShader.getUniformLocation("transform");
		textureOffsetUniform = turretShader.getUniformLocation("textureOffset");
		useColorUniform = turretShader.getUniformLocation("useColor");
		staticTransformUniform = staticShader.getUniformLocation("transform");
		staticTextureOffsetUniform = staticShader.getUniformLocation("textureOffset");
		staticSizeUniform = staticShader.getUniformLocation("size");
		// One cell-sized sprite is shared by both shaders; each draw picks the visible cell
		// through the textureOffset uniform.
		model = ModelUtils.createSprite(modelManager, "/turrets.png", 0f, 0f, TILE_SPRITE_WIDTH, TILE_SPRITE_HEIGHT,
				turretShader, staticShader);
	}

	@Override
	public void render(double time) {
		startRendering();
		// Turrets are read under the level lock, while shader enable and disable stay outside it.
		synchronized (level) {
			for (Turret turret : level.getTurrets().values()) {
				renderTurret(time, turret);
			}
		}
		stopRendering();
		renderBase(time);
	}
	
	public void startRendering() {
		turretShader.enable();
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
	}
	
	public void stopRendering() {
		GL11.glDisable(GL11.GL_BLEND);
		turretShader.disable();
	}

	public void renderTurret(double time, Turret turret) {
		Location at = turret.getLocation();
		// The drawn angle is blended between the previous and the current rotation, with time as
		// the blend factor.
		renderTurret(time, tileX(time, at), tileY(time, at), turret.getType(), (float) Math2D.lerp(turret.getRotationBefore(), turret.getRotation(), time));
	}
	
	/**
	 * Draws an unrotated turret at any screen position, for icons placed outside the grid.
	 */
	public void renderTurret(double time, float x, float y, TurretType type) {
		renderTurret(time, x, y, type, 0);
	}
	
	public void renderTurret(double time, float x, float y, TurretType type, float rotation) {
		// JOML post-multiplies, so vertices are rotated first, then scaled to one tile, then moved
		// to x and y; the zero z scale flattens depth.
		Matrix4f transform = new Matrix4f().identity().translate(x, y, 0).scale(TILE_WIDTH, TILE_HEIGHT, 0).rotate(rotation, 0, 0, 1);
		GL20.glUniformMatrix4fv(transformUniform, false, RenderUtils.createFloatBuffer(transform));
		// Uses column 0 of the sheet, with the row chosen by the turret type.
		GL20.glUniform2f(textureOffsetUniform, TILE_SPRITE_WIDTH * 0, TILE_SPRITE_HEIGHT * type.getTextureRow());
		// useColor is 1 for unlocked types and 0 for locked ones.
		GL20.glUniform1i(useColorUniform, !type.isLocked() ? 1 : 0);
		modelManager.render(model);
	}

	public void renderBase(double time) {
		staticShader.enable();
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		
		// The base uses the static shader, whose size uniform the turret shader lacks, and starts
		// at sheet column 3, row 0.
		Location at = level.getBaseLocation();
		Matrix4f transform = new Matrix4f().identity().translate(tileX(time, at), tileY(time, at), 0).scale(TILE_WIDTH, TILE_HEIGHT, 0);
		GL20.glUniformMatrix4fv(staticTransformUniform, false, RenderUtils.createFloatBuffer(transform));
		GL20.glUniform2f(staticTextureOffsetUniform, TILE_SPRITE_WIDTH * 3, TILE_SPRITE_HEIGHT * 0);
		GL20.glUniform2f(staticSizeUniform, 5, 3);
		modelManager.render(model);
		staticShader.disable();
		GL11.glDisable(GL11.GL_BLEND);
		turretShader.disable();
	}
	
	public static float tileX(double time, Location location) {
		// Maps a grid column to the centre of its cell, counting from -1: with TILE_WIDTH 0.0625,
		// column 0 gives -0.96875 and column 2 gives -0.84375.
		return -1f + TILE_WIDTH / 2 + location.getX() * TILE_WIDTH;
	}

	public static float tileY(double time, Location location) {
		// Same mapping for rows using TILE_HEIGHT, so row 0 is centred just above -1.
		return -1f + TILE_HEIGHT / 2 + location.getY() * TILE_HEIGHT;
	}

	@Override
	public void destroy() {
		turretShader.cleanUp();
		staticShader.cleanUp();
	}
}
