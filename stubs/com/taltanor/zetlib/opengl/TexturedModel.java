// Stand-in for the maker's zetlib library, which can't be had: only what the game calls.
package com.taltanor.zetlib.opengl;

public class TexturedModel {

	private final RawModel model;
	private final int textureID;

	public TexturedModel(RawModel model, int textureID) {
		this.model = model;
		this.textureID = textureID;
	}

	public RawModel getModel() {
		return model;
	}

	public int getTextureID() {
		return textureID;
	}
}
