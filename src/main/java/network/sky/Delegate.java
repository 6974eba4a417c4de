/*
 * Per-application receiver that passes incoming sky messages and errors to one registered
 * callback. Before init runs, processMessage calls the callback synchronously on the caller's
 * thread. After init, messages are queued in a MessageBuffer and taken by a MessageProcessThread
 * that was given this object as its processor, so delivery happens on that thread. The callback
 * can be swapped at any time with setSkyMessageDelegate.
 */
package network.sky;

import listener.ISkyMessageDelegateEx;

import network.model.NetCallerModel;
import network.sky.data.MessageBuffer;
import network.sky.data.SkyMessage;
import network.sky.intf.ISkyClient;
import network.sky.intf.ISkyMessageDelegate;
import network.sky.intf.ISkyMessageProcessor;
import network.sky.thread.MessageProcessThread;

public class Delegate implements ISkyMessageProcessor {
	public void setSerialNum(int serialNum) {
		this.serialNum = serialNum;
	}

	public int getSerialNum() {
		return serialNum;
	}

	private ISkyMessageDelegate callBack;
	private int serialNum;
	private boolean isInited;
	private MessageBuffer msgBuffer;
	private MessageProcessThread msgProcessThread;
	protected ISkyClient skyClient;
	protected int usAppClass;
	private NetCallerModel netCallerModel;

	public Delegate(int usClass, ISkyClient skyclient) {
		usAppClass = usClass;
		skyClient = skyclient;

	}

	/**
	 * Messages are dropped silently while no callback is registered.
	 */
	@Override
	public void onSkyMessage(SkyMessage msg) {
		if (callBack != null) {
			callBack.onSkyMessageReceive(msg);
		}

	}

	public void processMessage(SkyMessage sm) {
		if (msgBuffer != null) {
			msgBuffer.postMessageToBuffer((SkyMessage) sm.replicate());
		} else {
			this.onSkyMessage(sm);
		}
	}

	/**
	 * Errors reach only callbacks that implement the extended interface. The return value tells
	 * the caller whether anyone got the error: a plain ISkyMessageDelegate, or no callback, yields
	 * false.
	 */
	public boolean processMessage(int errorCode, int serialNum) {
		boolean ret = false;
		if ((callBack != null) && (callBack instanceof ISkyMessageDelegateEx)) {
			((ISkyMessageDelegateEx) callBack).onSkyError(errorCode, serialNum);
			ret = true;
		}
		return ret;
	}

	public boolean setSkyMessageDelegate(ISkyMessageDelegate delegate) {
		callBack = delegate;
		return true;
	}

	public ISkyMessageDelegate getCallBack() {
		return callBack;
	}

	/**
	 * 在远程调用Exception时，用于获取当时请求类的内容等.
	 * 
	 * @param caller
	 */
	public void setNetCallerModel(NetCallerModel caller) {
		netCallerModel = caller;
	}

	public NetCallerModel getNetCallerModel() {
		return netCallerModel;
	}

	/**
	 * Runs its body once; later calls find isInited set and return true without starting another
	 * thread.
	 */
	public boolean init() {
		if (!isInited) {
			msgBuffer = new MessageBuffer();
			msgProcessThread = new MessageProcessThread(msgBuffer, this);
			msgProcessThread.start();
			isInited = true;
		}
		return isInited;
	}

	public void setSkyClient(ISkyClient skyClient) {
		this.skyClient = skyClient;
	}

	public int getUsAppClass() {
		return usAppClass;
	}

}
