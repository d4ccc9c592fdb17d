/*
 * Creates a static Box2D box body that matches a shape and tags it with a string key, so contact
 * handling can tell boundaries such as the ground or the far left apart from game objects; the
 * body can later be removed from the world.
 */
package com.briretec.happyling.model;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.briretec.happyling.util.CollisionMasking;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;

public class BoundingObject {

    private Body        mBody;
    private String      mKey;
    private PhysicsWorld mPhysics;

    public BoundingObject(String key, PhysicsWorld physics, Shape shape, Class<?>... classes) {

        mPhysics = physics;
        mKey = key;

        short myMask = CollisionMasking.get(getClass());
        // The collision mask adds this class's own bit to the bits of the listed classes.
        short collideMask = (short) (myMask + CollisionMasking.get(classes));

        // Density 1, no bounce, no friction, and not a sensor.
        FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(
                1.0f, 0.0f, 0.0f, false, myMask, collideMask, CollisionMasking.ZERO);
        mBody = PhysicsFactory.createBoxBody(physics, shape, BodyDef.BodyType.StaticBody, wallFixtureDef);
        mBody.setUserData(mKey);

    }

    public void removeFromWorld() {
        mPhysics.destroyBody(mBody);
    }

    public String getKey() {
        return mKey;
    }

}
