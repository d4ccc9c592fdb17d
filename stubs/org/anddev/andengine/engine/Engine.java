/*
 * Plain stand-in for AndEngine, written from the game's calls: its clock is a Handler on the main
 * Looper that posts about 60 frames a second, each updating the scene with the seconds elapsed;
 * touches on the view reach the scene in camera coordinates. Nothing is rendered.
 */
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine implements View.OnTouchListener {
	private static final long FRAME_MILLIS = 16;

	private final EngineOptions mEngineOptions;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final List<TouchEvent> mPendingTouchEvents = new ArrayList<TouchEvent>();
	private Scene mScene;
	private boolean mRunning;
	private long mLastTick;

	/**
	 * Frames are posted on the main Looper, so Robolectric's idleFor drives them and a test's
	 * clock sets the elapsed time. AndEngine itself updates on an update thread of its own and
	 * draws every frame, which this stub never does.
	 */
	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			final long now = SystemClock.uptimeMillis();
			onUpdate((now - mLastTick) / 1000f);
			mLastTick = now;
			mHandler.postDelayed(this, FRAME_MILLIS);
		}
	};

	public Engine(final EngineOptions pEngineOptions) {
		mEngineOptions = pEngineOptions;
	}

	public void start() {
		if (!mRunning) {
			mRunning = true;
			mLastTick = SystemClock.uptimeMillis();
			mHandler.postDelayed(mFrame, FRAME_MILLIS);
		}
	}

	public void stop() {
		mRunning = false;
		mHandler.removeCallbacks(mFrame);
	}

	private void onUpdate(final float pSecondsElapsed) {
		final List<TouchEvent> touchEvents = new ArrayList<TouchEvent>(mPendingTouchEvents);
		mPendingTouchEvents.clear();
		for (final TouchEvent touchEvent : touchEvents) {
			mScene.onSceneTouchEvent(touchEvent);
		}
		mScene.onUpdate(pSecondsElapsed);
	}

	@Override
	public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		if (mScene == null) {
			return false;
		}
		final TouchEvent touchEvent = new TouchEvent(pMotionEvent.getAction(),
				pMotionEvent.getX() * mEngineOptions.getCamera().getWidth() / pView.getWidth(),
				pMotionEvent.getY() * mEngineOptions.getCamera().getHeight() / pView.getHeight());
		if (mEngineOptions.getTouchOptions().isRunOnUpdateThread()) {
			mPendingTouchEvents.add(touchEvent);
		} else {
			mScene.onSceneTouchEvent(touchEvent);
		}
		return true;
	}

	public Scene getScene() {
		return mScene;
	}

	public void setScene(final Scene pScene) {
		mScene = pScene;
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public FontManager getFontManager() {
		return mFontManager;
	}

	public MusicManager getMusicManager() {
		return mMusicManager;
	}

	public SoundManager getSoundManager() {
		return mSoundManager;
	}
}
