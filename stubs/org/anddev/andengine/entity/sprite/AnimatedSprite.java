/*
 * Plain stand-in for AndEngine, written from the game's calls: a sprite the size of one tile that
 * steps its tiles in time.
 */
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedSprite extends BaseSprite {
	private final TiledTextureRegion mTiledTextureRegion;
	private long[] mFrameDurations;
	private int mFirstTileIndex;
	private int mLastTileIndex;
	private boolean mLoop;
	private boolean mAnimationRunning;
	private float mFrameMillisElapsed;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight());
		mTiledTextureRegion = pTiledTextureRegion;
	}

	/**
	 * Nothing checks that pFrameDurations has one entry per tile from pFirstTileIndex to
	 * pLastTileIndex, while AndEngine throws IllegalArgumentException when the counts differ.
	 */
	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex,
			final boolean pLoop) {
		mFrameDurations = pFrameDurations;
		mFirstTileIndex = pFirstTileIndex;
		mLastTileIndex = pLastTileIndex;
		mLoop = pLoop;
		mFrameMillisElapsed = 0;
		mAnimationRunning = true;
		mTiledTextureRegion.setCurrentTileIndex(pFirstTileIndex);
	}

	public int getCurrentTileIndex() {
		return mTiledTextureRegion.getCurrentTileIndex();
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (mAnimationRunning) {
			mFrameMillisElapsed += pSecondsElapsed * 1000;
			int tile = getCurrentTileIndex();
			while (mAnimationRunning && mFrameMillisElapsed >= mFrameDurations[tile - mFirstTileIndex]) {
				mFrameMillisElapsed -= mFrameDurations[tile - mFirstTileIndex];
				if (tile < mLastTileIndex) {
					tile++;
				} else if (mLoop) {
					tile = mFirstTileIndex;
				} else {
					mAnimationRunning = false;
				}
			}
			mTiledTextureRegion.setCurrentTileIndex(tile);
		}
		super.onUpdate(pSecondsElapsed);
	}
}
