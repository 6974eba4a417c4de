/*
 * Represents one subscriber that registers itself with a SubscribeManager on construction and
 * keeps its own list of topic-and-content records. New records are created locally by
 * newTopicAndContent and read back by position. Subscribing, unsubscribing and cancelling are
 * handed to the manager together with this object and an index.
 */
package network.sky.subscribe;

import java.util.Vector;

import network.sky.subscribe.intf.ISubscribeContent;
import network.sky.subscribe.intf.ISubscribeTopic;
import network.sky.subscribe.intf.ISubscriber;

public class Subscriber implements ISubscriber
{
	private SubscribeManager subscribeManager;
	private byte subscribeClass;
	private Vector topicAndContentList;//subscribeTopic and content list;
	private int index;
	
	/**
	 * Registers with the manager before the constructor returns, so the manager already holds this
	 * object; the value addSubscriber gives back is kept as the index reported by getIndex.
	 */
	public Subscriber(SubscribeManager subscribeManager, byte subscribeClass)
	{
		this.subscribeManager = subscribeManager;
		this.subscribeClass = subscribeClass;
		this.topicAndContentList = new Vector();
		this.index = subscribeManager.addSubscriber(this);
	}
	
	public int getIndex()
	{
		return index;
	}
	
	public void cancelAllSubscribe()
	{
		subscribeManager.cancelAllSubscribe(this);
	}
	
	public void cancelSubscribe(int index) //remove the subscribe relation between the subscriber and the topic
	{
		subscribeManager.cancelSubscribe(this, index);
	}
	
	public int getCount()
	{
		return topicAndContentList.size();
	}
	public byte getSubscribeClass()
	{
		return subscribeClass;
	}
	/**
	 * Positions outside 0 to size minus one yield null rather than an exception; with two records,
	 * index 2 or -1 returns null. getSubscribeTopic applies the same check.
	 */
	public ISubscribeContent getSubscribeContent(int index)
	{
		if(index <0 || index >= topicAndContentList.size())
			return null;
		SubscribeTopicAndContentRecord temp = (SubscribeTopicAndContentRecord)topicAndContentList.elementAt(index);
		return temp.getSubscribeContent();
	}
	public ISubscribeTopic getSubscribeTopic(int index)
	{
		if(index <0 || index >= topicAndContentList.size())
			return null;
		SubscribeTopicAndContentRecord temp = (SubscribeTopicAndContentRecord)topicAndContentList.elementAt(index);
		return temp.getSubscribeTopic();
	}
	
	/**
	 * Each new record gets its own fresh topic and content, and the returned position is the index
	 * the getters accept; the first call returns 0.
	 */
	public int newTopicAndContent()
	{
		SubscribeTopicAndContentRecord temp = new SubscribeTopicAndContentRecord();
		temp.setSubscribeTopic(new SubscribeTopic());
		temp.setSubscribeContent(new SubscribeContent());
		topicAndContentList.addElement(temp);
		return topicAndContentList.size() - 1;
	}
	
	public void subscribe(int index)//add the subscribe relation between the subscriber and the topic
	{
		subscribeManager.subscribe(this, index);
	}
	
	public void unSubscribe(int index)//only remove the subscribe relation with given topic of the subscriber
	{
		subscribeManager.unSubscribe(this, index);
	}
}
