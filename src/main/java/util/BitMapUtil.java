package util;

import activity.MainUIActivity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Skin bitmaps, read by file name from the app's assets.
 */
public class BitMapUtil {

	/**
	 * Null when the assets hold no such file.
	 */
	public static Bitmap getBitmap(String name) {
		try {
			InputStream in = MainUIActivity.getMainController().getAssets().open(name);
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}
}
