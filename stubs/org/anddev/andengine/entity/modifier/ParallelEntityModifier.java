/*
 * Plain stand-in for AndEngine, written from the game's calls: runs its parts together and ends
 * with the longest.
 */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class ParallelEntityModifier extends EntityModifier {
	public ParallelEntityModifier(final IEntityModifier... pModifiers) {
		super(longestDuration(pModifiers), null, pModifiers);
	}

	private static float longestDuration(final IEntityModifier[] pModifiers) {
		float longest = 0;
		for (final IEntityModifier modifier : pModifiers) {
			longest = Math.max(longest, modifier.getDuration());
		}
		return longest;
	}

	@Override
	protected void onElapse(final float pSecondsUsed, final IEntity pEntity) {
		for (final IEntityModifier modifier : mModifiers) {
			modifier.onUpdate(isEnding() ? Float.MAX_VALUE : pSecondsUsed, pEntity);
		}
	}
}
