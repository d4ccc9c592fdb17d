package com.briretec.happyling;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.text.Text;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Plays the device's part for the tests and the launcher: launches GameActivity as Android does, runs the clock and taps the view. */
final class GameDriver {
	final ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
	final GameActivity activity = controller.get();

	void run(final double pSeconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (pSeconds * 1000)));
	}

	/** Runs the clock until the condition holds, for at most the given seconds; answers whether it held. */
	boolean runUntil(final double pSeconds, final java.util.function.BooleanSupplier pCondition) {
		for (int i = 0; i < pSeconds * 20; i++) {
			if (pCondition.getAsBoolean()) {
				return true;
			}
			run(0.05);
		}
		return pCondition.getAsBoolean();
	}

	/** A tap at camera coordinates: a MotionEvent down and up on the activity's view. */
	void tap(final float pX, final float pY) {
		touch(MotionEvent.ACTION_DOWN, pX, pY);
		touch(MotionEvent.ACTION_UP, pX, pY);
	}

	private void touch(final int pAction, final float pX, final float pY) {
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
