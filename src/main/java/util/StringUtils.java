package util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.InputStream;

/**
 * Unit conversions by the screen density, and bitmap decoding of drawable resources.
 */
public class StringUtils {

	private static DisplayMetrics metrics() {
		return Resources.getSystem().getDisplayMetrics();
	}

	public static int dipToPx(float dip) {
		return (int) (dip * metrics().density + 0.5f);
	}

	public static int pxToDip(float px) {
		return (int) (px / metrics().density + 0.5f);
	}

	public static int spTopx(float sp) {
		return (int) (sp * metrics().scaledDensity + 0.5f);
	}

	/**
	 * A layout dimension as text ("12dp", "12dip", "12sp", "12px", "12") in pixels;
	 * "fill_parent"/"match_parent" give -1, "wrap_content" -2 and null 0.
	 */
	public static int stringToPX(String s) {
		if (s == null) {
			return 0;
		}
		s = s.trim();
		if (s.equals("fill_parent") || s.equals("match_parent")) {
			return -1;
		}
		if (s.equals("wrap_content")) {
			return -2;
		}
		if (s.endsWith("dip")) {
			return dipToPx(Float.parseFloat(s.substring(0, s.length() - 3)));
		}
		if (s.endsWith("dp")) {
			return dipToPx(Float.parseFloat(s.substring(0, s.length() - 2)));
		}
		if (s.endsWith("sp")) {
			return spTopx(Float.parseFloat(s.substring(0, s.length() - 2)));
		}
		if (s.endsWith("px")) {
			s = s.substring(0, s.length() - 2);
		}
		return (int) Float.parseFloat(s);
	}

	/**
	 * The resource's pixels as stored, without density scaling.
	 */
	public static Bitmap readBitmap(Context context, int resId) {
		return readBitmap(context, resId, 1);
	}

	/**
	 * sampleSize above 1 decodes every sampleSize-th pixel (BitmapFactory.Options.inSampleSize).
	 */
	public static Bitmap readBitmap(Context context, int resId, int sampleSize) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inSampleSize = sampleSize;
		InputStream in = context.getResources().openRawResource(resId);
		try {
			return BitmapFactory.decodeStream(in, null, opt);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * The resource scaled to width x height.
	 */
	public static Bitmap readBitmap(Context context, int resId, int width, int height) {
		Bitmap b = readBitmap(context, resId);
		return b == null ? null : Bitmap.createScaledBitmap(b, width, height, true);
	}
}
