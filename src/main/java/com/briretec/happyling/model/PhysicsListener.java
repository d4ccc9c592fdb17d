/*
 * Handles the start of Box2D contacts using each body's user data, where game objects carry
 * themselves and boundaries carry a string key. A dragon landing on an enemy from above scores and
 * removes the enemy, and any other dragon-enemy contact ends the game. Boundary contacts either
 * remove the object or end a dragon's jump.
 */
package com.briretec.happyling.model;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.briretec.happyling.GameActivity;
import com.briretec.happyling.util.ResourceManager;

import org.anddev.andengine.extension.physics.box2d.util.Vector2Pool;

public class PhysicsListener implements ContactListener {

    private GameActivity mGame;

    public PhysicsListener(GameActivity game) {
        mGame = game;
    }

    @Override
    public void beginContact(Contact contact) {

        Fixture a = contact.getFixtureA();
        Fixture b = contact.getFixtureB();

        Object o1 = a.getBody().getUserData();
        Object o2 = b.getBody().getUserData();

        if (o1 instanceof GameObject && o2 instanceof GameObject) {
            GameObject obj1 = (GameObject)o1;
            GameObject obj2 = (GameObject)o2;

            // Swapping puts the dragon first, so only one ordering needs checking below; two
            // enemies touching do nothing.
            if (obj2 instanceof Dragon) {
                GameObject temp = obj1;
                obj1 = obj2;
                obj2 = temp;
            }

            if (obj1 instanceof Dragon && obj2 instanceof Enemy) {
                float dragonBottom = obj1.mBody.getPosition().y * 32.0f;
                float dragonTop = dragonBottom - obj1.mFace.getHeight();
                float dragonCenterY = obj1.mFace.getSceneCenterCoordinates()[1];
                float enemyTop = obj2.mBody.getPosition().y * 32.0f;
                // Screen y grows downward, so a dragon centre above the enemy's body position
                // counts as a stomp; with the enemy at 10 m, enemyTop is 320 px and a dragon
                // centre at 300 px scores.
                if (dragonCenterY < enemyTop) {
                    addToScore(obj1, obj2);
                }
                else {
                    // destroy is deferred, so the dragon's body outlives this callback.
                    obj1.destroy();
                    mGame.displayGameOver();
                }
            }
        } else if (o1 instanceof GameObject && o2 instanceof String) {
            checkBoundary((GameObject)o1, (String)o2);
        } else if (o1 instanceof String && o2 instanceof GameObject) {
            checkBoundary((GameObject)o2, (String)o1);
        }
    }

    private void addToScore(GameObject player, GameObject enemy) {
        Vector2 pos = Vector2Pool.obtain(enemy.mBody.getPosition());
        pos.scl(32.0f);
        // The notification is drawn 100 pixels left of and above the enemy.
        pos.x -= 100;
        pos.y -= 100;
        if (enemy instanceof BunnyEnemy) {
            mGame.displayScoreNotification(pos, 500);
        } else {
            mGame.displayScoreNotification(pos, 250);
        }
        ((Dragon) player).openMouth();
        Vector2Pool.recycle(pos);
        ResourceManager.getInstance().getSound(enemy.getClass()).play();
        enemy.destroy();
    }

    private void checkBoundary(GameObject gameObject, String bounding) {
        // Any game object touching the far-left boundary is removed, which for an enemy sends it
        // back to the pool.
        if (bounding.equals("farleft")) {
            gameObject.destroy();
        }
        if (gameObject instanceof Dragon && bounding.equals("ground")) {
            ((Dragon) gameObject).setJumping(false);
        }
    }

    @Override
    public void endContact(Contact contact) {
    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {
    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {
    }

}
