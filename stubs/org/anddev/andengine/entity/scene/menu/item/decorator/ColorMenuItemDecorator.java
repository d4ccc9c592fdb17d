/*
 * Plain stand-in for AndEngine, written from the game's calls: holds a menu item and colours it,
 * one colour while it is pressed, the other otherwise.
 */
package org.anddev.andengine.entity.scene.menu.item.decorator;

import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.shape.Shape;

public class ColorMenuItemDecorator extends Shape implements IMenuItem {
	private final IMenuItem mMenuItem;
	private final float[] mSelectedColor;
	private final float[] mUnselectedColor;

	public ColorMenuItemDecorator(final IMenuItem pMenuItem, final float pSelectedRed, final float pSelectedGreen,
			final float pSelectedBlue, final float pUnselectedRed, final float pUnselectedGreen,
			final float pUnselectedBlue) {
		super(0, 0, pMenuItem.getWidth(), pMenuItem.getHeight());
		mMenuItem = pMenuItem;
		mSelectedColor = new float[] { pSelectedRed, pSelectedGreen, pSelectedBlue };
		mUnselectedColor = new float[] { pUnselectedRed, pUnselectedGreen, pUnselectedBlue };
		attachChild(pMenuItem);
		onUnselected();
	}

	@Override
	public int getID() {
		return mMenuItem.getID();
	}

	@Override
	public void onSelected() {
		mMenuItem.setColor(mSelectedColor[0], mSelectedColor[1], mSelectedColor[2]);
	}

	@Override
	public void onUnselected() {
		mMenuItem.setColor(mUnselectedColor[0], mUnselectedColor[1], mUnselectedColor[2]);
	}
}
