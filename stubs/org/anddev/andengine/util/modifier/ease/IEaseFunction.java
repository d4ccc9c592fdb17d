/*
 * Plain stand-in for AndEngine, written from the game's calls: maps the time elapsed to the share
 * of the change done.
 */
package org.anddev.andengine.util.modifier.ease;

public interface IEaseFunction {
	float getPercentage(float pSecondsElapsed, float pDuration);
}
