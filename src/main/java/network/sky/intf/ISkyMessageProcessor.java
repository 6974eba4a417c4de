/*
 * Implemented by SkyClient, whose onSkyMessage routes each received message to its handler.
 */
package network.sky.intf;

import network.sky.data.SkyMessage;

public interface ISkyMessageProcessor {
	void onSkyMessage(SkyMessage msg);
}
