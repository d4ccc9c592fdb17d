/*
 * Plain stand-in for AndEngine, written from the game's calls: a sound's state. There is no sound
 * device here.
 */
package org.anddev.andengine.audio.sound;

public class Sound {
	private boolean mPlaying;

	public void play() {
		mPlaying = true;
	}

	public boolean isPlaying() {
		return mPlaying;
	}

	public void setVolume(final float pVolume) {
	}
}
