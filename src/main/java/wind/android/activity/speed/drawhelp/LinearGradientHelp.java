package wind.android.activity.speed.drawhelp;

import android.graphics.LinearGradient;
import android.graphics.Shader;

import ui.UIColor;

public class LinearGradientHelp {

	private LinearGradient _nativeGradient;

	public LinearGradientHelp(float startX, float startY, float endX, float endY, UIColor[] colors) {

		int[] realColors = new int[colors.length];
		for (int i = 0; i < realColors.length; i++) {
			realColors[i] = colors[i].getColor();
		}

		// colors needs at least two entries. They are spread evenly along the gradient,
		// and it is clamped beyond its ends.
		_nativeGradient = new LinearGradient(startX, startY, endX, endY, realColors,
				null, Shader.TileMode.CLAMP);
	}

	final LinearGradient getNativeLinearGradient() {
		return _nativeGradient;
	}

}
