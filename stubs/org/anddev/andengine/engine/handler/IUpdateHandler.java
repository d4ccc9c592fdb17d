/* Plain stand-in for AndEngine, written from the game's calls: what the engine's clock updates. */
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);
}
