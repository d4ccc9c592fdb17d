/* Plain stand-in for AndEngine, written from the game's calls. */
package org.anddev.andengine.util;

public enum HorizontalAlign {
	LEFT,
	CENTER
}
