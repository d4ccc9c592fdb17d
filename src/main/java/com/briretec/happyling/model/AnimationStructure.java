/*
 * Stores per-frame durations and a start and end tile index. When applied, it starts that
 * animation on a sprite, either looped or played once.
 */
package com.briretec.happyling.model;

import org.anddev.andengine.entity.sprite.AnimatedSprite;

public class AnimationStructure {

    private long[]  mTimes;
    private int     mStartIndex;
    private int     mEndIndex;

    public AnimationStructure(long[] times, int startIndex, int endIndex) {
        mTimes = times;
        mStartIndex = startIndex;
        mEndIndex = endIndex;
    }

    public void applyAnimation(AnimatedSprite sprite, boolean loop) {
        sprite.animate(mTimes, mStartIndex, mEndIndex, loop);
    }

}
