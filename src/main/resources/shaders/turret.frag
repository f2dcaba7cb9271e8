#version 120

varying vec2 passTextureCoords;

uniform sampler2D textureSampler;
// 0 draws the turret greyed, as a locked type.
uniform int useColor;

void main() {
	vec4 texel = texture2D(textureSampler, passTextureCoords);
	if (useColor == 0) {
		float grey = dot(texel.rgb, vec3(0.299, 0.587, 0.114)) * 0.6;
		texel = vec4(grey, grey, grey, texel.a);
	}
	gl_FragColor = texel;
}
