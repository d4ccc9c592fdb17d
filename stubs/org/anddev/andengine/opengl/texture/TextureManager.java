/*
 * Plain stand-in for AndEngine, written from the game's calls: there is no renderer, so loading a
 * texture uploads nothing.
 */
package org.anddev.andengine.opengl.texture;

public class TextureManager {
	public void loadTexture(final Texture pTexture) {
	}

	public void loadTextures(final Texture... pTextures) {
	}
}
