/*
 * Models the player dragon, a physics body whose sprite switches between walk, jump and spit
 * animations taken from three rows of one sprite sheet. jump pushes the body against gravity only
 * when its vertical speed is near zero and sets the jumping flag; PhysicsListener clears that flag
 * on ground contact and calls openMouth after a stomp. Because it is Touchable, GameObject
 * registers its sprite as a touch area when it is added to the world.
 */
package com.briretec.happyling.model;

import android.content.Context;

import com.badlogic.gdx.math.Vector2;
import com.briretec.happyling.GameActivity;
import com.briretec.happyling.gui.Touchable;
import com.briretec.happyling.util.ResourceManager;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.util.Vector2Pool;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Dragon extends GameObject implements Touchable {

    /**
     * Indexed by Animation ordinal, so the array order must match the enum: frames 0-5 walk, 6-11
     * jump, 12-17 spit, one row of the 6 by 3 sheet each; spit holds its fourth frame, tile 15,
     * for 500 ms.
     */
    private static AnimationStructure[] mAnimations = {
        new AnimationStructure(new long[]{100, 100, 100, 100, 100, 100}, 0, 5),
        new AnimationStructure(new long[]{100, 100, 100, 100, 100, 100}, 6, 11),
        new AnimationStructure(new long[]{100, 100, 100, 500, 100, 100}, 12, 17)
    };

    private boolean mIsJumping = false;

    public Dragon(String id, Context context, Engine engine,
            PhysicsWorld physics, Vector2 pos) {
        // Mass 5 replaces the mass derived from density once setMass runs.
        super(id, context, engine, physics, pos, 5);
    }

    @Override
    protected void onFinish() {
    }

    @Override
    protected AnimatedSprite getSprite(Vector2 pos) {
        AnimatedSprite face = new AnimatedSprite(pos.x, pos.y, mTextureRegion);
        mAnimations[Animation.WALK.ordinal()].applyAnimation(face, true);
        return face;
    }

    @Override
    protected Texture getTexture() {
        return new Texture(1024, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    }

    @Override
    protected TiledTextureRegion getTextureRegion(Context context) {
        return TextureRegionFactory.createTiledFromAsset(mTexture, context,
                "dragon.png", 0, 0, 6, 3);
    }

    @Override
    protected Vector2[] getVerticies() {
        // A 64 by 32 pixel frame gives a polygon from x -0.5 to 1 and y -0.5 to 0.5 meters.
        float longSide = (mFace.getWidthScaled() * 0.5f) / 32.0f;
        float shortSide = (mFace.getHeightScaled() * 0.5f) / 32.0f;
        // the left edge is measured by the half height, the right edge by the half width
        return new Vector2[] {
                new Vector2(0, -shortSide),
                new Vector2(longSide / 3f, -shortSide),
                new Vector2(longSide, -shortSide / 3f),
                new Vector2(longSide / 3f, shortSide),
                new Vector2(-shortSide * 2f / 3f, shortSide),
                new Vector2(-shortSide, shortSide / 3f),
                new Vector2(-shortSide, -shortSide / 3f)
        };
    }

    @Override
    protected float getElasticity() {
        return 0.3f;
    }

    @Override
    protected List<Class<?>> getCollidableObjects() {
        List<Class<?>> classes = new ArrayList<Class<?>>();
        classes.add(Dragon.class);
        classes.add(BoundingObject.class);
        classes.add(BunnyEnemy.class);
        classes.add(RatEnemy.class);
        return classes;
    }

    @Override
    protected void fixAfterCollisionImpl() {
    }

    public void setJumping(boolean isJumping) {
        mIsJumping = isJumping;
        if (mIsJumping) {
            mAnimations[Animation.JUMP.ordinal()].applyAnimation(mFace, true);
        } else {
            mAnimations[Animation.WALK.ordinal()].applyAnimation(mFace, true);
        }
    }

    public boolean isJumping() {
        return mIsJumping;
    }

    public void jump() {
        // Jumps only while vertical speed is below 1 m/s, so a body already rising or falling fast
        // cannot add another impulse.
        if (Math.abs(mBody.getLinearVelocity().y) < 1) {

            if (!isJumping()) {
                // The sound plays only when the flag was clear, not on a repeated impulse while it
                // is still set.
                ResourceManager.getInstance().getSound(getClass()).play();
            }

            setJumping(true);
            // The impulse is gravity scaled by -3, so it points opposite to gravity; the pooled
            // vector goes back to the pool after use.
            Vector2 force = Vector2Pool.obtain(mPhysicsWorld.getGravity());
            force.scl(-3f);
            mBody.applyLinearImpulse(force, mBody.getWorldCenter(), true);
            Vector2Pool.recycle(force);
        }
    }

    @Override
    protected Object getData() {
        // The body's user data is the dragon itself, which PhysicsListener checks with instanceof.
        return this;
    }

    public void openMouth() {
        mAnimations[Animation.SPIT.ordinal()].applyAnimation(mFace, true);
    }

    @Override
    protected GameActivity.Layers getLayer() {
        return GameActivity.Layers.DRAGON;
    }

    @Override
    protected float getDensity() {
        return 1f;
    }

    @Override
    protected float getFriction() {
        return 0.5f;
    }

    public enum Animation {
        WALK,
        JUMP,
        SPIT
    }

}
