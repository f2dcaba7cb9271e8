/*
 * Each frame draws one untextured quad of tile size over the tile under the mouse cursor, reading
 * the cursor position from the game renderer's mouse adapter.
 */
package com.taltanor.ld36.render;

import com.taltanor.ld36.Game;
import com.taltanor.ld36.input.Mouse;
import com.taltanor.ld36.level.Level;
import com.taltanor.ld36.level.Location;
import com.taltanor.zetlib.opengl.ModelManager;
import com.taltanor.zetlib.opengl.RawModel;
import com.taltanor.zetlib.opengl.RenderUtils;
import com.taltanor.zetlib.opengl.Renderer;
import com.taltanor.zetlib.opengl.ShaderProgram;

import org.joml.Matrix4f;
import org.lwjgl.opengl.GL20;

public class GridRenderer implements Renderer {

	private final Level level;
	private final Game game;
	private final ModelManager modelManager;

	private ShaderProgram gridShader;
	private RawModel gridModel;

	private int transformUniform;

	/**
	 * A unit square centered on the origin, with corners listed top-left, bottom-left,
	 * bottom-right, top-right.
	 */
	private static final float[] SPRITE_VERTICES = new float[] { -0.5f, 0.5f, -0.5f, -0.5f, 0.5f, -0.5f, 0.5f, 0.5f };
	/**
	 * Two triangles, 0-1-3 and 3-1-2, split the square along the diagonal from bottom-left to
	 * top-right.
	 */
	private static final int[] SPRITE_INDICES = new int[] { 0, 1, 3, 3, 1, 2 };

	public GridRenderer(ModelManager modelManager, Level level, Game game) {
		this.modelManager = modelManager;
		this.level = level;
		this.game = game;
	}

	@Override
	public void init() {
		gridShader = new GridShader();
		gridModel = modelManager.createModel(SPRITE_VERTICES, SPRITE_INDICES);
		transformUniform = gridShader.getUniformLocation("transform");
	}

	@Override
	public void render(double time) {
		gridShader.enable();

		MouseAdapter adapter = game.getGameRenderer().getMouseAdapter();
		Location location = Mouse.mouseToLocation(adapter.getMouseX(), adapter.getMouseY(), level);

		// Scaling the unit square by the tile size makes it exactly one tile wide and high, and it
		// is then moved to TurretRenderer's position for that tile.
		Matrix4f transform = new Matrix4f()
				.identity()
				.translate(TurretRenderer.tileX(time, location), TurretRenderer.tileY(time, location), 0)
				.scale(TurretRenderer.TILE_WIDTH, TurretRenderer.TILE_HEIGHT, 0);
		GL20.glUniformMatrix4fv(transformUniform, false, RenderUtils.createFloatBuffer(transform));

		modelManager.render(gridModel);

		gridShader.disable();
	}

	@Override
	public void destroy() {
		gridShader.cleanUp();
	}

}
