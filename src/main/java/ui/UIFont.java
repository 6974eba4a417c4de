/*
 * Pairs a typeface with a point size; only the bold system typeface can be made, through
 * BoldSystemFontOfSize, and both values are fixed once created.
 */
package ui;

import android.graphics.Typeface;

/**
 * A typeface with its size, for drawing text.
 */
public class UIFont {

	private final Typeface typeface;

	private final float pointSize;

	private UIFont(Typeface typeface, float pointSize) {
		this.typeface = typeface;
		this.pointSize = pointSize;
	}

	public static UIFont BoldSystemFontOfSize(float size) {
		return new UIFont(Typeface.DEFAULT_BOLD, size);
	}

	public Typeface getTypeface() {
		return typeface;
	}

	public float getPointSize() {
		return pointSize;
	}
}
