// Stand-in for the maker's zetlib library, which can't be had: only what the game calls.
package com.taltanor.zetlib.opengl;

public class ModelUtils {

	/**
	 * A unit quad centred on 0: top-left, bottom-left, bottom-right, top-right.
	 */
	private static final float[] SPRITE_VERTICES = new float[] { -0.5f, 0.5f, -0.5f, -0.5f, 0.5f, -0.5f, 0.5f, 0.5f };
	private static final int[] SPRITE_INDICES = new int[] { 0, 1, 3, 3, 1, 2 };

	/**
	 * The quad shows the part of the class-path image from (u, v) to (u + w, v + h), v counting
	 * down from the image's top row. Every shader given draws it through attribute 0 (position)
	 * and 1 (textureCoords), which ShaderProgram binds.
	 */
	public static TexturedModel createSprite(ModelManager modelManager, String texture, float u, float v, float w,
			float h, ShaderProgram... shaders) {
		float[] textureCoords = new float[] { u, v, u, v + h, u + w, v + h, u + w, v };
		RawModel model = modelManager.createModel(SPRITE_VERTICES, textureCoords, SPRITE_INDICES);
		return new TexturedModel(model, modelManager.loadTexture(texture));
	}
}
