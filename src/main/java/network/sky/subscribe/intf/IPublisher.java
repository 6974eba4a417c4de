package network.sky.subscribe.intf;

import java.util.Vector;

import network.sky.data.PacketStream;

/** A publication read back: indicator ids with their values. */
public interface IPublisher {
	void setPublishInfo(PacketStream stream);

	int getCount();

	short getIndicatorId(int index);

	Vector getIndicatorValueList(int index);

	String getIndicatorValue(int index0, int index1);
}
