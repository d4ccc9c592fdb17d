/* Plain stand-in for AndEngine, written from the game's calls. */
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.entity.shape.Shape;

public abstract class BaseSprite extends Shape {
	public BaseSprite(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}
}
