/*
 * Plain stand-in for AndEngine, written from the game's calls: the engine's sound manager. With no
 * sound device it holds nothing.
 */
package org.anddev.andengine.audio.sound;

public class SoundManager {
}
