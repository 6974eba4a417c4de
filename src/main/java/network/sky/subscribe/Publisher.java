/*
 * Parses a published indicator list from a stream into SubscribeTopicRecord objects and serves
 * their ids and values by index. The format is a short count, then for each indicator a short id,
 * a short value count and length-prefixed strings.
 */
package network.sky.subscribe;

import java.util.Vector;

import network.sky.data.PacketStream;
import network.sky.subscribe.intf.IPublisher;

//---------------------------------------------------------------------------
//发布主题
//---------------------------------------------------------------------------
public class Publisher implements IPublisher{
	private Vector publish = new Vector();
	
	public Publisher(){
		
	}
	
	public void setPublishInfo(PacketStream stream){
		try{
			short indicatorCount = stream.readShort();
			for(int i = 0; i < indicatorCount; i++){
				
				SubscribeTopicRecord record = new SubscribeTopicRecord();
				
				record.setIndicatorId(stream.readShort());
				
				int valueListCount = stream.readShort();
				for(int j = 0; j < valueListCount; j++){
					// The inner readShort runs first and gives the length of the string that
					// follows.
					String indicatorValue = stream.readString(stream.readShort());
					record.addIndicatorValue(indicatorValue);
				}				
				
				publish.addElement(record);
			}	
		}
		catch(Exception ex){
			// A read failure stops parsing; records read before it stay, and repeated calls append
			// to the same list.
			ex.printStackTrace();
		}
	}
	
	/**
	 * Returns -1 for an index outside the list.
	 */
	public short getIndicatorId(int index){
		if(index >= 0 && index < publish.size())
			return ((SubscribeTopicRecord)publish.elementAt(index)).getIndicatorId();
		else
			return -1;	
	}
	
	public Vector getIndicatorValueList(int index){
		if(index >= 0 && index < publish.size())
			return ((SubscribeTopicRecord)publish.elementAt(index)).getIndicatorValueList();
		else
			return null;
	}
	
	/**
	 * Returns null when either index is outside its list.
	 */
	public String getIndicatorValue(int index0,int index1){
		String tmpString = null;
		Vector tmpList;
		if(index0 >= 0 && index0 < publish.size()){
			tmpList = ((SubscribeTopicRecord)publish.elementAt(index0)).getIndicatorValueList();
			if(index1 >= 0 && index1 < tmpList.size()){
				tmpString = (String)tmpList.elementAt(index1);
			}
		}
		return tmpString;
	}
	
	public int getCount(){
		return publish.size();
	}
	
}
