/*
 * Plain stand-in for AndEngine, written from the game's calls: runs its parts one after another
 * and ends with the last.
 */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class SequenceEntityModifier extends EntityModifier {
	public SequenceEntityModifier(final IEntityModifier... pModifiers) {
		super(sumOfDurations(pModifiers), null, pModifiers);
	}

	private static float sumOfDurations(final IEntityModifier[] pModifiers) {
		float sum = 0;
		for (final IEntityModifier modifier : pModifiers) {
			sum += modifier.getDuration();
		}
		return sum;
	}

	@Override
	protected void onElapse(final float pSecondsUsed, final IEntity pEntity) {
		float left = isEnding() ? Float.MAX_VALUE : pSecondsUsed;
		for (final IEntityModifier modifier : mModifiers) {
			if (!modifier.isFinished()) {
				left -= modifier.onUpdate(left, pEntity);
				if (!modifier.isFinished()) {
					return;
				}
			}
		}
	}
}
