/*
 * Plain holder pairing one subscribe topic with its content; both stay null until set.
 */
package network.sky.subscribe;

import network.sky.subscribe.intf.ISubscribeContent;
import network.sky.subscribe.intf.ISubscribeTopic;

public class SubscribeTopicAndContentRecord {

	private ISubscribeContent subscribeContent;
	private ISubscribeTopic subscribeTopic;	

	public ISubscribeTopic getSubscribeTopic(){
		return subscribeTopic;
	}
	
	public void setSubscribeTopic(ISubscribeTopic subscribeTopic){
		this.subscribeTopic = subscribeTopic;
	}
	
	public ISubscribeContent getSubscribeContent(){
		return subscribeContent;
	}
	
	public void setSubscribeContent(ISubscribeContent subscribeContent){
		this.subscribeContent = subscribeContent;
	}
}
