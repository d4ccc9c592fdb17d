/*
 * Holds textures and sounds keyed by game class, so several classes can share one loaded resource.
 * initialize stores the activity and engine and sets the asset base paths; it must run before
 * loadSound, which uses both. getInstance creates the single instance lazily, and the getters
 * return null for classes never loaded.
 */
package com.briretec.happyling.util;

import com.briretec.happyling.GameActivity;

import java.util.HashMap;

import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;

public class ResourceManager {
	private static ResourceManager mInstance;
	private static GameActivity mGame;
	private static Engine mEngine;
	private HashMap<Class<?>, Texture> mTextureResourceMap;
	private HashMap<Class<?>, Sound> mSoundResourceMap;
	
	public ResourceManager() {
		mTextureResourceMap = new HashMap<Class<?>, Texture>();
		mSoundResourceMap = new HashMap<Class<?>, Sound>();
	}
	
	public static void initialize(GameActivity pGame) {
		mEngine = pGame.getEngine();
		mGame = pGame;
		
		// Asset names are relative to these folders, so "rat.png" is read from gfx/rat.png.
		TextureRegionFactory.setAssetBasePath("gfx/");
		MusicFactory.setAssetBasePath("mfx/");
		SoundFactory.setAssetBasePath("mfx/");
	}
	
	public static ResourceManager getInstance() {
		if (mInstance == null) {
			mInstance = new ResourceManager();
		}
		return mInstance;
	}
	
	public void loadTexture(int width, int height, Class<?>... classes) {
		// One texture is shared by all listed classes; loadTexture(64, 64, A.class, B.class) maps
		// both classes to the same object.
		Texture texture = new Texture(width, height, TextureOptions.BILINEAR);
		for (Class<?> c : classes) {
			mTextureResourceMap.put(c, texture);
		}
	}
	
	public void loadSound(String pAssetPath, Class<?>... classes) {
		try {
			// If loading fails, the stack trace is printed and no class is mapped, so getSound
			// later returns null for them.
			Sound sound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), mGame, pAssetPath);
			for (Class<?> c : classes) {
				mSoundResourceMap.put(c, sound);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public Texture getTexture(Class<?> cls) {
		return mTextureResourceMap.get(cls);
	}
	
	public Texture getTexture() {
		// In this stack trace, index 0 is this method, 1 is its caller and 2 is the caller's
		// caller, so the lookup uses the class that called the method which called getTexture().
		Throwable t = new Throwable();
		StackTraceElement[] trace = t.getStackTrace();
		// Look up the texture by the class named in the stack frame
		Class<?> cls;
		try {
			// Returns null if that class cannot be loaded; a class with no texture loaded also
			// yields null.
			cls = Class.forName(trace[2].getClassName());
		} catch (ClassNotFoundException e) {
			return null;
		}
		return mTextureResourceMap.get(cls);
	}
	
	public Sound getSound(Class<?> cls) {
		return mSoundResourceMap.get(cls);
	}
	
}
