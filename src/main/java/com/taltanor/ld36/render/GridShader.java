package com.taltanor.ld36.render;

import com.taltanor.zetlib.opengl.ShaderProgram;

/**
 * Draws a model in plain white. Uniform: transform.
 */
public class GridShader extends ShaderProgram {

	public GridShader() {
		super("/shaders/grid.vert", "/shaders/grid.frag");
	}
}
