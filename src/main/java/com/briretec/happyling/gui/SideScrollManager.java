/*
 * Starts queued side-scroll objects one per timer tick and then resets the timer to a random
 * interval between min and max seconds. add() registers each object and clears the pass its
 * constructor began. An object that finishes a pass calls enqueue to wait for a later tick. The
 * order is first in, first out unless shuffle is called.
 */
package com.briretec.happyling.gui;

import com.briretec.happyling.util.RandomUtil;

import java.util.Collections;
import java.util.LinkedList;
import java.util.Queue;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;

public class SideScrollManager implements ITimerCallback {
	private LinkedList<SideScrollSceneObject> mObjectQueue;
	private float mMin;
	private float mMax;

	public SideScrollManager(int maxCapacity, float min, float max) {
		mObjectQueue = new LinkedList<SideScrollSceneObject>();
		mMin = min;
		mMax = max;
	}

	public void add(SideScrollSceneObject ssObject) {
		// Registering first lets the object re-enqueue itself when its pass ends. The pass that its
		// constructor began is cleared, so that only the timer starts it.
		ssObject.register(this);
		ssObject.removeModifiers();
		enqueue(ssObject);
	}

	public void onTimePassed(final TimerHandler pTimerHandler) {
		// An empty queue starts nothing, but the timer is still rescheduled below.
		if (!mObjectQueue.isEmpty()) {
			synchronized (this) {
				SideScrollSceneObject s = mObjectQueue.remove();
				s.start();
			}
		}
		// For example, min 2 and max 5 make the next tick fire somewhere between 2 and 5 seconds
		// from now.
		pTimerHandler.setTimerSeconds(RandomUtil.generateBoundedValue(mMin, mMax));
	}

	public void enqueue(SideScrollSceneObject ssObject) {
		// Objects enqueue themselves from their own modifier-finished callbacks, so adds are
		// guarded by the same lock as the removal.
		synchronized (this) {
			mObjectQueue.add(ssObject);
		}
	}
	
	public Queue<SideScrollSceneObject> list() {
		// The live queue is returned, so changes made through it affect what the timer starts.
		return mObjectQueue;
	}

	public void shuffle() {
		Collections.shuffle(mObjectQueue);
	}
}
