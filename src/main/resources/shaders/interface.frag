#version 120

varying vec2 passTextureCoords;

uniform sampler2D textureSampler;
uniform vec4 color;

void main() {
	gl_FragColor = texture2D(textureSampler, passTextureCoords) * color;
}
