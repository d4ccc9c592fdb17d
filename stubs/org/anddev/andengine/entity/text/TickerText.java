/*
 * Plain stand-in for AndEngine, written from the game's calls: a text that reveals its characters
 * at the given rate.
 */
package org.anddev.andengine.entity.text;

import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

public class TickerText extends Text {
	private final float mCharactersPerSecond;
	private float mSecondsElapsed;

	public TickerText(final float pX, final float pY, final Font pFont, final String pText,
			final HorizontalAlign pHorizontalAlign, final float pCharactersPerSecond) {
		super(pX, pY, pFont, pText, pHorizontalAlign);
		mCharactersPerSecond = pCharactersPerSecond;
	}

	@Override
	public String getText() {
		final String text = super.getText();
		return text.substring(0, Math.min(text.length(), (int) (mSecondsElapsed * mCharactersPerSecond)));
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		mSecondsElapsed += pSecondsElapsed;
		super.onUpdate(pSecondsElapsed);
	}
}
