/*
 * Plain stand-in for AndEngine, written from the game's calls: the view fills the window and
 * touches are scaled to the camera, so the ratio only is kept here.
 */
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
	}
}
