/*
 * Keeps one ascending list of indicator records merged from all subscriptions, each with a
 * reference count, and turns it into subscribe and unsubscribe requests. addContent and
 * deleteContent locate ids by binary search and adjust the counts. serializeSubscribeContent
 * writes out and locks the records whose count and completion disagree, and updateCompleteTag
 * later flips the locked ones.
 */
package network.sky.subscribe;

import java.io.IOException;
import java.util.Vector;

import network.sky.data.PacketStream;
import network.sky.subscribe.intf.ISubscribeContent;

public class ComplexSubscribeContent{
	
	//是否存在已完成订阅的节点
	private boolean everSubscribe;
	//是否所有节点都没有引用
	private boolean needCancelSubscribe;
	//本次更新需要的订阅次数
	private int subscribeContentCount;
	//本次更新需要的取消订阅次数
	private int unSubscribeContentCount;
	
	/**
	 * Binary search depends on ascending indicator id order, which addContent keeps by inserting
	 * at the slot the search returns.
	 */
	private Vector complexContent  = new Vector();
	
	public boolean isEverSubscribe() {
		return everSubscribe;
	}

	public boolean isNeedCancelSubscribe() {
		return needCancelSubscribe;
	}

	public int getSubscribeContentCount() {
		return subscribeContentCount;
	}

	public int getUnSubscribeContentCount() {
		return unSubscribeContentCount;
	}

	//二分查找函数，如找到返回记录所在的索引位置，如找不到返回插入该条记录应该的位置索引
	private ComplexReturnAssist binaryPosion(short indicatorId){
		ComplexReturnAssist ra = new ComplexReturnAssist();
		short tmpIndicatorId;
		int hi,lo,mid;
		lo = 0;
		hi = complexContent.size() - 1;
		while(lo <= hi){
			mid = (hi + lo) / 2;
			tmpIndicatorId = ((ComplexSubscribeContentRecord)complexContent.elementAt(mid)).getIndicatorId();
			if(tmpIndicatorId == indicatorId){
				ra.setIndex(mid);
				ra.setExist(true);
				break;
			}
			else if(tmpIndicatorId < indicatorId){
				lo = mid + 1;
				ra.setIndex(lo);
			}
			else{
				hi = mid - 1;
				// A middle id that is too large makes mid the candidate slot; e.g. with ids
				// 10,20,30, searching 25 ends at 2 and searching 5 ends at 0, and an empty list
				// keeps the default 0.
				ra.setIndex(mid);
			}
		}
		return ra;
	}
	protected synchronized void serializeSubscribeContent(PacketStream subscribeBuffer,PacketStream unSubscribeBuffer){
		ComplexSubscribeContentRecord record;
		everSubscribe = false;
		needCancelSubscribe = true;
		subscribeContentCount = 0;
		unSubscribeContentCount = 0;
		try{
			for(int i = 0;i< complexContent.size();i++){
				record = (ComplexSubscribeContentRecord)complexContent.elementAt(i);
				if(record.isCompleteTag())
					everSubscribe = true;
				if(record.getRefCount()>0)
					needCancelSubscribe = false;
				// A referenced id not yet subscribed goes to the subscribe buffer, and a completed
				// id with no references goes to the unsubscribe buffer; both are locked.
				if(record.getRefCount()>0 && record.isCompleteTag() == false){
					subscribeBuffer.writeShort(record.getIndicatorId());
					record.setStatusLockTag(true);
					subscribeContentCount++;
				}
				else if(record.isCompleteTag() && record.getRefCount()<=0){
					unSubscribeBuffer.writeShort(record.getIndicatorId());
					record.setStatusLockTag(true);
					unSubscribeContentCount++;
				}
			}
		}
		catch(IOException ex){
			// A write failure stops the loop, so the counts and flags cover only the records
			// before it.
			ex.printStackTrace();
		}
	}
	
	protected synchronized void updateCompleteTag(){
		ComplexSubscribeContentRecord record;
		for(int i = 0; i < complexContent.size(); i++){
			record = (ComplexSubscribeContentRecord)complexContent.elementAt(i);
			// A locked pending subscribe becomes complete and a locked pending unsubscribe becomes
			// incomplete, so this must follow serializeSubscribeContent.
			if(record.isStatusLockTag()){
				record.setCompleteTag(!record.isCompleteTag());
				record.setStatusLockTag(false);
			}
		}
	}
	
	protected synchronized void resetCompleteTag(){
		ComplexSubscribeContentRecord record;
		for(int i = 0; i < complexContent.size(); i++){
			record = (ComplexSubscribeContentRecord)complexContent.elementAt(i);
			record.setCompleteTag(false);
			record.setStatusLockTag(false);
		}
	}
	
	//移除无引用且未完成订阅的记录，返回集合是否已为空
	protected boolean clearUnAvailabeContent(){
		ComplexSubscribeContentRecord record;
		// Walking from the end keeps removals from shifting records still to visit; completed
		// records stay for a later unsubscribe.
		for(int i = complexContent.size() - 1; i >= 0; i--){
			record = (ComplexSubscribeContentRecord)complexContent.elementAt(i);
			if(record.getRefCount() <= 0 && record.isCompleteTag() == false)
				complexContent.removeElementAt(i);
		}
		return (complexContent.size() == 0);
	}
	
	public void addContent(ISubscribeContent content){
		ComplexSubscribeContentRecord record;
		ComplexReturnAssist ra;
		for(int i = content.getCount() - 1; i >= 0; i--){
			ra = binaryPosion(content.getIndicatorId(i));
			if(ra.isExist()){
				record = (ComplexSubscribeContentRecord)complexContent.elementAt(ra.getIndex());
				record.setRefCount((short)(record.getRefCount()+1));
			}
			else{
				record = new ComplexSubscribeContentRecord();
				record.setIndicatorId(content.getIndicatorId(i));
				record.setCompleteTag(false);
				record.setStatusLockTag(false);
				record.setRefCount((short)1);
				// A new id starts with one reference, uncompleted and unlocked, inserted at the
				// search slot to keep the order.
				complexContent.insertElementAt(record, ra.getIndex());
			}
		}
	}
	
	public void deleteContent(ISubscribeContent content){
		ComplexReturnAssist ra;
		ComplexSubscribeContentRecord record;
		for(int i = content.getCount() - 1; i >= 0; i--){
			ra = binaryPosion(content.getIndicatorId(i));
			if(ra.isExist()){
				record = (ComplexSubscribeContentRecord)complexContent.elementAt(ra.getIndex());
				// Unknown ids are ignored, and records are not removed here even at zero
				// references.
				record.setRefCount((short)(record.getRefCount() - 1));
			}
		}
	}
}
