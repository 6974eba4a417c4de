package log;

import android.util.Log;

/**
 * Writes debug output to the Android log.
 */
public class LogHelper {

	private static final String TAG = "LogHelper";

	public static void print(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void print(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	/**
	 * priority is an android.util.Log level, e.g. Log.ERROR (6).
	 */
	public static void print(String tag, String msg, int priority) {
		Log.println(priority, tag, String.valueOf(msg));
	}
}
