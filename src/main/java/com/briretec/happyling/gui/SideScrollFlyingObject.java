/*
 * Moves an animated sprite on the WIND layer from the right edge to just past the left edge along
 * a wavy or sloped curve. Each pass takes a random 1 to 6 seconds. Each new pass uses the next of
 * six y(x) functions, starting from a random index. The pass begun in the constructor restarts
 * itself in onFinish, so start() does nothing here.
 */
package com.briretec.happyling.gui;

import com.briretec.happyling.GameActivity;
import com.briretec.happyling.util.Function;
import com.briretec.happyling.util.RandomUtil;

import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.PathModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.opengl.texture.region.BaseTextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class SideScrollFlyingObject extends SideScrollObject {
	private static Function[] FUNCTION = { //
			new Function() {
				// b is drawn once when the class loads, so every instance shares this offset,
				// bounded by 300 and 450.
				private int b = RandomUtil.generateBoundedValue(300, 450);
					@Override
					public float f(float x) {
						// The line falls 0.09 per pixel of x: for example x = 500 gives y = b -
						// 45.
						return -0.09f * x + b;
					}
				},
				new Function() {
					@Override
					public float f(float x) {
						// The sine terms have a period of about 1047 px (2π / 0.006); this one
						// spans y from 100 to 500.
						return 300f + 200f * (float) Math.sin(0.006f * x);
					}
				},
				new Function() {
					@Override
					public float f(float x) {
						return 200f + 200f * (float) Math.sin(0.006f * x);
					}
				},
				new Function() {
					@Override
					public float f(float x) {
						return 100f + 200f * (float) Math.sin(0.006f * x);
					}
				},
				new Function() {
					@Override
					public float f(float x) {
						return 500f + 100f * (float) Math.sin(0.006f * x);
					}
				},
				new Function() {
					@Override
					public float f(float x) {
						return 200f + 100f * (float) Math.sin(0.006f * x);
					}
				}, };
	private static final int FUNCTION_COUNT = FUNCTION.length;
	private int mIndex;

	public SideScrollFlyingObject(Scene scene, BaseTextureRegion textureregion) {
		// The height of 0 goes unused, since this class builds its own path.
		super(scene, textureregion, RandomUtil.generateBoundedValue(1.0f, 6.0f), 0);
	}

	@Override
	protected void initialize() {
		// This runs from the superclass constructor, so mIndex must keep no field initializer, or
		// that initializer would overwrite the value afterwards.
		mIndex = RandomUtil.nextInt(FUNCTION_COUNT);
	}

	@Override
	protected void onFinish() {
		mSprite.clearEntityModifiers();
		mSprite.reset();
		// Each restart picks a fresh duration, so speed varies from pass to pass.
		IEntityModifier entityModifier = createPathModifier(RandomUtil.generateBoundedValue(1.0f, 6.0f));
		entityModifier.setModifierListener(this);
		mSprite.registerEntityModifier(entityModifier);
	}

	@Override
	protected GameActivity.Layers getLayer() {
		return GameActivity.Layers.WIND;
	}

	@Override
	protected IEntityModifier createPathModifier(float time) {
		return new PathModifier(time, getPath(
				getNextFunction(), 200));
	}

	private int getNextFunction() {
		// The pre-increment means a start index of 5 yields 6 % 6 = 0, the first function.
		return ++mIndex % FUNCTION_COUNT;
	}

	private PathModifier.Path getPath(int functionId, int points) {
		final PathModifier.Path path = new PathModifier.Path(points);
		float x = GameActivity.CAMERA_WIDTH;
		for (int i = 0; i < points; i++) {
			// Each of the 200 steps moves left by (CAMERA_WIDTH + mWidth) / points. The first
			// point is one step left of the edge, and the last lands at -mWidth, fully off screen.
			x -= (GameActivity.CAMERA_WIDTH + mWidth) / points;
			path.to(x, FUNCTION[functionId].f(x));
		}

		return path;
	}

	@Override
	protected void onStart() {
	}

	@Override
	protected BaseSprite createSprite() {
		AnimatedSprite animSprite = new AnimatedSprite(GameActivity.CAMERA_WIDTH, 0,
				(TiledTextureRegion)mTextureRegion);
		// Frame 0 keeps 400 ms; the other five frames get random durations from 50 to 200 ms, so
		// instances flap out of step.
		final long[] frameDuration = new long[] { 400, 100, 100, 100, 100, 100 };

		for (int i = 1; i < frameDuration.length; i++) {
			frameDuration[i] = RandomUtil.generateBoundedValue(50, 200);
		}

		animSprite.animate(frameDuration, 0, 5, true);
		
		return animSprite;
	}

}
