/*
 * Plain stand-in for AndEngine, written from the game's calls. There is no renderer: nothing is
 * uploaded, and only the regions' sizes matter.
 */
package org.anddev.andengine.opengl.texture;

public class Texture {
	public Texture(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
	}
}
