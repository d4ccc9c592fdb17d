package com.briretec.happyling;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.briretec.happyling.util.RandomUtil;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.text.Text;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays the device's part for the tests and the launcher: launches GameActivity as Android does,
 * runs the clock, taps the view and presses the menu key.
 */
final class GameDriver {
	final ActivityController<GameActivity> controller;
	final GameActivity activity;

	GameDriver() {
		RandomUtil.initialize(2026);
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
	}


	void run(final double pSeconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (pSeconds * 1000)));
	}

	/** Runs the clock until the condition holds; fails after the given seconds. */
	void runUntil(final double pSeconds, final BooleanSupplier pCondition) {
		playUntil(pSeconds, false, pCondition);
	}

	/**
	 * Runs the clock until the condition holds, failing after the given seconds. With pTapping it
	 * plays as a player would: a tap on the sky once a second, and "New" whenever the menu is up.
	 */
	void playUntil(final double pSeconds, final boolean pTapping, final BooleanSupplier pCondition) {
		for (int i = 0; !pCondition.getAsBoolean(); i++) {
			if (i > pSeconds * 20) {
				throw new AssertionError("not reached in " + pSeconds + " s of play");
			}
			if (pTapping && activity.getScene().getChildScene() instanceof MenuScene) {
				tapMenu("New");
			} else if (pTapping && i % 20 == 0) {
				tap(GameActivity.CAMERA_WIDTH - 100, 100);
			}
			run(0.05);
		}
	}

	void pressMenuKey() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		run(0.05);
	}

	/** A tap at camera coordinates: a MotionEvent down and up on the activity's view. */
	void tap(final float pX, final float pY) {
		touch(MotionEvent.ACTION_DOWN, pX, pY);
		touch(MotionEvent.ACTION_UP, pX, pY);
	}

	void touch(final int pAction, final float pX, final float pY) {
		final View view = activity.findViewById(android.R.id.content);
		final long now = SystemClock.uptimeMillis();
		final MotionEvent event = MotionEvent.obtain(now, now, pAction, pX * view.getWidth() / GameActivity.CAMERA_WIDTH,
				pY * view.getHeight() / GameActivity.CAMERA_HEIGHT, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Taps the centre of the entity. */
	void tap(final IEntity pEntity) {
		final float[] center = ((org.anddev.andengine.entity.Entity) pEntity).getSceneCenterCoordinates();
		tap(center[0], center[1]);
	}

	/** Taps the menu entry that shows the label, on the child scene that is up. */
	void tapMenu(final String pLabel) {
		for (final Text text : texts(activity.getScene().getChildScene())) {
			if (text.getText().equals(pLabel)) {
				tap(text);
				run(0.05);
				return;
			}
		}
		throw new AssertionError("no menu entry " + pLabel);
	}

	AnimatedSprite dragonSprite() {
		return (AnimatedSprite) layer(GameActivity.Layers.DRAGON).getChild(0);
	}

	IEntity layer(final GameActivity.Layers pLayer) {
		return activity.getScene().getChild(GameActivity.Layers.valueOf(pLayer));
	}

	static List<Text> texts(final IEntity pEntity) {
		final List<Text> texts = new ArrayList<Text>();
		if (pEntity instanceof Text) {
			texts.add((Text) pEntity);
		}
		for (int i = 0; pEntity != null && i < pEntity.getChildCount(); i++) {
			texts.addAll(texts(pEntity.getChild(i)));
		}
		return texts;
	}

	static List<String> strings(final IEntity pEntity) {
		final List<String> strings = new ArrayList<String>();
		for (final Text text : texts(pEntity)) {
			strings.add(text.getText());
		}
		return strings;
	}

	List<String> shown(final GameActivity.Layers pLayer) {
		return strings(layer(pLayer));
	}

	@SuppressWarnings("unchecked")
	<T> T field(final String pName) {
		try {
			final Field field = GameActivity.class.getDeclaredField(pName);
			field.setAccessible(true);
			return (T) field.get(activity);
		} catch (final ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
