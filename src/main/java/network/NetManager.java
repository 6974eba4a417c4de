package network;

import activity.MainUIActivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetManager {

	/**
	 * Asks the connectivity service of the main activity; true while there is no activity yet.
	 */
	public static boolean isNetworkAvailable() {
		Context context = MainUIActivity.getMainController();
		if (context == null)
			return true;
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
