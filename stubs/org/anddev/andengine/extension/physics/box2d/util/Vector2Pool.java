/*
 * Plain stand-in for AndEngine's Box2D extension, written from the game's calls: a pool of
 * vectors, on libGDX's Pool.
 */
package org.anddev.andengine.extension.physics.box2d.util;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;

public class Vector2Pool {
	private static final Pool<Vector2> POOL = new Pool<Vector2>() {
		@Override
		protected Vector2 newObject() {
			return new Vector2();
		}
	};

	public static synchronized Vector2 obtain(final float pX, final float pY) {
		return POOL.obtain().set(pX, pY);
	}

	public static synchronized Vector2 obtain(final Vector2 pVector) {
		return POOL.obtain().set(pVector);
	}

	public static synchronized void recycle(final Vector2 pVector) {
		POOL.free(pVector);
	}
}
