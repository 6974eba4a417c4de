package network.sky.subscribe.intf;

import java.util.Vector;

/** The indicator ids wanted for a topic. */
public interface ISubscribeContent {
	ISubscribeContent replicate();

	boolean add(short indicatorId);

	boolean delete(short indicatorId);

	void deleteByIndex(int index);

	int getCount();

	short getIndicatorId(int index);

	Vector getContent();

}
