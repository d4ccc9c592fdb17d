/*
 * Plain stand-in for AndEngine, written from the game's calls: the engine's music manager. With no
 * sound device it holds nothing.
 */
package org.anddev.andengine.audio.music;

public class MusicManager {
}
