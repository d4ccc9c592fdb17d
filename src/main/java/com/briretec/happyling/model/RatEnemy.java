/*
 * Defines the rat enemy: a looping six-frame sprite cut from "rat.png" on its own 1024×64 texture,
 * the same collision list as the projectile, and a four-corner polygon hull in meters that is
 * narrower and shorter than the sprite. onFinish only adjusts the volume of the sound stored for
 * this class.
 */
package com.briretec.happyling.model;

import android.content.Context;

import com.badlogic.gdx.math.Vector2;
import com.briretec.happyling.util.ResourceManager;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class RatEnemy extends Enemy {

	public RatEnemy(String pName, Context pContext, Engine pEngine,
			PhysicsWorld pPhysicsWorld, Vector2 pPos) {
		super(pName, pContext, pEngine, pPhysicsWorld, pPos);
	}

	@Override
	protected AnimatedSprite getSprite(Vector2 pPos) {
		AnimatedSprite rat = new AnimatedSprite(pPos.x, pPos.y, mTextureRegion);
		// Shows frames 0 through 5 for 100 ms each and loops; the array needs one duration per
		// frame, six here.
		rat.animate(new long[] { 100, 100, 100, 100, 100, 100 }, 0, 5, true);
		return rat;
	}

	@Override
	protected Texture getTexture() {
		// Builds a fresh texture on every call instead of asking ResourceManager for one.
		return new Texture(1024, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	}

	@Override
	protected TiledTextureRegion getTextureRegion(Context pContext) {
		return TextureRegionFactory.createTiledFromAsset(mTexture, pContext,
				"rat.png", 0, 0, 6, 1); // 6 cols, 1 row
	}

	@Override
	protected List<Class<?>> getCollidableObjects() {
		List<Class<?>> list = new ArrayList<Class<?>>();
		list.add(Dragon.class);
		list.add(BoundingObject.class);
		list.add(BunnyEnemy.class);
		list.add(RatEnemy.class);
		list.add(ProjectileObject.class);

		return list;
	}

	@Override
	protected Vector2[] getVerticies() {
		// Half extents in meters (32 pixels per meter)
		float hw = mFace.getWidthScaled() * 0.5f / 32f;
		float hh = mFace.getHeightScaled() * 0.5f
				/ 32f;
		// Example: a 96×64 px sprite gives hw = 1.5 and hh = 1, so xPadding = 0.5 and yPadding =
		// 0.25.
		float xPadding = hw * (1 / 3f);
		float yPadding = hh * (1 / 4f);
		// With those numbers x spans -1 to 1 and y spans -0.25 to 1; reading mFace means the
		// sprite must exist before this is called.
		return new Vector2[] { new Vector2(-hw + xPadding, -yPadding),
				new Vector2(hw - xPadding, -yPadding),
				new Vector2(hw - xPadding, hh),
				new Vector2(-hw + xPadding, hh) };
	}

	@Override
	protected void onFinish() {
		// getSound returns null if no sound was loaded for RatEnemy.class; this only sets the
		// volume and plays nothing.
		ResourceManager.getInstance().getSound(getClass()).setVolume(0.5f);
	}

}
