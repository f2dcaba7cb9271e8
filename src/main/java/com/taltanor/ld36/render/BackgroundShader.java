package com.taltanor.ld36.render;

import com.taltanor.zetlib.opengl.ShaderProgram;

/**
 * Draws its texture over the whole screen.
 */
public class BackgroundShader extends ShaderProgram {

	public BackgroundShader() {
		super("/shaders/background.vert", "/shaders/texture.frag");
	}
}
