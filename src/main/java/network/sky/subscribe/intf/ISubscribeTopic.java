package network.sky.subscribe.intf;

import java.util.Vector;

/** A topic: indicator ids, each with a list of values, and who gets its publications. */
public interface ISubscribeTopic {
	Vector getTopicList();

	void add(short indicatorId, String indicatorValue);

	void add(short indicatorId, Vector indicatorValueList);

	void clear();

	void delete(short indicatorId);

	int getCount();

	short getIndicatorId(int index);

	String getIndicatorValue(int index1, int index2);

	Vector getIndicatorValueList(int index);

	IPublishDelegate getPublishDelegate();

	void setPublishDelegate(IPublishDelegate publishDelegate);
}
