/*
 * Drives the menus and the scrolling scenery through GameDriver. About plays the credits through
 * and returns to the menu, and Quit finishes the activity. The menu key and the activity's pause
 * and resume stop and restart play and music. The scenery test samples every scenery x once per
 * 0.05 s frame. It checks that each object only moves left and restarts at the right edge. It also
 * checks that each butterfly keeps to one curve for a whole pass and moves to the next curve on
 * its next pass.
 */
package com.briretec.happyling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	/**
	 * JUnit builds a new MenuTest for each test method, so each test starts from its own freshly
	 * launched activity.
	 */
	private final GameDriver game = new GameDriver();

	private Scene childScene() {
		return game.activity.getScene().getChildScene();
	}

	private String credits() {
		// Joins all texts of the child scene into one string, so a credit being typed out reads as
		// one growing prefix.
		return String.join("", GameDriver.strings(childScene()));
	}

	/** The x of every child of the layers, scenery and butterflies, in order. */
	private List<Float> sceneryX(final GameActivity.Layers... pLayers) {
		final List<Float> xs = new ArrayList<Float>();
		for (final GameActivity.Layers layer : pLayers) {
			for (int i = 0; i < game.layer(layer).getChildCount(); i++) {
				xs.add(game.layer(layer).getChild(i).getX());
			}
		}
		return xs;
	}

	/** The curves that a butterfly can be on at (x, y): 0 the line through the first point, 1 to 5 the waves. */
	private static List<Integer> curves(final float pX, final float pY, final float pLineOffset) {
		// Each row is {offset, amplitude} of a wave y = offset + amplitude·sin(0.006·x); for
		// example, wave 1 at x = 0 gives y = 300 + 200·0 = 300.
		final float[][] waves = { { 300, 200 }, { 200, 200 }, { 100, 200 }, { 500, 100 }, { 200, 100 } };
		final List<Integer> curves = new ArrayList<Integer>();
		// Curve 0 is the line y = pLineOffset − 0.09·x. A point lies on a curve when it is within
		// 1 unit of it, so small rounding in positions still matches.
		if (Math.abs(pY + 0.09f * pX - pLineOffset) < 1) {
			curves.add(0);
		}
		for (int k = 0; k < waves.length; k++) {
			if (Math.abs(waves[k][0] + waves[k][1] * Math.sin(0.006f * pX) - pY) < 1) {
				curves.add(k + 1);
			}
		}
		return curves;
	}

	@Test
	public void aboutTicksThroughTheCreditsBackToTheMenu() {
		game.tapMenu("About");
		assertFalse(childScene() instanceof MenuScene);
		game.run(1);
		// After one second the credits must show a non-empty prefix of the first credit. The first
		// argument prints what was shown if the check fails.
		assertTrue(credits(), "Design, Programming".startsWith(credits()) && !credits().isEmpty());
		game.runUntil(15, () -> credits().startsWith("Physics"));
		game.runUntil(15, () -> credits().startsWith("Music"));
		game.runUntil(15, () -> credits().endsWith("freesound.org"));
		// The first text fading under half alpha marks the end of the credits. The credits scene
		// is still up at that point, and the menu must return within 2 more seconds.
		game.runUntil(3, () -> GameDriver.texts(childScene()).get(0).getAlpha() < 0.5f);
		assertFalse(childScene() instanceof MenuScene);
		game.runUntil(2, () -> childScene() instanceof MenuScene);
	}

	@Test
	public void quitFinishesTheActivity() {
		game.tapMenu("Quit");
		// tapMenu already ran 0.05 s after the tap, which is enough for finish() to have been
		// called.
		assertTrue(game.activity.isFinishing());
	}

	@Test
	public void menuKeyPausesAndResumesPlay() {
		game.tapMenu("New");
		game.run(1);
		game.pressMenuKey();
		assertTrue(childScene() instanceof MenuScene);
		// The x of every child in every layer is recorded while paused. List equality of Float
		// needs an exact match, so any movement at all in the next 2 s fails.
		final List<Float> paused = sceneryX(GameActivity.Layers.values());
		game.run(2);
		assertEquals(paused, sceneryX(GameActivity.Layers.values()));

		game.pressMenuKey();
		assertNull(childScene());
		game.run(0.5);
		// At least one x must differ after 0.5 s of resumed play.
		assertFalse(paused.equals(sceneryX(GameActivity.Layers.values())));
	}

	@Test
	public void pauseAndResumeStopAndRestartTheMusic() {
		game.tapMenu("New");
		game.run(1);
		final Music music = game.field("mMusic");
		// The controller's pause drives onPause. The menu must come up and the music must stop.
		game.controller.pause();
		assertTrue(childScene() instanceof MenuScene);
		assertFalse(music.isPlaying());

		// Resuming restarts the music but leaves the menu up, so play waits for the player.
		game.controller.resume();
		assertTrue(music.isPlaying());
		assertTrue(childScene() instanceof MenuScene);
	}

	@Test
	public void sceneryCrossesRightToLeftAndStartsAgain() {
		game.tapMenu("New");
		final IEntity background = game.layer(GameActivity.Layers.BACKGROUND);
		final List<IEntity> scenery = new ArrayList<IEntity>();
		for (final GameActivity.Layers layer : new GameActivity.Layers[] { GameActivity.Layers.BACKGROUND,
				GameActivity.Layers.FOREGROUND, GameActivity.Layers.WIND }) {
			// Child 0 of BACKGROUND is left out; the test checks that it stays at x 0 rather than
			// scrolling.
			for (int i = layer == GameActivity.Layers.BACKGROUND ? 1 : 0; i < game.layer(layer).getChildCount(); i++) {
				scenery.add(game.layer(layer).getChild(i));
			}
		}
		// Seven groups of scenery in layer order; the test treats entries 30 to 37 as the eight
		// butterflies.
		assertEquals(6 + 4 + 4 + 8 + 8 + 4 + 8, scenery.size());
		assertEquals(0, background.getChild(0).getX(), 0);
		// restarted marks objects seen coming back from off the left edge. last holds each x from
		// the frame before. butterflyCurves holds, per butterfly and per pass, the curves still
		// possible. lineOffset is NaN until a pass's first on-screen point fixes it.
		final boolean[] restarted = new boolean[scenery.size()];
		final float[] last = new float[scenery.size()];
		final List<List<List<Integer>>> butterflyCurves = new ArrayList<List<List<Integer>>>();
		final float[] lineOffset = new float[8];
		// 200 frames of 0.05 s give 10 s of game time.
		for (int frame = 0; frame < 200; frame++) {
			for (int i = 0; i < scenery.size(); i++) {
				last[i] = scenery.get(i).getX();
			}
			game.run(0.05);
			for (int i = 0; i < scenery.size(); i++) {
				// A pass starts again at the right edge only once the last one has left on the left.
				assertTrue(scenery.get(i).getX() <= last[i]
						|| last[i] < 0 && scenery.get(i).getX() >= GameActivity.CAMERA_WIDTH - 50);
				// A restart shows as x growing after a frame that ended left of 0.
				restarted[i] |= scenery.get(i).getX() > last[i] && last[i] < 0;
			}
			// For each butterfly, pass by pass, the curves that every point of its pass lies on.
			for (int b = 0; b < 8; b++) {
				final IEntity butterfly = scenery.get(30 + b);
				// A pass begins on frame 0 or whenever x jumps up. Its candidate set starts as all
				// six curves.
				if (frame == 0 || butterfly.getX() > last[30 + b]) {
					lineOffset[b] = Float.NaN;
					if (frame == 0) {
						butterflyCurves.add(new ArrayList<List<Integer>>());
					}
					butterflyCurves.get(b).add(new ArrayList<Integer>(Arrays.asList(0, 1, 2, 3, 4, 5)));
				}
				// Only points left of CAMERA_WIDTH narrow the set. The first such point sets the
				// line offset, so curve 0 always fits that point exactly.
				if (butterfly.getX() < GameActivity.CAMERA_WIDTH) {
					if (Float.isNaN(lineOffset[b])) {
						lineOffset[b] = butterfly.getY() + 0.09f * butterfly.getX();
					}
					final List<List<Integer>> passes = butterflyCurves.get(b);
					passes.get(passes.size() - 1).retainAll(curves(butterfly.getX(), butterfly.getY(), lineOffset[b]));
				}
			}
		}
		int nextCurves = 0;
		for (final List<List<Integer>> passes : butterflyCurves) {
			// The last pass of each butterfly is skipped, as it may not have finished by frame
			// 200.
			for (int pass = 0; pass < passes.size() - 1; pass++) {
				assertEquals(1, passes.get(pass).size());
				if (pass > 0) {
					// Each pass must use the curve after the one before, wrapping by % 6; for
					// example, wave 5 (curve 5) is followed by (5 + 1) % 6 = 0, the line.
					assertEquals((passes.get(pass - 1).get(0) + 1) % 6, (int) passes.get(pass).get(0));
					nextCurves++;
				}
			}
		}
		// Needs more than 3 such steps across all butterflies, so the order is checked more than
		// once.
		assertTrue(nextCurves > 3);
		int count = 0;
		for (final boolean again : restarted) {
			count += again ? 1 : 0;
		}
		// More than 10 of the 38 objects must have restarted within the 10 s.
		assertTrue(count > 10);
	}
}
