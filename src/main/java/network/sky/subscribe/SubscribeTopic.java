/*
 * Stores a topic as records sorted by indicator id, each holding that id's distinct values, plus
 * an optional publish delegate that SubscribeManager calls for publications. add finds a record by
 * binary search and either inserts a new one at the insertion point or appends a missing value, so
 * ids stay ascending and unique. Readers index records by position and get 0 or null for positions
 * out of range.
 */
package network.sky.subscribe;

import java.util.Vector;

import network.sky.subscribe.intf.IPublishDelegate;
import network.sky.subscribe.intf.ISubscribeTopic;

public class SubscribeTopic implements ISubscribeTopic{

	private IPublishDelegate publishDelegate;

	private Vector topicList = new Vector();     //Vector<SubscribeTopicRecord>

    public SubscribeTopic(){
    }
    @Override
	public Vector getTopicList(){
    	// Returns the vector itself, so changes made through it bypass the sorted insertion in
    	// add.
    	return topicList;
	}

	private ComplexReturnAssist binaryPosion(short aIndicatorId){
		ComplexReturnAssist ra = new ComplexReturnAssist();
		int lo = 0;
		int hi = topicList.size() - 1;
		while(lo <= hi){
			// Same scheme as SubscribeManager's search: exist with the match index, or the index
			// where aIndicatorId belongs. Example: ids [2,9], seeking 5: mid 0 gives lo=1 and
			// index 1; mid 1 gives hi=0 and index stays 1.
			int mid = (hi + lo) / 2;
			short tmpIndicatorId = ((SubscribeTopicRecord)topicList.elementAt(mid)).getIndicatorId();
			if(tmpIndicatorId == aIndicatorId){
				ra.setIndex(mid); 
				ra.setExist(true);
				break;
			} else if(tmpIndicatorId < aIndicatorId){
				lo = mid + 1;
				ra.setIndex(lo);
			} else{
				hi = mid - 1;
				ra.setIndex(mid);
			}
		}
		return ra;
	}	
	@Override
	public void add(short indicatorId, String indicatorValue)
	{
		ComplexReturnAssist ra = binaryPosion(indicatorId);
		if(!ra.isExist()){
			SubscribeTopicRecord record = new SubscribeTopicRecord();
			record.setIndicatorId(indicatorId);
			record.addIndicatorValue(indicatorValue);
   		    topicList.insertElementAt(record, ra.getIndex());
		} else{
			SubscribeTopicRecord record = (SubscribeTopicRecord)topicList.elementAt(ra.getIndex());
			// Vector.contains compares with equals, so an equal string is stored only once per id.
			if(!record.getIndicatorValueList().contains(indicatorValue))
				record.addIndicatorValue(indicatorValue);
		}
	}
	@Override
	public void add(short indicatorId, Vector indicatorValueList)
	{
		//逐个添加IndicatorId和IndicatorValue的内容
		for(int i = 0; i < indicatorValueList.size(); i++){
			String indicatorValue = (String)indicatorValueList.elementAt(i);
			add(indicatorId, indicatorValue);
		}
	}
	@Override
	public void clear(){
		topicList.removeAllElements();
	}
	@Override
	public void delete(short indicatorId){
		// Removes the whole record, with all its values; an absent id leaves the list unchanged.
		ComplexReturnAssist ra = binaryPosion(indicatorId);
		if(ra.isExist()){
			topicList.removeElementAt(ra.getIndex());
		}
	}
	@Override
	public int getCount(){
		return topicList.size();
	}
	@Override
	public short getIndicatorId(int index){
		// An out-of-range index returns 0 rather than throwing.
		if(index >= 0 && index < topicList.size())
			return ((SubscribeTopicRecord)topicList.elementAt(index)).getIndicatorId();
		else 
			return 0;
	}
	@Override
	public String getIndicatorValue(int index1, int index2){
		String indicatorValue = null;
		if(index1 >= 0 && index1 < topicList.size()){
			Vector valueList = ((SubscribeTopicRecord)topicList.elementAt(index1)).getIndicatorValueList();
			if(index2 >= 0 && index2 < valueList.size()){
				indicatorValue = (String)valueList.elementAt(index2);
			}
		} 
		return indicatorValue;
	}
	@Override
	public  Vector getIndicatorValueList(int index){
		// An out-of-range index returns null; compareTopic and serializeSubscribe only pass
		// indices below getCount.
		if(index >= 0 && index < topicList.size())	
			return ((SubscribeTopicRecord)topicList.elementAt(index)).getIndicatorValueList();
		else 
			return null;
	}
    @Override
    public IPublishDelegate getPublishDelegate(){
        return publishDelegate;
    }
    @Override
    public void setPublishDelegate(IPublishDelegate aPublishDelegate){
        publishDelegate = aPublishDelegate;
    }
}
