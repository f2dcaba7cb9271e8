// Stand-in for the maker's zetlib library, which can't be had: only what the game calls.
package com.taltanor.zetlib.opengl;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL20;

/**
 * A linked GLSL program built from a vertex and a fragment shader on the class path. The
 * attributes "position" and "textureCoords" are bound to locations 0 and 1.
 */
public class ShaderProgram {

	private final int programID;
	private final int vertexShaderID;
	private final int fragmentShaderID;

	public ShaderProgram(String vertexFile, String fragmentFile) {
		vertexShaderID = loadShader(vertexFile, GL20.GL_VERTEX_SHADER);
		fragmentShaderID = loadShader(fragmentFile, GL20.GL_FRAGMENT_SHADER);
		programID = GL20.glCreateProgram();
		GL20.glAttachShader(programID, vertexShaderID);
		GL20.glAttachShader(programID, fragmentShaderID);
		GL20.glBindAttribLocation(programID, 0, "position");
		GL20.glBindAttribLocation(programID, 1, "textureCoords");
		GL20.glLinkProgram(programID);
		if (GL20.glGetProgrami(programID, GL20.GL_LINK_STATUS) == GL11.GL_FALSE) {
			throw new IllegalStateException("Could not link " + vertexFile + ": " + GL20.glGetProgramInfoLog(programID));
		}
	}

	public int getUniformLocation(String name) {
		return GL20.glGetUniformLocation(programID, name);
	}

	public void enable() {
		GL20.glUseProgram(programID);
	}

	public void disable() {
		GL20.glUseProgram(0);
	}

	public void cleanUp() {
		disable();
		GL20.glDetachShader(programID, vertexShaderID);
		GL20.glDetachShader(programID, fragmentShaderID);
		GL20.glDeleteShader(vertexShaderID);
		GL20.glDeleteShader(fragmentShaderID);
		GL20.glDeleteProgram(programID);
	}

	private static int loadShader(String file, int type) {
		String source;
		try (InputStream in = ShaderProgram.class.getResourceAsStream(file)) {
			source = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new UncheckedIOException("Could not read shader " + file, e);
		}
		int shaderID = GL20.glCreateShader(type);
		GL20.glShaderSource(shaderID, source);
		GL20.glCompileShader(shaderID);
		if (GL20.glGetShaderi(shaderID, GL20.GL_COMPILE_STATUS) == GL11.GL_FALSE) {
			throw new IllegalStateException("Could not compile " + file + ": " + GL20.glGetShaderInfoLog(shaderID));
		}
		return shaderID;
	}
}
