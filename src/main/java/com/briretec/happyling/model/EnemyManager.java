/*
 * Pools enemies and releases them on a timer. Each tick moves one enemy from the available queue
 * to the in-world queue and starts it, and destroyed enemies come back through enqueue. Queue
 * moves happen inside blocks synchronized on the manager.
 */
package com.briretec.happyling.model;

import com.badlogic.gdx.math.Vector2;
import com.briretec.happyling.GameActivity;
import com.briretec.happyling.util.RandomUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.extension.physics.box2d.util.Vector2Pool;

public class EnemyManager implements ITimerCallback {

    private Queue<Enemy>    mEnemiesAvailable;
    private Queue<Enemy>    mEnemiesInWorld;
    private ArrayList<Enemy> mEnemies;

    public EnemyManager() {
        mEnemiesAvailable = new LinkedList<Enemy>();
        mEnemiesInWorld = new LinkedList<Enemy>();
        mEnemies = new ArrayList<Enemy>();
    }

    public void add(Enemy obj) {
        obj.register(this);
        mEnemies.add(obj);
        enqueue(obj);
    }

    @Override
    public void onTimePassed(TimerHandler timerHandler) {
        if (!mEnemiesAvailable.isEmpty()) {
            synchronized (this) {
                Enemy obj = mEnemiesAvailable.remove();
                mEnemiesInWorld.add(obj);
                obj.start();
            }
        }
        // The next spawn comes 1.5 seconds plus a random offset later, whether or not an enemy was
        // free.
        timerHandler.setTimerSeconds(1.5f + RandomUtil.nextFloat());
    }

    public void enqueue(Enemy enemy) {
        synchronized (this) {
            mEnemiesAvailable.add(enemy);
            // For a new enemy passed to add, this removal finds nothing.
            mEnemiesInWorld.remove(enemy);
        }
    }

    public Queue<Enemy> list() {
        return mEnemiesAvailable;
    }

    public void updateSpeed() {
        Vector2 vel = Vector2Pool.obtain(GameActivity.GAMESPEED, 0);

        for (Enemy e : mEnemies) {
            // Keeps each enemy's vertical speed and only replaces x, for every registered enemy,
            // parked ones included.
            vel.y = e.getBody().getLinearVelocity().y;
            e.setVelocity(vel);
        }

        Vector2Pool.recycle(vel);
    }

    public void reset() {
        for (Enemy e : mEnemiesInWorld) {
            // destroy only posts a runnable, so the queue is not changed during this loop.
            e.destroy();
        }
    }

}
