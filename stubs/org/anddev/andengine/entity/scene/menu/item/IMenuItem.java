/* Plain stand-in for AndEngine, written from the game's calls. */
package org.anddev.andengine.entity.scene.menu.item;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;

public interface IMenuItem extends IEntity, Scene.ITouchArea {
	int getID();

	void onSelected();

	void onUnselected();

	void setBlendFunction(int pSourceBlendFunction, int pDestinationBlendFunction);
}
