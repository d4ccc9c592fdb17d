/*
 * Defines the rabbit enemy: a six-frame looping sprite from a single-row sheet, a bouncy body with
 * fixed elasticity 0.9 instead of Enemy's random value, and a box narrower than its sprite.
 */
package com.briretec.happyling.model;

import android.content.Context;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class BunnyEnemy extends Enemy {

    public BunnyEnemy(String id, Context context, Engine engine,
            PhysicsWorld physics, Vector2 pos) {
        super(id, context, engine, physics, pos);
    }

    @Override
    protected void onFinish() {
    }

    @Override
    protected AnimatedSprite getSprite(Vector2 pos) {
        AnimatedSprite face = new AnimatedSprite(pos.x, pos.y, mTextureRegion);
        // Frames 0 to 5 at 100 ms each, looped; the times array needs one entry per frame.
        face.animate(new long[]{100, 100, 100, 100, 100, 100}, 0, 5, true);
        return face;
    }

    @Override
    protected Texture getTexture() {
        return new Texture(1024, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    }

    @Override
    protected float getElasticity() {
        return 0.9f;
    }

    @Override
    protected TiledTextureRegion getTextureRegion(Context context) {
        return TextureRegionFactory.createTiledFromAsset(mTexture, context,
                "rabbit.png", 0, 0, 6, 1);
    }

    @Override
    protected Vector2[] getVerticies() {
        // Half the scaled sprite size in meters at 32 pixels per meter; a 64 by 32 pixel frame
        // gives longSide 1 and shortSide 0.5.
        float longSide = (mFace.getWidthScaled() * 0.5f) / 32.0f;
        float shortSide = (mFace.getHeightScaled() * 0.5f) / 32.0f;
        // The box spans two thirds of the half-width on each side and runs from a quarter of the
        // half-height above centre down to the bottom edge; with the sizes above, x is ±0.667 and
        // y is -0.125 to 0.5.
        return new Vector2[] {
                new Vector2(-longSide * 2f / 3f, -shortSide / 4.0f),
                new Vector2(longSide * 2f / 3f, -shortSide / 4.0f),
                new Vector2(longSide * 2f / 3f, shortSide),
                new Vector2(-longSide * 2f / 3f, shortSide)
        };
    }

    @Override
    protected List<Class<?>> getCollidableObjects() {
        List<Class<?>> classes = new ArrayList<Class<?>>();
        classes.add(Dragon.class);
        classes.add(BoundingObject.class);
        classes.add(BunnyEnemy.class);
        classes.add(RatEnemy.class);
        // Unlike Dragon, bunnies also collide with projectiles.
        classes.add(ProjectileObject.class);
        return classes;
    }

}
