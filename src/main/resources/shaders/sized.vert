#version 120

// The quad and its texture span size x one sprite cell, starting at textureOffset.

attribute vec2 position;
attribute vec2 textureCoords;

varying vec2 passTextureCoords;

uniform mat4 transform;
uniform vec2 textureOffset;
uniform vec2 size;

void main() {
	gl_Position = transform * vec4(position * size, 0.0, 1.0);
	passTextureCoords = textureCoords * size + textureOffset;
}
