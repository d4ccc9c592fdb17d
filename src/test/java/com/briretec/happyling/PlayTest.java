/*
 * Plays whole games through GameDriver and checks what the player sees and hears. The helpers read
 * the score, the record and the notices from the TEXT layer. They also find the enemies that have
 * left the right edge. Long runs use playUntil with tapping, so the dragon jumps and new games
 * begin without help. Tests read the activity's private fields, such as the dragon, the enemy
 * manager and the music, through GameDriver.field.
 */
package com.briretec.happyling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.badlogic.gdx.physics.box2d.Body;
import com.briretec.happyling.model.BunnyEnemy;
import com.briretec.happyling.model.Dragon;
import com.briretec.happyling.model.Enemy;
import com.briretec.happyling.model.EnemyManager;
import com.briretec.happyling.model.RatEnemy;
import com.briretec.happyling.util.ResourceManager;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	/**
	 * A new driver, and so a new activity, is made for each test method.
	 */
	private final GameDriver game = new GameDriver();

	private int tile() {
		return game.dragonSprite().getCurrentTileIndex();
	}

	private int score() {
		// Parses the first TEXT entry; for example, "Score: 1500" gives 1500.
		return Integer.parseInt(game.shown(GameActivity.Layers.TEXT).get(0).substring("Score: ".length()));
	}

	private Text shownText(final String pPrefix) {
		for (final Text text : GameDriver.texts(game.layer(GameActivity.Layers.TEXT))) {
			if (text.getText().startsWith(pPrefix)) {
				return text;
			}
		}
		return null;
	}

	/** The game has just ended with its score shown as the new record. */
	private boolean overWithRecord() {
		final Text gameOver = shownText("GAME OVER");
		// True only in the first moments of the game-over text, while its alpha is still under
		// 0.05. The score must be above 0, and the second text must match it as the record.
		return gameOver != null && gameOver.getAlpha() < 0.05f && score() > 0
				&& game.shown(GameActivity.Layers.TEXT).get(1).equals(String.valueOf(score()));
	}

	private List<IEntity> movingEnemies() {
		final List<IEntity> moving = new ArrayList<IEntity>();
		final IEntity layer = game.layer(GameActivity.Layers.ENEMY);
		for (int i = 0; i < layer.getChildCount(); i++) {
			// An enemy counts as released once its centre is left of 1090. At a reset every centre
			// is beyond 1080.
			if (layer.getChild(i).getX() + layer.getChild(i).getWidth() / 2 < 1090) {
				moving.add(layer.getChild(i));
			}
		}
		return moving;
	}

	@Test
	public void newGameResetsAndReleasesEnemiesFromTheRight() {
		game.tapMenu("New");
		// Plays until the score is above 0 while the game is still running. The menu key then
		// brings up the menu, so New restarts a game that was in progress.
		game.playUntil(60, true, () -> score() > 0 && game.activity.getScene().getChildScene() == null
				&& shownText("GAME OVER") == null);
		game.pressMenuKey();
		final AnimatedSprite oldDragon = game.dragonSprite();

		game.tapMenu("New");
		assertNull(game.activity.getScene().getChildScene());
		assertEquals("Score: 0", game.shown(GameActivity.Layers.TEXT).get(0));
		// GAMESPEED is static, so New must set it back to -5 even after a speed-up.
		assertEquals(-5f, GameActivity.GAMESPEED, 0);
		assertEquals(1, game.layer(GameActivity.Layers.DRAGON).getChildCount());
		assertNotSame(oldDragon, game.dragonSprite());
		final IEntity enemies = game.layer(GameActivity.Layers.ENEMY);
		for (int i = 0; i < enemies.getChildCount(); i++) {
			assertTrue(enemies.getChild(i).getX() + enemies.getChild(i).getWidth() / 2 > 1080);
		}
		game.runUntil(3, () -> !movingEnemies().isEmpty());
		// Exactly one enemy leaves within the first 3 s.
		assertEquals(1, movingEnemies().size());
		final IEntity enemy = movingEnemies().get(0);
		assertEquals(1100, enemy.getX() + enemy.getWidth() / 2, 25);
		game.run(0.5);
		// After 0.5 s the centre is expected at 1100 − 0.55·5·32 = 1012, within 25.
		assertEquals(1100 - 0.55 * 5 * 32, enemy.getX() + enemy.getWidth() / 2, 25);
	}

	@Test
	public void tapJumpsAndLandingWalksAgain() {
		game.tapMenu("New");
		// A Box2D body goes to sleep once it rests, so this waits until the dragon stands on the
		// ground.
		game.runUntil(4, () -> !((Dragon) game.field("mDragon")).getBody().isAwake());
		assertFalse(ResourceManager.getInstance().getSound(Dragon.class).isPlaying());
		final float y = game.dragonSprite().getY();

		game.tap(GameActivity.CAMERA_WIDTH - 100, 100);
		game.run(0.2);
		assertTrue(ResourceManager.getInstance().getSound(Dragon.class).isPlaying());
		// While jumping the sprite shows a tile from 6 to 11, and after landing it shows 0 to 5
		// again.
		assertTrue(tile() >= 6 && tile() <= 11);
		// Screen y grows downward, so this means a rise of more than 50 pixels in 0.2 s.
		assertTrue(game.dragonSprite().getY() < y - 50);
		game.runUntil(2, () -> tile() <= 5);
		assertEquals(y, game.dragonSprite().getY(), 10);

		// A press held to the top of the jump is still one jump: letting go there starts no other.
		final Body body = ((Dragon) game.field("mDragon")).getBody();
		game.touch(MotionEvent.ACTION_DOWN, GameActivity.CAMERA_WIDTH - 100, 100);
		game.run(0.1);
		// Holds the press and steps 0.016 s frames while the body still moves up faster than 0.5.
		// The 200-frame cap limits this to about 3.2 s.
		for (int frame = 0; body.getLinearVelocity().y < -0.5f && frame < 200; frame++) {
			game.run(0.016);
		}
		game.touch(MotionEvent.ACTION_UP, GameActivity.CAMERA_WIDTH - 100, 100);
		game.run(0.05);
		assertTrue(body.getLinearVelocity().y > -0.5f);
	}

	@Test
	public void tapOnTheDragonPushesItDownAndOpensItsMouth() {
		game.tapMenu("New");
		game.run(0.3);
		// Taps the sprite's centre in scene coordinates.
		game.tap(game.dragonSprite());
		game.run(0.02);
		// A tap on the dragon shows tiles 12 to 17 and pushes the body down at more than 50 in y.
		assertTrue(tile() >= 12 && tile() <= 17);
		assertTrue(((Dragon) game.field("mDragon")).getBody().getLinearVelocity().y > 50);
	}

	@Test
	public void stompPopsTheScoreThenAddsIt() {
		game.tapMenu("New");
		// Plays until a notice starting with "+" shows, which is the score for a stomp.
		game.playUntil(120, true, () -> shownText("+") != null);
		final Text notification = shownText("+");
		final int points = Integer.parseInt(notification.getText().substring(1));
		final int before = score();
		// A 500-point notice must come with the bunny's sound, and any other with the rat's.
		assertTrue(ResourceManager.getInstance().getSound(points == 500 ? BunnyEnemy.class : RatEnemy.class).isPlaying());
		final float y = notification.getY();

		game.run(0.8);
		// For the first 0.8 s the points are only shown and not yet added, while the notice rises
		// more than 50 pixels.
		assertEquals(before, score());
		assertTrue(notification.getY() < y - 50);
		game.run(0.6);
		// After 1.4 s in all, the points are added and the notice is gone from the layer.
		assertEquals(before + points, score());
		assertFalse(GameDriver.texts(game.layer(GameActivity.Layers.TEXT)).contains(notification));
	}

	@Test
	public void everyThousandPointsSpeedsTheWorldUp() {
		game.tapMenu("New");
		game.playUntil(300, true, () -> GameActivity.GAMESPEED != -5f);
		// The first change of speed comes at a score that is a whole thousand.
		assertEquals(0, score() % 1000);
		assertEquals(-5.5f, GameActivity.GAMESPEED, 0.001f);
		final EnemyManager manager = game.field("mEnemyManager");
		for (final Enemy enemy : manager.list()) {
			// Every enemy in manager.list() must move at exactly the new speed.
			assertEquals(GameActivity.GAMESPEED, enemy.getBody().getLinearVelocity().x, 0.001f);
		}
	}

	@Test
	public void gameOverStoresTheRecordAndBringsTheMenuBack() {
		game.tapMenu("New");
		game.playUntil(300, true, this::overWithRecord);
		final Text gameOver = shownText("GAME OVER");
		final int score = score();
		// One frame after game over, the dragon layer is empty and the game-over sound plays.
		game.run(0.05);
		assertEquals(0, game.layer(GameActivity.Layers.DRAGON).getChildCount());
		assertTrue(ResourceManager.getInstance().getSound(GameActivity.class).isPlaying());
		// The GAME OVER text grows and fades in from below full alpha and full scale.
		assertTrue(gameOver.getAlpha() < 1 && gameOver.getScale() < 1);
		assertEquals(score, game.activity.getSharedPreferences("HighScore", 0).getInt("highscore", 0));
		final Text record = GameDriver.texts(game.layer(GameActivity.Layers.TEXT)).get(1);
		// The record text sits in the top half at y 20, right of the middle.
		assertTrue(record.getX() > GameActivity.CAMERA_WIDTH / 2 && record.getY() == 20);

		game.run(1.6);
		// At 1.65 s the text is fully shown and the menu is not yet back. By 3.15 s the text is
		// gone and the menu is up.
		assertEquals(1, gameOver.getAlpha(), 0);
		assertNull(game.activity.getScene().getChildScene());
		game.run(1.5);
		assertNull(shownText("GAME OVER"));
		assertTrue(game.activity.getScene().getChildScene() instanceof MenuScene);
	}

	@Test
	public void recordIsShownOnTheNextLaunch() {
		game.tapMenu("New");
		game.playUntil(300, true, this::overWithRecord);
		final String record = String.valueOf(score());
		// Ends the activity the full way before a second driver launches a new one. The
		// preferences stay within the test, so the new launch shows the stored record.
		game.controller.pause().stop().destroy();

		assertEquals(record, new GameDriver().shown(GameActivity.Layers.TEXT).get(1));
	}

	@Test
	public void enemyAtTheFarLeftIsTakenBackAndReleasedAgain() {
		final EnemyManager manager = game.field("mEnemyManager");
		// Copies the queue before New, while all enemies still wait, so each enemy can be followed
		// later.
		final List<Enemy> enemies = new ArrayList<Enemy>(manager.list());
		game.tapMenu("New");
		// With no taps the game ends and the menu comes back; the menu key then closes it.
		game.runUntil(60, () -> game.activity.getScene().getChildScene() instanceof MenuScene);
		game.pressMenuKey();
		final Enemy[] gone = new Enemy[1];
		game.runUntil(30, () -> {
			for (final Enemy enemy : enemies) {
				// Finds an enemy that has passed x -150 and is not yet back in the queue.
				if (enemy.getSprite().getX() < -150 && !manager.list().contains(enemy)) {
					gone[0] = enemy;
				}
			}
			return gone[0] != null;
		});
		game.runUntil(2, () -> manager.list().contains(gone[0]));
		game.run(0.1);
		// 0.1 s after rejoining the queue, its centre is back at 1100, within 1.
		assertEquals(1100, gone[0].getSprite().getSceneCenterCoordinates()[0], 1);
		game.runUntil(30, () -> !manager.list().contains(gone[0]));
		game.run(0.5);
		// It must later be released again and move left of 1090.
		assertTrue(gone[0].getSprite().getSceneCenterCoordinates()[0] < 1090);
	}
}
