/*
 * Plain stand-in for AndEngine, written from the game's calls: position, size, scale, alpha,
 * rotation, colour, children, update handlers and entity modifiers. An update runs the handlers,
 * then the modifiers, then the children; a callback may change any of those lists while it is
 * being run.
 */
package org.anddev.andengine.entity;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.modifier.IEntityModifier;

public class Entity implements IEntity {
	private final float mInitialX;
	private final float mInitialY;
	protected float mX;
	protected float mY;
	protected float mWidth;
	protected float mHeight;
	private float mAlpha = 1;
	private float mScale = 1;
	private float mRotation;
	private final float[] mColor = { 1, 1, 1 };
	private Entity mParent;
	private final List<IEntity> mChildren = new ArrayList<IEntity>();
	private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final List<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();

	public Entity() {
		this(0, 0);
	}

	public Entity(final float pX, final float pY) {
		mInitialX = mX = pX;
		mInitialY = mY = pY;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public void setPosition(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public float getWidthScaled() {
		return mWidth * mScale;
	}

	public float getHeightScaled() {
		return mHeight * mScale;
	}

	public float getAlpha() {
		return mAlpha;
	}

	public void setAlpha(final float pAlpha) {
		mAlpha = pAlpha;
	}

	public float getScale() {
		return mScale;
	}

	public void setScale(final float pScale) {
		mScale = pScale;
	}

	public void setRotation(final float pRotation) {
		mRotation = pRotation;
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		mColor[0] = pRed;
		mColor[1] = pGreen;
		mColor[2] = pBlue;
	}

	/**
	 * Adds only the parents' offsets and ignores their scale and rotation, while AndEngine's scene
	 * coordinates go through each parent's whole transformation.
	 */
	public float getSceneX() {
		return mParent == null ? mX : mParent.getSceneX() + mX;
	}

	public float getSceneY() {
		return mParent == null ? mY : mParent.getSceneY() + mY;
	}

	public float[] getSceneCenterCoordinates() {
		return new float[] { getSceneX() + mWidth / 2, getSceneY() + mHeight / 2 };
	}

	public void attachChild(final IEntity pEntity) {
		if (!mChildren.contains(pEntity)) {
			mChildren.add(pEntity);
		}
		((Entity) pEntity).mParent = this;
	}

	public boolean detachChild(final IEntity pEntity) {
		if (!mChildren.remove(pEntity)) {
			return false;
		}
		((Entity) pEntity).mParent = null;
		return true;
	}

	public void detachChildren() {
		for (final IEntity child : mChildren) {
			((Entity) child).mParent = null;
		}
		mChildren.clear();
	}

	public IEntity getChild(final int pIndex) {
		return mChildren.get(pIndex);
	}

	public int getChildCount() {
		return mChildren.size();
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	public void registerEntityModifier(final IEntityModifier pEntityModifier) {
		mEntityModifiers.add(pEntityModifier);
	}

	public void clearEntityModifiers() {
		mEntityModifiers.clear();
	}

	public void reset() {
		mX = mInitialX;
		mY = mInitialY;
		mAlpha = 1;
		mScale = 1;
		mRotation = 0;
		setColor(1, 1, 1);
		for (final IEntityModifier entityModifier : mEntityModifiers) {
			entityModifier.reset();
		}
	}

	public void onUpdate(final float pSecondsElapsed) {
		for (final IUpdateHandler updateHandler : new ArrayList<IUpdateHandler>(mUpdateHandlers)) {
			if (mUpdateHandlers.contains(updateHandler)) {
				updateHandler.onUpdate(pSecondsElapsed);
			}
		}
		for (final IEntityModifier entityModifier : new ArrayList<IEntityModifier>(mEntityModifiers)) {
			if (mEntityModifiers.contains(entityModifier)) {
				entityModifier.onUpdate(pSecondsElapsed, this);
				if (entityModifier.isFinished()) {
					mEntityModifiers.remove(entityModifier);
				}
			}
		}
		for (final IEntity child : new ArrayList<IEntity>(mChildren)) {
			if (mChildren.contains(child)) {
				child.onUpdate(pSecondsElapsed);
			}
		}
	}
}
