/*
 * Plain stand-in for AndEngine, written from the game's calls: what the game, the scenes and the
 * modifiers call on an entity.
 */
package org.anddev.andengine.entity;

public interface IEntity {
	float getX();

	float getY();

	void setPosition(float pX, float pY);

	float getWidth();

	float getHeight();

	void setAlpha(float pAlpha);

	void setScale(float pScale);

	void setColor(float pRed, float pGreen, float pBlue);

	void attachChild(IEntity pEntity);

	boolean detachChild(IEntity pEntity);

	void detachChildren();

	IEntity getChild(int pIndex);

	int getChildCount();

	void onUpdate(float pSecondsElapsed);
}
