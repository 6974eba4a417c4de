package weibo.wind;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 微博授权信息，保存在 SharedPreferences 里
 */
public class AuthoSharePreference {
	private static final String NAME = "weibo_auth";

	public static String getToken(Context context) {
		return prefs(context).getString("token", "");
	}

	public static void putToken(Context context, String token) {
		put(context, "token", token);
	}

	public static void putExpires(Context context, String expires) {
		put(context, "expires_in", expires);
	}

	public static void putRemind(Context context, String remind) {
		put(context, "remind_in", remind);
	}

	public static void putUid(Context context, String uid) {
		put(context, "uid", uid);
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	private static void put(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}
}
