package com.taltanor.ld36.render;

import com.taltanor.zetlib.opengl.ShaderProgram;

/**
 * Draws size x one sprite cell. Uniforms: transform, textureOffset, size.
 */
public class StaticShader extends ShaderProgram {

	public StaticShader() {
		super("/shaders/sized.vert", "/shaders/texture.frag");
	}
}
