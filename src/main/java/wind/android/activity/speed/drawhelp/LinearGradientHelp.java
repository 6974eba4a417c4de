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

		// colors needs at least two entries. The gradient ends come from colors[0] and colors[1],
		// and it is clamped beyond them.
		_nativeGradient = new LinearGradient(startX, startY, endX, endY, colors[0].getColor(),
				colors[1].getColor(), Shader.TileMode.CLAMP);
	}

	final LinearGradient getNativeLinearGradient() {
		return _nativeGradient;
	}

}
