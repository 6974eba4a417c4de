package network.sky.subscribe.intf;

/** A subscriber: a class of subscriptions and its topics, each with the content wanted. */
public interface ISubscriber {
	int getCount();

	byte getSubscribeClass();

	ISubscribeTopic getSubscribeTopic(int index);

	ISubscribeContent getSubscribeContent(int index);
}
