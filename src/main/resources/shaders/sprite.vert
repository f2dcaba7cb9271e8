#version 120

// One sprite cell, picked by textureOffset.

attribute vec2 position;
attribute vec2 textureCoords;

varying vec2 passTextureCoords;

uniform mat4 transform;
uniform vec2 textureOffset;

void main() {
	gl_Position = transform * vec4(position, 0.0, 1.0);
	passTextureCoords = textureCoords + textureOffset;
}
