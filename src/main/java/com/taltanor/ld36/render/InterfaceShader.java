package com.taltanor.ld36.render;

import com.taltanor.zetlib.opengl.ShaderProgram;

/**
 * Draws size x one sprite cell, its texels multiplied by color. Uniforms: transform, textureOffset, size, color.
 */
public class InterfaceShader extends ShaderProgram {

	public InterfaceShader() {
		super("/shaders/sized.vert", "/shaders/interface.frag");
	}
}
