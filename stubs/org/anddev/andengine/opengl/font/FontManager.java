/*
 * Plain stand-in for AndEngine, written from the game's calls: there is no renderer, so loading a
 * font uploads nothing.
 */
package org.anddev.andengine.opengl.font;

public class FontManager {
	public void loadFont(final Font pFont) {
	}

	public void loadFonts(final Font... pFonts) {
	}
}
