package com.briretec.happyling;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches GameActivity under Robolectric as Android does, taps "New", then taps the
 * screen once a second for 30 s of game time, printing once a second what the screen shows.
 * Run with: mvn -q test -Dtest=GameLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {
	@Test
	public void play() {
		final GameDriver game = new GameDriver();
		show(game, 0);
		game.tapMenu("New");
		for (int second = 1; second <= 30; second++) {
			game.tap(GameActivity.CAMERA_WIDTH - 100, 100);
			game.run(1);
			show(game, second);
		}
	}

	private static void show(final GameDriver pGame, final int pSecond) {
		final Scene childScene = pGame.activity.getScene().getChildScene();
		System.out.println(pSecond + " s: " + GameDriver.strings(pGame.activity.getScene())
				+ (childScene == null ? "" : (childScene instanceof MenuScene ? " | main menu " : " | credits ")
						+ GameDriver.strings(childScene)));
	}
}
