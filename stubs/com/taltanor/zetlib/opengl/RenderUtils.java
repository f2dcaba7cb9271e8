// Stand-in for the maker's zetlib library, which can't be had: only what the game calls.
package com.taltanor.zetlib.opengl;

import java.nio.FloatBuffer;

import org.joml.Matrix4f;
import org.lwjgl.BufferUtils;

public class RenderUtils {

	/**
	 * The matrix in column-major order, ready for glUniformMatrix4fv.
	 */
	public static FloatBuffer createFloatBuffer(Matrix4f matrix) {
		return matrix.get(BufferUtils.createFloatBuffer(16));
	}
}
