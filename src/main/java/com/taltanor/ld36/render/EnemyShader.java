package com.taltanor.ld36.render;

import com.taltanor.zetlib.opengl.ShaderProgram;

/**
 * Draws one sprite cell. Uniforms: transform, textureOffset.
 */
public class EnemyShader extends ShaderProgram {

	public EnemyShader() {
		super("/shaders/sprite.vert", "/shaders/texture.frag");
	}
}
