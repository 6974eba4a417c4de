package wind.android.tools;

import android.text.TextUtils;

import java.util.List;

/**
 * Formatting helpers; the number and time ones are those of wind.android.util.Tool.
 */
public class Tool {

	public static String getFormatTime(String formatString) {
		return wind.android.util.Tool.getFormatTime(formatString);
	}

	public static String numberRound(float num, int decimal) {
		return wind.android.util.Tool.numberRound(num, decimal);
	}

	public static float roundNumber(float value, int newScale) {
		return wind.android.util.Tool.roundNumber(value, newScale);
	}

	/**
	 * The items joined by commas, e.g. "000001.SH,399001.SZ"; "" for an empty list.
	 */
	public static String translaListToString(List<String> list) {
		return TextUtils.join(",", list);
	}
}
