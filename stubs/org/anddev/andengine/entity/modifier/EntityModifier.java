/*
 * Plain stand-in for AndEngine, written from the game's calls: the time kept by every entity
 * modifier. Each update sets the eased share of the change done, and the whole change at the end,
 * where the listener is called once. A sequence or a parallel modifier holds its parts here.
 */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.ease.EaseLinear;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public abstract class EntityModifier implements IEntityModifier {
	private final float mDuration;
	private final IEaseFunction mEaseFunction;
	private float mSecondsElapsed;
	private boolean mFinished;
	private IModifierListener<IEntity> mModifierListener;
	protected final IEntityModifier[] mModifiers;

	protected EntityModifier(final float pDuration, final IEaseFunction pEaseFunction,
			final IEntityModifier... pModifiers) {
		mDuration = pDuration;
		mEaseFunction = pEaseFunction == null ? EaseLinear.getInstance() : pEaseFunction;
		mModifiers = pModifiers;
	}

	protected void onSetValue(final IEntity pEntity, final float pPercentage) {
	}

	/** Called with the seconds that this update used. */
	protected void onElapse(final float pSecondsUsed, final IEntity pEntity) {
		onSetValue(pEntity, isEnding() ? 1 : mEaseFunction.getPercentage(mSecondsElapsed, mDuration));
	}

	protected boolean isEnding() {
		return mSecondsElapsed >= mDuration;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		if (mFinished) {
			return 0;
		}
		final float used = Math.min(pSecondsElapsed, mDuration - mSecondsElapsed);
		mSecondsElapsed += used;
		onElapse(used, pEntity);
		if (isEnding()) {
			mFinished = true;
			if (mModifierListener != null) {
				mModifierListener.onModifierFinished(this, pEntity);
			}
		}
		return used;
	}

	@Override
	public void reset() {
		mSecondsElapsed = 0;
		mFinished = false;
		for (final IEntityModifier modifier : mModifiers) {
			modifier.reset();
		}
	}

	@Override
	public boolean isFinished() {
		return mFinished;
	}

	@Override
	public float getDuration() {
		return mDuration;
	}

	@Override
	public void setModifierListener(final IModifierListener<IEntity> pModifierListener) {
		mModifierListener = pModifierListener;
	}
}
