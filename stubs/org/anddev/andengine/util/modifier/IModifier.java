/*
 * Plain stand-in for AndEngine, written from the game's calls: a change over time, with a listener
 * called once when it ends.
 */
package org.anddev.andengine.util.modifier;

public interface IModifier<T> {
	void reset();

	boolean isFinished();

	float getDuration();

	/** Moves on by up to the given seconds and answers how many it used. */
	float onUpdate(float pSecondsElapsed, T pItem);

	void setModifierListener(IModifierListener<T> pModifierListener);

	interface IModifierListener<T> {
		void onModifierFinished(IModifier<T> pModifier, T pItem);
	}
}
