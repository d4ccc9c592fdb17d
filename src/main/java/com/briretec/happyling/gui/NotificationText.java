/*
 * Shows a short text that pops in at a given point, flies to the fixed point (300, 20) while
 * fading out, then removes itself and hands its score to the game. The constructor builds the text
 * and registers a two-stage modifier on it. showText then sets the string and attaches the text to
 * the TEXT layer, where the scene updates it and so runs that modifier. When the modifier
 * finishes, the detach is posted to the scene and the score is passed to postUpdateToScore.
 */
package com.briretec.happyling.gui;

import javax.microedition.khronos.opengles.GL10;

import com.badlogic.gdx.math.Vector2;
import com.briretec.happyling.GameActivity;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.PathModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseExponentialInOut;

public class NotificationText {
	private ChangeableText mText;
	float mStartX, mStartY;

	private Scene mScene;
	private GameActivity mGame;
	int mScore;

	public NotificationText(GameActivity game, Font font, Vector2 pos,
			int score) {
		mScene = game.getScene();
		mGame = game;
		mScore = score;

		// The four-space initial string sets how many characters this ChangeableText can hold,
		// which limits what showText can later display.
		mText = new ChangeableText(pos.x, pos.y, font, "    ");
		// Alpha blending is what lets the two AlphaModifiers visibly fade the text in and out.
		mText.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);

		mStartX = pos.x;
		mStartY = pos.y;

		// The path runs from the spawn point straight to (300, 20); the easing on the PathModifier
		// below shapes the speed, not the route.
		final PathModifier.Path path = new PathModifier.Path(2).to(mStartX, mStartY).to(300, 20);

		// Stage one takes 0.3 s and fades alpha 0 to 1 while scaling 0.1 to 1; stage two takes 1.0
		// s, moving along the path while fading 1 to 0, so the whole effect lasts 1.3 s.
		final SequenceEntityModifier modifier = new SequenceEntityModifier(
				new ParallelEntityModifier(new AlphaModifier(0.3f, 0.0f, 1.0f),
						new ScaleModifier(0.3f, 0.1f, 1.0f)),
				new ParallelEntityModifier(new PathModifier(1.0f, path,
						EaseExponentialInOut.getInstance()), new AlphaModifier(
						1.0f, 1.0f, 0.0f)));
		modifier.setModifierListener(new IModifier.IModifierListener<IEntity>() {
			@Override
			public void onModifierFinished(
					IModifier<IEntity> pEntityModifier, IEntity pItem) {
				remove();
				mGame.postUpdateToScore(mScore);
			}
		});

		mText.registerEntityModifier(modifier);
	}

	private void remove() {
		// The detach runs through postRunnable rather than inside the modifier callback, which
		// fires while this entity is itself being updated.
		mScene.postRunnable(new Runnable() {
			@Override
			public void run() {
				mScene.getChild(GameActivity.Layers.valueOf(GameActivity.Layers.TEXT)).detachChild(mText);
			}
		});
	}

	public void showText(String text) {
		mText.setText(text);
		mScene.getChild(GameActivity.Layers.valueOf(GameActivity.Layers.TEXT)).attachChild(mText);
	}
}
