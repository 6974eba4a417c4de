/*
 * One-method callback that takes an HttpCallbackData and returns nothing.
 */
package listener;

import data.network.HttpCallbackData;

public interface IHttpDataListener {
	void OnHttpCallback(HttpCallbackData data);
}
