/*
 * Pairs synchronous requests with their responses through 4096 slots indexed by serial number. A
 * caller registers a serial number first. The receiving side stores a copy of the response with
 * copyMessageAndSendSignal and notifies the slot. waitForResponse blocks on the slot until a
 * message appears or the timeout passes, then frees the slot.
 */
package network.sky.data;

import util.Assist;
import util.Threading;

public class SyncMessageArray {
	
	class SyncMessageItem extends Threading{
		private Message msg;
		private boolean used;
		
		public Message getMsg() {
			return msg;
		}
		public void setMsg(Message msg) {
			this.msg = msg;
		}
		public boolean isUsed() {
			return used;
		}
		public void setUsed(boolean used) {
			this.used = used;
		}
	}
	
	public static final int MAX_SYNCREQUEST_SERIALNUM = 0x1000;
	
	private SyncMessageItem syncMsgItems[] = new SyncMessageItem[MAX_SYNCREQUEST_SERIALNUM];
	
	public void clear(){
	}
	
	public synchronized boolean registSyncMsg(int serialNum, Message requestMsg){
	   if(serialNum >= 0 && serialNum < MAX_SYNCREQUEST_SERIALNUM && 
			   (syncMsgItems[serialNum] == null || !syncMsgItems[serialNum].isUsed())){
		   // Registering replaces the slot with a new item, so any message left over from an
		   // earlier use is dropped.
		   syncMsgItems[serialNum] = new SyncMessageItem();
		   syncMsgItems[serialNum].setUsed(true);
		   return true;
		}
		
		return false;
	}
	
	public synchronized void unRegistSyncMsg(int serialNum){
		if(serialNum < 0 || serialNum >= MAX_SYNCREQUEST_SERIALNUM){
			return;
		}
		
		if(syncMsgItems[serialNum] == null){
			throw new NullPointerException("the serialnum :" +
					serialNum + 
					" is not registered");
		}
		
		syncMsgItems[serialNum].setUsed(false);
	}
	
	public boolean copyMessageAndSendSignal(int serialNum, Message responseMsg){
		if(serialNum < 0 || serialNum >= MAX_SYNCREQUEST_SERIALNUM){
			return false;
		}
		
		SyncMessageItem item = syncMsgItems[serialNum];
		if(item == null){
			// A slot that was never registered counts as handled and returns true.
			return true;
		}
		
		if(item.isUsed()){
			synchronized (item) {
				item.setMsg(responseMsg.replicate());
				Assist.notify(item);
				return true;
			}
		}
		
		return false;
	}
	
	public Message waitForResponse(short serialNum, long timeOut){
		if(serialNum < 0 || serialNum >= MAX_SYNCREQUEST_SERIALNUM){
			return null;
		}
		SyncMessageItem item = syncMsgItems[serialNum];
		// The slot must have been registered first, because synchronizing on a null item throws.
		// The response is kept in the item, so one that arrived before this call is found without
		// waiting.
		synchronized (item) {
			try {
				if(item.getMsg() == null){
					Assist.wait(item, timeOut);
				}
				if(item.getMsg() == null){
					return null;
				}
				Message msg = item.getMsg().replicate();
				item.setMsg(null);
				item.setUsed(false);				
				return msg;
			} catch (InterruptedException e) {
				unRegistSyncMsg(serialNum);
			}
			return null;
		}
	}
}
