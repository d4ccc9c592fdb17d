/*
 * Checks what launch leaves on screen and in play. It first stores a record of 4321 in the
 * HighScore preferences, so that value is there when GameDriver builds the activity. It then
 * asserts that the scene is the engine's scene and has one child per layer. It checks that the
 * text shows a score of 0 beside the stored record, that there is one dragon and six enemies, that
 * the main menu is up with its entries, and that the music plays and loops.
 */
package com.briretec.happyling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Test
	public void launchShowsTheMainMenuOverTheLoadedGame() {
		// commit writes at once, before the activity is built, so the launch reads 4321 rather
		// than the default.
		RuntimeEnvironment.getApplication().getSharedPreferences("HighScore", 0).edit().putInt("highscore", 4321).commit();
		final GameDriver game = new GameDriver();

		assertSame(game.activity.getScene(), game.activity.getEngine().getScene());
		assertEquals(GameActivity.Layers.values().length, game.activity.getScene().getChildCount());
		assertEquals(Arrays.asList("Score: 0", "4321"), game.shown(GameActivity.Layers.TEXT));
		assertEquals(1, game.layer(GameActivity.Layers.DRAGON).getChildCount());
		assertEquals(6, game.layer(GameActivity.Layers.ENEMY).getChildCount());
		assertTrue(game.activity.getScene().getChildScene() instanceof MenuScene);
		// The two texts after Quit, an empty one and the title, belong to the menu scene too, and
		// strings() lists them in tree order.
		assertEquals(Arrays.asList("New", "About", "Quit", "", "Happy Ling"),
				GameDriver.strings(game.activity.getScene().getChildScene()));
		final Music music = game.field("mMusic");
		assertTrue(music.isPlaying() && music.isLooping());
	}
}
