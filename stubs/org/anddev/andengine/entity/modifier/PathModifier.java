/*
 * Plain stand-in for AndEngine, written from the game's calls: moves the entity along the points
 * of a path, at an even speed along its length.
 */
package org.anddev.andengine.entity.modifier;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public class PathModifier extends EntityModifier {
	private final Path mPath;

	public PathModifier(final float pDuration, final Path pPath) {
		this(pDuration, pPath, null);
	}

	/**
	 * Fewer than two points are accepted here, while AndEngine's PathModifier throws
	 * IllegalArgumentException for such a path.
	 */
	public PathModifier(final float pDuration, final Path pPath, final IEaseFunction pEaseFunction) {
		super(pDuration, pEaseFunction);
		mPath = pPath;
	}

	@Override
	protected void onSetValue(final IEntity pEntity, final float pPercentage) {
		final List<float[]> points = mPath.mPoints;
		float distance = mPath.getLength() * pPercentage;
		for (int i = 1; i < points.size(); i++) {
			final float[] from = points.get(i - 1);
			final float[] to = points.get(i);
			final float segment = (float) Math.hypot(to[0] - from[0], to[1] - from[1]);
			if (distance <= segment || i == points.size() - 1) {
				final float share = segment == 0 ? 1 : Math.min(1, distance / segment);
				pEntity.setPosition(from[0] + (to[0] - from[0]) * share, from[1] + (to[1] - from[1]) * share);
				return;
			}
			distance -= segment;
		}
		pEntity.setPosition(points.get(0)[0], points.get(0)[1]);
	}

	public static class Path {
		private final List<float[]> mPoints;

		/**
		 * pCount is only a starting capacity, so more points can be added, while AndEngine's Path
		 * holds at most pCount points.
		 */
		public Path(final int pCount) {
			mPoints = new ArrayList<float[]>(pCount);
		}

		public Path to(final float pX, final float pY) {
			mPoints.add(new float[] { pX, pY });
			return this;
		}

		private float getLength() {
			float length = 0;
			for (int i = 1; i < mPoints.size(); i++) {
				length += (float) Math.hypot(mPoints.get(i)[0] - mPoints.get(i - 1)[0],
						mPoints.get(i)[1] - mPoints.get(i - 1)[1]);
			}
			return length;
		}
	}
}
