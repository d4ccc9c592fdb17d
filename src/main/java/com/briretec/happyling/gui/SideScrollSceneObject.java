/*
 * Drives a static sprite in a straight line at a fixed height, from the right edge until it is
 * fully off the left, at linear speed over mTime seconds. Once a SideScrollManager starts it, each
 * finished pass clears its modifiers and puts the object back in the manager's queue.
 */
package com.briretec.happyling.gui;

import com.briretec.happyling.GameActivity;

import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.PathModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.ease.EaseLinear;

public class SideScrollSceneObject extends SideScrollObject {
	/**
	 * Built in initialize during the superclass constructor, with no field initializer, so the
	 * value survives.
	 */
	private PathModifier.Path mPath;
	private SideScrollManager mManager;
	private float mTime;

	public SideScrollSceneObject(Scene scene, TextureRegion textureRegion,
			float time, float heightOffGround) {
		super(scene, textureRegion, time, heightOffGround);
		// mTime is set only after super returns, so the constructor's first pass uses the time
		// argument directly.
		mTime = time;
	}

	@Override
	protected IEntityModifier createPathModifier(float time) {
		return new PathModifier(time, mPath,
				EaseLinear.getInstance());
	}

	@Override
	protected void initialize() {
		// The sprite's bottom sits mHeightOffGround above the screen bottom: for example, height
		// 480, sprite height 64 and offset 10 give y = 406.
		float y = GameActivity.CAMERA_HEIGHT - mTextureRegion.getHeight()
				- mHeightOffGround;
		mPath = new PathModifier.Path(2).to(GameActivity.CAMERA_WIDTH, y).to(
				-mTextureRegion.getWidth(), y);
	}

	@Override
	protected void onFinish() {
		// register must have run before any pass ends, since mManager is used here.
		removeModifiers();
		mManager.enqueue(this);
	}

	@Override
	protected GameActivity.Layers getLayer() {
		return GameActivity.Layers.FOREGROUND;
	}

	public void register(SideScrollManager manager) {
		mManager = manager;
	}

	@Override
	protected void onStart() {
		// Each start builds a new modifier from the stored duration, so every pass lasts as long
		// as the first.
		final IEntityModifier entityModifier = createPathModifier(this.mTime);
		entityModifier.setModifierListener(this);
		mSprite.registerEntityModifier(entityModifier);

	}

	@Override
	protected BaseSprite createSprite() {
		return new Sprite(GameActivity.CAMERA_WIDTH, 0, (TextureRegion)mTextureRegion);
	}
}
