/*
 * Base for physics-driven sprites. The constructor resolves collision bits, layer and texture from
 * the subclass. addToWorld builds a sprite, a dynamic polygon body from the subclass vertices and
 * material values, and a connector that moves the sprite with the body. destroy and
 * fixAfterCollision defer their work with postRunnable, destroy on the scene and fix on the
 * physics world. Positions arrive in pixels, and bodies use meters at 32 pixels per meter.
 */
package com.briretec.happyling.model;

import android.content.Context;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.MassData;
import com.briretec.happyling.GameActivity;
import com.briretec.happyling.gui.Touchable;
import com.briretec.happyling.util.CollisionMasking;
import com.briretec.happyling.util.ResourceManager;

import java.util.List;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.util.Vector2Pool;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public abstract class GameObject {

    protected PhysicsConnector  mPhysicsConnector;
    protected AnimatedSprite    mFace;
    protected Body              mBody;
    protected Vector2           mDefaultPos;

    protected final String              mId;
    protected final short               mCollisionBit;
    protected final short               mPhysicsCollisionBitMask;
    protected final GameActivity.Layers mLayer;
    protected final float               mMass;

    protected final Engine          mGameEngine;
    protected final PhysicsWorld    mPhysicsWorld;
    protected final Scene           mGameScene;
    protected final Texture         mTexture;
    protected final TiledTextureRegion mTextureRegion;

    /**
     * Box2D bodies cannot be destroyed while contacts are being reported, and PhysicsListener
     * calls destroy from beginContact, so the work runs later.
     */
    private Runnable mDestroyRunnable = new Runnable() {

        @Override
        public void run() {
            destroyImpl();
            onFinish();
        }

    };

    private Runnable mFixRunnable = new Runnable() {

        @Override
        public void run() {
            fixAfterCollisionImpl();
        }

    };

    protected GameObject(String id, Context context, Engine engine, PhysicsWorld physics, Vector2 pos, float mass) {
        mId = id;
        mDefaultPos = new Vector2(pos);
        // pixels to physics meters (32 pixels per meter)
        mDefaultPos.scl(0.03125f);

        mCollisionBit = CollisionMasking.get(getClass());

        // Overrides called from here run before the subclass's own instance fields are
        // initialized, so they may use only static data and fields already set in this
        // constructor.
        List<Class<?>> classes = getCollidableObjects();
        // toArray returns a new array of the right size when the list holds more than one class.
        Class<?>[] types = new Class<?>[1];

        mPhysicsCollisionBitMask = CollisionMasking.get(classes.toArray(types));

        mLayer = getLayer();

        mGameEngine = engine;
        mPhysicsWorld = physics;
        mGameScene = mGameEngine.getScene();
        // mTexture must be set before getTextureRegion, and the region before getSprite, since
        // those overrides read these fields.
        mTexture = ResourceManager.getInstance().getTexture(getClass());
        mTextureRegion = getTextureRegion(context);
        mGameEngine.getTextureManager().loadTexture(mTexture);
        mFace = getSprite(pos);

        mMass = mass;
    }

    public void destroy() {
        mGameScene.postRunnable(mDestroyRunnable);
    }

    protected void destroyImpl() {
        // The connector is unregistered before its body is destroyed, so it stops reading the
        // body.
        mPhysicsWorld.unregisterPhysicsConnector(mPhysicsConnector);
        mPhysicsWorld.destroyBody(mBody);
        if (this instanceof Touchable) {
            mGameScene.unregisterTouchArea(mFace);
        }
        // Layers are scene children addressed by enum ordinal, so the scene needs one child per
        // layer in that order.
        mGameScene.getChild(mLayer.ordinal()).detachChild(mFace);
    }

    protected abstract void onFinish();

    public void fixAfterCollision() {
        mPhysicsWorld.postRunnable(mFixRunnable);
    }

    protected abstract void fixAfterCollisionImpl();

    protected abstract Object getData();

    public Body getBody() {
        return mBody;
    }

    public short getCollisionBitId() {
        return mCollisionBit;
    }

    public void setVelocity(Vector2 v) {
        mBody.setLinearVelocity(v);
    }

    protected abstract Vector2[] getVerticies();

    protected abstract GameActivity.Layers getLayer();

    protected abstract TiledTextureRegion getTextureRegion(Context context);

    protected abstract Texture getTexture();

    protected abstract AnimatedSprite getSprite(Vector2 pos);

    protected abstract float getDensity();

    protected abstract float getElasticity();

    protected abstract float getFriction();

    protected abstract List<Class<?>> getCollidableObjects();

    public BaseSprite getSprite() {
        return mFace;
    }

    public void addToWorld(float posX, float posY, float velX, float velY) {
        Vector2 pos = Vector2Pool.obtain(posX, posY);
        Vector2 vel = Vector2Pool.obtain(velX, velY);
        // The pooled vectors are recycled right after this call, so implementations must not keep
        // them.
        addToWorldImpl(pos, vel);
        Vector2Pool.recycle(pos);
        Vector2Pool.recycle(vel);
    }

    protected void addToWorldImpl(Vector2 pos, Vector2 velocity) {
        // A new sprite at the pixel position replaces the one built in the constructor.
        mFace = getSprite(pos);
        mBody = PhysicsFactory.createPolygonBody(mPhysicsWorld, mFace,
                getVerticies(), BodyDef.BodyType.DynamicBody,
                PhysicsFactory.createFixtureDef(getDensity(), getElasticity(), getFriction(), false,
                        mCollisionBit, mPhysicsCollisionBitMask, CollisionMasking.ZERO));
        // scl scales the caller's pooled vector in place; addToWorld recycles it afterwards.
        mBody.setTransform(pos.scl(0.03125f), 0);
        mBody.setLinearVelocity(velocity);
        mBody.setUserData(getData());

        // Must follow body creation, because it overrides the mass Box2D derived from density and
        // fixture area with mMass and keeps the local centre.
        setMass();

        mGameScene.getChild(mLayer.ordinal()).attachChild(mFace);
        // The two flags make the connector copy both position and rotation from the body to the
        // sprite.
        mPhysicsConnector = new PhysicsConnector(mFace, mBody, true, true);

        if (this instanceof Touchable) {
            mGameScene.registerTouchArea(mFace);
        }

        // Registered last, once the sprite is attached and the body is fully set up.
        mPhysicsWorld.registerPhysicsConnector(mPhysicsConnector);
    }

    protected void setMass() {
        MassData mass = new MassData();
        mass.mass = mMass;
        mass.center.set(mBody.getLocalCenter());
        mBody.setMassData(mass);
    }

}
