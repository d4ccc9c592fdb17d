/*
 * Plain stand-in for AndEngine, written from the game's calls: the options that the engine reads.
 */
package org.anddev.andengine.engine.options;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

public class EngineOptions {
	public enum ScreenOrientation {
		LANDSCAPE
	}

	private final Camera mCamera;
	private final TouchOptions mTouchOptions = new TouchOptions();

	public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation,
			final RatioResolutionPolicy pResolutionPolicy, final Camera pCamera) {
		mCamera = pCamera;
	}

	public Camera getCamera() {
		return mCamera;
	}

	public TouchOptions getTouchOptions() {
		return mTouchOptions;
	}

	/** There is no sound device here: music and sounds only keep their state. */
	public void setNeedsMusic(final boolean pNeedsMusic) {
	}

	public void setNeedsSound(final boolean pNeedsSound) {
	}

	public static class TouchOptions {
		private boolean mRunOnUpdateThread;

		public void setRunOnUpdateThread(final boolean pRunOnUpdateThread) {
			mRunOnUpdateThread = pRunOnUpdateThread;
		}

		public boolean isRunOnUpdateThread() {
			return mRunOnUpdateThread;
		}
	}
}
