/*
 * Base for sprites that cross the screen on a path modifier. The constructor calls the subclass
 * hooks in a fixed order: initialize, then getLayer, then createSprite. It then registers the
 * first path. The object listens to its own modifiers: when a pass ends, it resets the modifier,
 * moves the sprite to (CAMERA_WIDTH, 0) and calls onFinish. Scene changes go through postRunnable.
 */
package com.briretec.happyling.gui;

import com.briretec.happyling.GameActivity;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.opengl.texture.region.BaseTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public abstract class SideScrollObject implements
		IModifier.IModifierListener<IEntity> {
	/**
	 * Keeping the runnables as fields means repeated posts reuse one instance each.
	 */
	private Runnable addRunnable = new Runnable() {
		@Override
		public void run() {
			addToSceneImpl();
		}
	};

	private Runnable removeRunnable = new Runnable() {
		@Override
		public void run() {
			removeImpl();
		}
	};

	protected float mHeightOffGround;
	protected BaseTextureRegion mTextureRegion;
	protected BaseSprite mSprite;
	protected float mWidth;
	protected Scene mScene;
	protected GameActivity.Layers mLayer;

	protected SideScrollObject(Scene scene,
			BaseTextureRegion textureRegion, float time, float heightOffGround) {
		// These two fields are set before initialize because a subclass's initialize reads them.
		// mWidth, mScene and mLayer are not yet set at that point.
		mHeightOffGround = heightOffGround;
		mTextureRegion = textureRegion;
		initialize();

		mWidth = textureRegion.getWidth();
		mScene = scene;
		mLayer = getLayer();

		mSprite = createSprite();
		// A pass starts as soon as the object is built; managers that want to control timing clear
		// it again.
		registerPathModifier(time);
	}

	protected abstract void onStart();

	protected abstract void onFinish();

	protected abstract void initialize();

	protected abstract IEntityModifier createPathModifier(float time);

	protected abstract GameActivity.Layers getLayer();

	protected abstract BaseSprite createSprite();

	private void removeImpl() {
		// Only the modifiers go; the sprite stays attached to its layer.
		mSprite.clearEntityModifiers();
	}

	private void addToSceneImpl() {
		// mLayer is read when the runnable runs, so a setLayer made before then still picks the
		// layer.
		mScene.getChild(GameActivity.Layers.valueOf(mLayer)).attachChild(mSprite);
	}

	public void addToScene() {
		mScene.postRunnable(addRunnable);
	}

	public void removeModifiers() {
		mScene.postRunnable(removeRunnable);
	}

	public void registerPathModifier(float time) {
		final IEntityModifier entityModifier = createPathModifier(time);
		entityModifier.setModifierListener(this);
		mSprite.registerEntityModifier(entityModifier);
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pEntityModifier,
			IEntity pItem) {
		pEntityModifier.reset();
		// The reset position is the right edge, so the subclass's next path starts there; the path
		// sets y itself.
		pItem.setPosition(GameActivity.CAMERA_WIDTH, 0);

		onFinish();
	}

	public void setLayer(GameActivity.Layers layer) {
		this.mLayer = layer;
	}

	public void start() {
		onStart();
	}
}
