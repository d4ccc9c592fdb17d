/*
 * Defines a circular, dynamic physics projectile as an Enemy subtype, supplying its material
 * values, a two-frame tile from "face_circle_tiled.png", its layer and the classes it may collide
 * with. addToWorldImpl builds the sprite first, then a circle body sized from it, places and
 * launches the body, attaches the sprite to its layer and registers a connector so the sprite
 * follows the body. The texture comes from ResourceManager keyed by this class, so one must be
 * loaded for it beforehand.
 */
package com.briretec.happyling.model;

import android.content.Context;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.briretec.happyling.GameActivity;
import com.briretec.happyling.gui.Touchable;
import com.briretec.happyling.util.CollisionMasking;
import com.briretec.happyling.util.ResourceManager;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class ProjectileObject extends Enemy {

	public ProjectileObject(String pName, Context pContext, Engine pEngine,
			PhysicsWorld pPhysicsWorld, Vector2 pPos) {
		super(pName, pContext, pEngine, pPhysicsWorld, pPos);
	}

	@Override
	protected Object getData() {
		return "projectile";
	}

	@Override
	protected float getDensity() {
		return 1f;
	}

	@Override
	protected float getElasticity() {
		return 0.5f;
	}

	@Override
	protected float getFriction() {
		return 0.02f;
	}

	@Override
	protected TiledTextureRegion getTextureRegion(Context pContext) {
		// Cuts a 2-column, 1-row tiled region from the asset placed at x=0, y=32 inside mTexture.
		return TextureRegionFactory.createTiledFromAsset(mTexture, pContext,
				"face_circle_tiled.png", 0, 32, 2, 1);
	}

	@Override
	protected AnimatedSprite getSprite(Vector2 pPos) {
		return new AnimatedSprite(pPos.x, pPos.y, mTextureRegion);
	}

	@Override
	protected void onFinish() {
		// Nothing, no finish sound
	}

	@Override
	protected Vector2[] getVerticies() {
		// addToWorldImpl never calls this; the circle's size comes from the sprite's bounds
		// instead.
		return null; // Circle has no verts to define
	}

	@Override
	protected GameActivity.Layers getLayer() {
		return GameActivity.Layers.DRAGON;
	}

	@Override
	protected void fixAfterCollisionImpl() {

	}

	@Override
	protected void addToWorldImpl(Vector2 pPos, Vector2 velocity) {
		mFace = getSprite(pPos);

		// The sprite must exist before this call because the circle is sized from mFace; the
		// fixture is solid (not a sensor) and uses this class's collision category and mask
		// fields.
		mBody = PhysicsFactory.createCircleBody(mPhysicsWorld, mFace,
				BodyDef.BodyType.DynamicBody, PhysicsFactory.createFixtureDef(
						getDensity(), getElasticity(), getFriction(), false,
						mCollisionBit, mPhysicsCollisionBitMask, CollisionMasking.ZERO));

		// Pixels to meters (1/32)
		mBody.setTransform(pPos.scl(0.03125f), 0);
		// The transform above puts the body at pPos times 1/32, e.g. (64, 96) px becomes (2, 3) m;
		// scl changes pPos itself, so the caller's vector is left in meters.
		mBody.setLinearVelocity(velocity);
		// Stores the "projectile" tag from getData on the body, so code holding only the body can
		// tell what it is.
		mBody.setUserData(getData());
		setMass();

		// Picks the scene child by the layer's enum ordinal, so the scene needs one child per
		// layer in enum order.
		mGameScene.getChild(mLayer.ordinal()).attachChild(mFace);

		// The two true flags make the connector copy both the body's position and its rotation
		// onto the sprite.
		mPhysicsConnector = new PhysicsConnector(mFace, mBody, true, true);

		// Only a subclass that implements Touchable gets a touch area; this class itself does not
		// implement it.
		if (this instanceof Touchable) {
			mGameScene.registerTouchArea(mFace);
		}

		// Registered last, so syncing starts only once the body and sprite are fully set up.
		mPhysicsWorld.registerPhysicsConnector(mPhysicsConnector);
	}

	@Override
	protected List<Class<?>> getCollidableObjects() {
		List<Class<?>> list = new ArrayList<Class<?>>();
		list.add(Dragon.class);
		list.add(BoundingObject.class);
		list.add(BunnyEnemy.class);
		list.add(RatEnemy.class);
		// Listing its own class lets projectiles collide with one another.
		list.add(ProjectileObject.class);

		return list;
	}

	@Override
	protected Texture getTexture() {
		// Keyed by the runtime class, so a subclass needs its own texture entry.
		return ResourceManager.getInstance().getTexture(getClass());
	}
}
