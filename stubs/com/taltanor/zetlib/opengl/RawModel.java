// Stand-in for the maker's zetlib library, which can't be had: only what the game calls.
package com.taltanor.zetlib.opengl;

public class RawModel {

	private final int vertexArrayID;
	private final int vertexCount;

	public RawModel(int vertexArrayID, int vertexCount) {
		this.vertexArrayID = vertexArrayID;
		this.vertexCount = vertexCount;
	}

	public int getVertexArrayID() {
		return vertexArrayID;
	}

	public int getVertexCount() {
		return vertexCount;
	}
}
