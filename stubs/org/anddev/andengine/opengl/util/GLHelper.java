/*
 * Plain stand-in for AndEngine, written from the game's calls. The renderer is not rebuilt: these
 * set no GL state and draw nothing.
 */
package org.anddev.andengine.opengl.util;

import javax.microedition.khronos.opengles.GL10;

public class GLHelper {
	public static void enableTextures(final GL10 pGL) {
	}

	public static void enableTexCoordArray(final GL10 pGL) {
	}

	public static void enableDither(final GL10 pGL) {
	}
}
