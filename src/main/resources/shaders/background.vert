#version 120

// Stretches the unit quad over the whole screen.

attribute vec2 position;
attribute vec2 textureCoords;

varying vec2 passTextureCoords;

void main() {
	gl_Position = vec4(position * 2.0, 0.0, 1.0);
	passTextureCoords = textureCoords;
}
