/*
 * Plain stand-in for AndEngine, written from the game's calls: menu items laid out one under
 * another, centred in the camera. A touch that goes down and up on the same item clicks it; the
 * item shows itself selected while it is pressed.
 */
package org.anddev.andengine.entity.scene.menu;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.input.touch.TouchEvent;

public class MenuScene extends Scene implements Scene.IOnAreaTouchListener, Scene.IOnSceneTouchListener {
	private final Camera mCamera;
	private final List<IMenuItem> mMenuItems = new ArrayList<IMenuItem>();
	private IOnMenuItemClickListener mOnMenuItemClickListener;
	private IMenuItem mSelectedMenuItem;

	public MenuScene(final Camera pCamera) {
		super(0);
		mCamera = pCamera;
		setOnAreaTouchListener(this);
		setOnSceneTouchListener(this);
	}

	public void addMenuItem(final IMenuItem pMenuItem) {
		mMenuItems.add(pMenuItem);
		attachChild(pMenuItem);
		registerTouchArea(pMenuItem);
	}

	public void setOnMenuItemClickListener(final IOnMenuItemClickListener pOnMenuItemClickListener) {
		mOnMenuItemClickListener = pOnMenuItemClickListener;
	}

	/**
	 * Only places the items here, while AndEngine's default menu animator also fades them in.
	 */
	public void buildAnimations() {
		float height = 0;
		for (final IMenuItem menuItem : mMenuItems) {
			height += menuItem.getHeight();
		}
		float y = (mCamera.getHeight() - height) / 2;
		for (final IMenuItem menuItem : mMenuItems) {
			menuItem.setPosition((mCamera.getWidth() - menuItem.getWidth()) / 2, y);
			y += menuItem.getHeight();
		}
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final ITouchArea pTouchArea,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		final IMenuItem menuItem = (IMenuItem) pTouchArea;
		if (pSceneTouchEvent.isActionDown()) {
			select(menuItem);
		} else if (pSceneTouchEvent.isActionUp()) {
			final boolean clicked = menuItem == mSelectedMenuItem;
			select(null);
			if (clicked && mOnMenuItemClickListener != null) {
				mOnMenuItemClickListener.onMenuItemClicked(this, menuItem, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		}
		return true;
	}

	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		if (pSceneTouchEvent.isActionUp()) {
			select(null);
		}
		return false;
	}

	private void select(final IMenuItem pMenuItem) {
		if (mSelectedMenuItem != null) {
			mSelectedMenuItem.onUnselected();
		}
		mSelectedMenuItem = pMenuItem;
		if (pMenuItem != null) {
			pMenuItem.onSelected();
		}
	}

	public interface IOnMenuItemClickListener {
		boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX,
				float pMenuItemLocalY);
	}
}
