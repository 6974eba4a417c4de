/*
 * A callback given each published PacketStream; a subscribe topic holds one.
 */
package network.sky.subscribe.intf;

import network.sky.data.PacketStream;

public interface IPublishDelegate {
	void onPublish(PacketStream info);
}
