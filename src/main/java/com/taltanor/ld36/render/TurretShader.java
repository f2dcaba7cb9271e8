package com.taltanor.ld36.render;

import com.taltanor.zetlib.opengl.ShaderProgram;

/**
 * Draws one sprite cell, greyed where useColor is 0. Uniforms: transform, textureOffset, useColor.
 */
public class TurretShader extends ShaderProgram {

	public TurretShader() {
		super("/shaders/sprite.vert", "/shaders/turret.frag");
	}
}
