// Stand-in for the maker's zetlib library, which can't be had: only what the game calls.
package com.taltanor.zetlib.opengl;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL13;
import org.lwjgl.opengl.GL15;
import org.lwjgl.opengl.GL20;
import org.lwjgl.opengl.GL30;

/**
 * Makes models and textures and owns them: destroy frees every vertex array, buffer and texture
 * it made. It draws nothing of its own.
 */
public class ModelManager implements Renderer {

	private final List<Integer> vertexArrays = new ArrayList<Integer>();
	private final List<Integer> buffers = new ArrayList<Integer>();
	private final List<Integer> textures = new ArrayList<Integer>();

	/**
	 * vertices are x, y pairs; every three indices make a triangle.
	 */
	public RawModel createModel(float[] vertices, int[] indices) {
		return createModel(vertices, null, indices);
	}

	public RawModel createModel(float[] vertices, float[] textureCoords, int[] indices) {
		int vertexArrayID = GL30.glGenVertexArrays();
		vertexArrays.add(vertexArrayID);
		GL30.glBindVertexArray(vertexArrayID);

		int indexBuffer = createBuffer();
		GL15.glBindBuffer(GL15.GL_ELEMENT_ARRAY_BUFFER, indexBuffer);
		GL15.glBufferData(GL15.GL_ELEMENT_ARRAY_BUFFER, indices, GL15.GL_STATIC_DRAW);

		storeAttribute(0, vertices);
		if (textureCoords != null) {
			storeAttribute(1, textureCoords);
		}

		GL30.glBindVertexArray(0);
		return new RawModel(vertexArrayID, indices.length);
	}

	private void storeAttribute(int attribute, float[] data) {
		GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, createBuffer());
		GL15.glBufferData(GL15.GL_ARRAY_BUFFER, data, GL15.GL_STATIC_DRAW);
		GL20.glVertexAttribPointer(attribute, 2, GL11.GL_FLOAT, false, 0, 0);
		GL20.glEnableVertexAttribArray(attribute);
		GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, 0);
	}

	private int createBuffer() {
		int buffer = GL15.glGenBuffers();
		buffers.add(buffer);
		return buffer;
	}

	/**
	 * Loads a class-path image as an RGBA texture, its top row first.
	 */
	public int loadTexture(String file) {
		BufferedImage image;
		try (InputStream in = ModelManager.class.getResourceAsStream(file)) {
			image = ImageIO.read(in);
		} catch (IOException e) {
			throw new UncheckedIOException("Could not read texture " + file, e);
		}
		int width = image.getWidth();
		int height = image.getHeight();
		int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
		ByteBuffer buffer = BufferUtils.createByteBuffer(width * height * 4);
		for (int pixel : pixels) {
			buffer.put((byte) (pixel >> 16)).put((byte) (pixel >> 8)).put((byte) pixel).put((byte) (pixel >> 24));
		}
		buffer.flip();

		int textureID = GL11.glGenTextures();
		textures.add(textureID);
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, textureID);
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
		GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA8, width, height, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE,
				buffer);
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, 0);
		return textureID;
	}

	public void render(RawModel model) {
		GL30.glBindVertexArray(model.getVertexArrayID());
		GL11.glDrawElements(GL11.GL_TRIANGLES, model.getVertexCount(), GL11.GL_UNSIGNED_INT, 0);
		GL30.glBindVertexArray(0);
	}

	public void render(TexturedModel model) {
		GL13.glActiveTexture(GL13.GL_TEXTURE0);
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, model.getTextureID());
		render(model.getModel());
	}

	@Override
	public void init() {
	}

	@Override
	public void render(double time) {
	}

	@Override
	public void destroy() {
		for (int vertexArray : vertexArrays) {
			GL30.glDeleteVertexArrays(vertexArray);
		}
		for (int buffer : buffers) {
			GL15.glDeleteBuffers(buffer);
		}
		for (int texture : textures) {
			GL11.glDeleteTextures(texture);
		}
	}
}
