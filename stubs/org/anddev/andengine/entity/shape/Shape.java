/*
 * Plain stand-in for AndEngine, written from the game's calls: an entity with a size that can be
 * touched. Nothing is drawn: there is no renderer.
 */
package org.anddev.andengine.entity.shape;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;

public abstract class Shape extends Entity implements Scene.ITouchArea {
	public Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		mWidth = pWidth;
		mHeight = pHeight;
	}

	/** There is no renderer: nothing is drawn, so nothing is blended. */
	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
	}

	/** There is no renderer: this is never drawn. */
	protected void onInitDraw(final GL10 pGL) {
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		final float[] center = getSceneCenterCoordinates();
		return Math.abs(pX - center[0]) <= getWidthScaled() / 2 && Math.abs(pY - center[1]) <= getHeightScaled() / 2;
	}

	@Override
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		return new float[] { pX - getSceneX(), pY - getSceneY() };
	}
}
