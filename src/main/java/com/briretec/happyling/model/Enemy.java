/*
 * Base for pooled enemies whose bodies are built once and then parked. They are added to the world
 * inactive, and start activates them at the default position moving at GAMESPEED. On destroy they
 * are moved back, deactivated and handed to the EnemyManager queue instead of being freed.
 */
package com.briretec.happyling.model;

import android.content.Context;

import com.badlogic.gdx.math.Vector2;
import com.briretec.happyling.GameActivity;
import com.briretec.happyling.util.RandomUtil;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.util.Vector2Pool;

public abstract class Enemy extends GameObject {

    private Runnable activateRunnable = new Runnable() {

        @Override
        public void run() {
            // Starts from the stored default position in meters, moving along x only at GAMESPEED.
            mBody.setTransform(mDefaultPos, 0);
            Vector2 vel = Vector2Pool.obtain(GameActivity.GAMESPEED, 0);
            mBody.setLinearVelocity(vel);
            Vector2Pool.recycle(vel);
            mBody.setActive(true);
        }

    };

    private EnemyManager mManager;

    public Enemy(String id, Context context, Engine engine,
            PhysicsWorld physics, Vector2 pos) {
        super(id, context, engine, physics, pos, 5);
    }

    @Override
    protected void destroyImpl() {
        mBody.setTransform(mDefaultPos, 0);
        mBody.setActive(false);
        // register must have been called first, or mManager is null here.
        mManager.enqueue(this);
    }

    @Override
    protected void addToWorldImpl(Vector2 pos, Vector2 velocity) {
        super.addToWorldImpl(pos, velocity);
        // Stays inactive until start posts activateRunnable.
        mBody.setActive(false);
    }

    @Override
    protected void fixAfterCollisionImpl() {
    }

    @Override
    protected Object getData() {
        return this;
    }

    public void register(EnemyManager enemyManager) {
        mManager = enemyManager;
    }

    public void start() {
        mGameScene.postRunnable(activateRunnable);
    }

    @Override
    protected GameActivity.Layers getLayer() {
        return GameActivity.Layers.ENEMY;
    }

    @Override
    protected float getDensity() {
        return 1f;
    }

    @Override
    protected float getElasticity() {
        // A new value is drawn each time a body is built; BunnyEnemy overrides this.
        return RandomUtil.nextFloat();
    }

    @Override
    protected float getFriction() {
        return 0.5f;
    }

}
