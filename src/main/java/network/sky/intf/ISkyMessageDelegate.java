/*
 * A callback that takes one received SkyMessage per call.
 */
package network.sky.intf;

import network.sky.data.SkyMessage;

public interface ISkyMessageDelegate {
	void onSkyMessageReceive(SkyMessage msg);
}
