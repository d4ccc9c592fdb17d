/*
 * Drives the game's parts directly rather than through play. Hand-made Box2D contacts go straight
 * into a PhysicsListener. The enemy and scenery managers run from TimerHandlers given chosen
 * elapsed times. CollisionMasking's bits are compared directly. Most tests then run the clock for
 * a frame or two before asserting, so the effect of the call can show.
 */
package com.briretec.happyling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.briretec.happyling.gui.SideScrollManager;
import com.briretec.happyling.gui.SideScrollSceneObject;
import com.briretec.happyling.model.BoundingObject;
import com.briretec.happyling.model.BunnyEnemy;
import com.briretec.happyling.model.Dragon;
import com.briretec.happyling.model.Enemy;
import com.briretec.happyling.model.EnemyManager;
import com.briretec.happyling.model.PhysicsListener;
import com.briretec.happyling.model.RatEnemy;
import com.briretec.happyling.util.CollisionMasking;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that the jobs rest on: the contacts, the enemy queues and the scenery queue. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	private final GameDriver game = new GameDriver();
	/**
	 * Field initializers run in declaration order, so game is built before its mEnemyManager is
	 * read.
	 */
	private final EnemyManager manager = game.field("mEnemyManager");

	/** A contact between two bodies, as Box2D hands it to the listener. */
	private static Contact contact(final Body pA, final Body pB) {
		// libgdx's Contact, Fixture and Body constructors are protected, hence the empty anonymous
		// subclasses. Only the getters overridden here are meant to be used; no native Box2D
		// object is behind them.
		return new Contact(null, 0) {
			@Override
			public Fixture getFixtureA() {
				return new Fixture(pA, 0) {
				};
			}

			@Override
			public Fixture getFixtureB() {
				return new Fixture(pB, 0) {
				};
			}
		};
	}

	private static Body wall(final String pKey) {
		final Body wall = new Body(null, 0) {
		};
		// The listener tells walls apart by this user data. The tests use "roof", "ground" and
		// "farleft".
		wall.setUserData(pKey);
		return wall;
	}

	@Test
	public void contactsBetweenDragonAndEnemyStompOrEndTheGame() {
		final List<Enemy> enemies = new ArrayList<Enemy>(manager.list());
		game.tapMenu("New");
		// Waits until one of the six enemies has left the queue.
		game.runUntil(3, () -> manager.list().size() == 5);
		final Enemy enemy = enemies.get(0);
		final Body dragon = ((Dragon) game.field("mDragon")).getBody();
		final PhysicsListener listener = new PhysicsListener(game.activity);

		// The enemy is placed 1 unit further along y than the dragon, which must count as a stomp.
		// The enemy is passed first, and the swapped order below checks that fixture order does
		// not matter.
		enemy.getBody().setTransform(dragon.getPosition().x, dragon.getPosition().y + 1, 0);
		listener.beginContact(contact(enemy.getBody(), dragon));
		game.run(0.05);
		// The list is score, record, then the notice. The 500 is shown but not yet added, and the
		// stomped enemy goes back into the queue.
		assertEquals(Arrays.asList("Score: 0", "0", "+500"), game.shown(GameActivity.Layers.TEXT));
		assertTrue(manager.list().contains(enemy));

		// 1 unit the other way along y must end the game instead and remove the dragon.
		enemies.get(1).getBody().setTransform(dragon.getPosition().x, dragon.getPosition().y - 1, 0);
		listener.beginContact(contact(dragon, enemies.get(1).getBody()));
		game.run(0.05);
		assertTrue(game.shown(GameActivity.Layers.TEXT).contains("GAME OVER"));
		assertEquals(0, game.layer(GameActivity.Layers.DRAGON).getChildCount());
	}

	@Test
	public void wallsRecycleEnemiesAndLandTheDragon() {
		// The head of the queue is the first enemy released after New.
		final Enemy enemy = manager.list().peek();
		game.tapMenu("New");
		game.runUntil(3, () -> !manager.list().contains(enemy));
		final Dragon dragon = game.field("mDragon");
		final PhysicsListener listener = new PhysicsListener(game.activity);
		// Set by hand so that a landing can be seen as the flag going back to false.
		dragon.setJumping(true);

		// A roof contact must leave the jump on, and an enemy touching the ground must not be
		// taken back.
		listener.beginContact(contact(wall("roof"), dragon.getBody()));
		listener.beginContact(contact(enemy.getBody(), wall("ground")));
		game.run(0.02);
		assertTrue(dragon.isJumping());
		assertFalse(manager.list().contains(enemy));

		listener.beginContact(contact(wall("ground"), dragon.getBody()));
		// A farleft contact must put the enemy at the back of the six-place queue and switch its
		// body off.
		listener.beginContact(contact(wall("farleft"), enemy.getBody()));
		game.run(0.02);
		assertFalse(dragon.isJumping());
		assertEquals(enemy, new ArrayList<Enemy>(manager.list()).get(5));
		assertFalse(enemy.getBody().isActive());
	}

	@Test
	public void eachClassHasItsOwnBitAndTheDragonWallsStopOnlyTheDragon() {
		final short wall = CollisionMasking.get(BoundingObject.class);
		final short dragon = CollisionMasking.get(Dragon.class);
		final short bunny = CollisionMasking.get(BunnyEnemy.class);
		final short rat = CollisionMasking.get(RatEnemy.class);
		// Four set bits across the four masks means each class has its own bit and no two share
		// one.
		assertEquals(4, Integer.bitCount(wall | dragon | bunny | rat));
		assertEquals(dragon, CollisionMasking.get(Dragon.class));
		final short leftWallMask = CollisionMasking.get(BoundingObject.class, Dragon.class);
		// Because the bits are distinct, combining two classes gives their sum. No enemy bit is in
		// the mask, so these walls stop only the dragon.
		assertEquals(wall + dragon, leftWallMask);
		assertEquals(0, leftWallMask & (bunny | rat));
	}

	@Test
	public void enemiesWaitInTurnAndAllComeBackOnReset() {
		final List<Enemy> enemies = new ArrayList<Enemy>(manager.list());
		// The queue starts with a bunny, then a rat.
		assertTrue(enemies.get(0) instanceof BunnyEnemy && enemies.get(1) instanceof RatEnemy);
		final TimerHandler timer = new TimerHandler(1, true, manager);
		timer.onUpdate(1);
		// After these two ticks exactly the first two enemies have left the queue, and the rest
		// keep their order.
		timer.onUpdate(3);
		assertEquals(enemies.subList(2, 6), new ArrayList<Enemy>(manager.list()));
		game.run(0.02);
		// A frame later the bodies of both released enemies are active.
		assertTrue(enemies.get(0).getBody().isActive() && enemies.get(1).getBody().isActive());

		manager.reset();
		game.run(0.02);
		assertEquals(6, manager.list().size());
		// reset puts all six back. The two that were out are now last, in the order they left, and
		// their bodies are inactive.
		assertEquals(enemies.subList(0, 2), new ArrayList<Enemy>(manager.list()).subList(4, 6));
		assertFalse(enemies.get(0).getBody().isActive());
	}

	@Test
	public void sceneryStartsInTurnEveryIntervalAndQueuesAgainAfterItsPass() {
		// A bare scene and three 64 by 64 objects, built without the activity.
		final Scene scene = new Scene(GameActivity.Layers.getCount());
		final SideScrollManager scenery = new SideScrollManager(3, 3, 3);
		final List<SideScrollSceneObject> objects = new ArrayList<SideScrollSceneObject>();
		for (int i = 0; i < 3; i++) {
			objects.add(new SideScrollSceneObject(scene, new TextureRegion(null, 0, 0, 64, 64), 2, 0));
			scenery.add(objects.get(i));
			objects.get(i).addToScene();
		}
		// A first scene update at 0 s, before the timer starts.
		scene.onUpdate(0);
		final TimerHandler timer = new TimerHandler(0.5f, true, scenery);
		// One 0.5 s tick starts the first object.
		timer.onUpdate(0.5f);
		assertEquals(objects.subList(1, 3), new ArrayList<SideScrollSceneObject>(scenery.list()));
		timer.onUpdate(2.9f);
		// A further 2.9 s starts none.
		assertEquals(2, scenery.list().size());
		timer.onUpdate(0.1f);
		// 0.1 s more starts the second, so it starts only after 3.4 s to 3.5 s of timer time.
		assertEquals(objects.subList(2, 3), new ArrayList<SideScrollSceneObject>(scenery.list()));

		// One 2.1 s scene update must end the started passes, so all three are queued again.
		scene.onUpdate(2.1f);
		assertTrue(scenery.list().containsAll(objects));
	}
}
