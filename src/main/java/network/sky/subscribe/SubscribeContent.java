/*
 * Holds a set of indicator ids as SubscribeContentRecord objects kept in ascending order, so add
 * and delete can use binary search and report whether the set changed. ComplexSubscribeTopic's
 * merge and split use those results to trim content.
 */
package network.sky.subscribe;

import java.util.Vector;

import network.sky.subscribe.intf.ISubscribeContent;

//---------------------------------------------------------------------------
//订阅内容(多个实体组成，即多个SubscribeContentRecord)
//---------------------------------------------------------------------------
public class SubscribeContent implements ISubscribeContent{
	private Vector contentList = new Vector();
	
	public SubscribeContent(){
		
	}
	
	public ISubscribeContent replicate(){
		ISubscribeContent subscribeContent = new SubscribeContent();
		for(int i = 0;i < contentList.size();i++){
			// Each record is copied and appended through the new object's live vector, keeping the
			// source order.
			subscribeContent.getContent().addElement(((SubscribeContentRecord)contentList.elementAt(i)).replicate());
		}
		return subscribeContent;
	}
	
	public boolean add(short indicatorId){
		boolean result;
		ComplexReturnAssist ra = binaryPosion(indicatorId);
		// A duplicate id is not inserted, and false is returned.
		if(!ra.isExist()){
			SubscribeContentRecord record = new SubscribeContentRecord();
			record.setIndicatorId(indicatorId);
			contentList.insertElementAt(record, ra.getIndex());
			result = true;
		}
		else
			result = false;
		return result;
	}
	
	public void addContentRecord(SubscribeContentRecord record){
		// Appends without searching, so ids must arrive in ascending order for the binary search
		// to keep working.
		contentList.addElement(record);
	}
	
	public void clear(){
		contentList.removeAllElements();
	}
	
	public boolean delete(short indicatorId){
		boolean result;
		ComplexReturnAssist ra = binaryPosion(indicatorId);
		if(ra.isExist()){
			contentList.removeElementAt(ra.getIndex());
			result = true;
		}
		else
			result = false;
		return result;
	}
	
	public void deleteByIndex(int index){
		contentList.removeElementAt(index);
	}
	
	public Vector getContent(){
		return contentList;
	}
	
	public int getCount(){
		return contentList.size();
	}
	
	public short getIndicatorId(int index){
		if(index >= 0 && index < contentList.size()){
			return ((SubscribeContentRecord)contentList.elementAt(index)).getIndicatorId();
		}
		else
			return 0;
	}
	
	//二分查找函数，如找到返回记录所在的索引位置，如找不到返回插入该条记录应该的位置索引
	private ComplexReturnAssist binaryPosion(short aIndicatorId){
		ComplexReturnAssist ra = new ComplexReturnAssist();
		short tmpIndicatorId;
		int hi,lo,mid;
		lo = 0;
		hi = contentList.size() - 1;
		while(lo <= hi){
			mid = (hi + lo) / 2;
			tmpIndicatorId = ((SubscribeContentRecord)contentList.elementAt(mid)).getIndicatorId();
			if(tmpIndicatorId == aIndicatorId){
				ra.setIndex(mid);
				ra.setExist(true);
				break;
			}
			else if(tmpIndicatorId < aIndicatorId){
				lo = mid + 1;
				ra.setIndex(lo);
			}
			else{
				hi = mid - 1;
				// Same search as in ComplexSubscribeContent: a match gives its index, otherwise
				// the slot to insert at, and 0 for an empty list.
				ra.setIndex(mid);
			}
		}
		return ra;
	}
}
