/*
 * Runs through every subscriber and each of its entries, calling SubscribeManager.subscribe on
 * each after an Assist.sleep(80) pause.
 */
package network.sky.subscribe;

import java.util.Vector;

import network.sky.subscribe.intf.ISubscriber;

import util.Assist;
import util.IThread;

/**
 * 
 * 重新注册订阅主题对象线程
 *
 */
class ReSubScriberThread extends Thread implements IThread{
	private SubscribeManager _subscribeManager;
	private Vector _subscriberList;
    
    public ReSubScriberThread(SubscribeManager subscribeManager,Vector subscriberList){
		_subscribeManager = subscribeManager;
		_subscriberList = subscriberList;
    }

	@Override
	public void run() {
		ISubscriber subscriber; 
		for(int i = 0;i < _subscriberList.size();i++){
			subscriber = (ISubscriber)_subscriberList.elementAt(i);
			for(int j = 0;j < subscriber.getCount();j++){
				try {
					Assist.sleep(80);
					_subscribeManager.subscribe(subscriber, j);
				} catch (InterruptedException e) {			
					// If the pause is interrupted, subscribe is skipped for that entry and the
					// loop goes on.
					e.printStackTrace();
				}
			}
		}
	}
}
