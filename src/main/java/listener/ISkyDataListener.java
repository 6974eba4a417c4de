/*
 * One-method callback that takes a SkyCallbackData argument and returns nothing.
 */
package listener;

import data.network.SkyCallbackData;

public interface ISkyDataListener {
	void OnSkyCallback(SkyCallbackData data);
}
