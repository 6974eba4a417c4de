/*
 * One-method callback that is handed an HttpResponseData and returns nothing.
 */
package listener;

import data.network.HttpResponseData;

public interface IHttpDataReceiver {
	void onHttpDataReceived(HttpResponseData response);
}
