/*
 * Plain stand-in for AndEngine's Box2D extension, written from the game's calls: a world that
 * steps in fixed steps of 1/stepsPerSecond, as many as the time elapsed holds.
 */
package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class FixedStepPhysicsWorld extends PhysicsWorld {
	private final float mStepLength;
	private float mSecondsElapsedAccumulator;

	public FixedStepPhysicsWorld(final int pStepsPerSecond, final Vector2 pGravity, final boolean pAllowSleep,
			final int pVelocityIterations, final int pPositionIterations) {
		super(pGravity, pAllowSleep, pVelocityIterations, pPositionIterations);
		mStepLength = 1.0f / pStepsPerSecond;
	}

	@Override
	protected void step(final float pSecondsElapsed) {
		mSecondsElapsedAccumulator += pSecondsElapsed;
		while (mSecondsElapsedAccumulator >= mStepLength) {
			mWorld.step(mStepLength, mVelocityIterations, mPositionIterations);
			mSecondsElapsedAccumulator -= mStepLength;
		}
	}
}
