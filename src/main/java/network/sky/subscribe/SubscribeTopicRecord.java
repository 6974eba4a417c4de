/*
 * Holds one indicator id and the ordered list of its values.
 */
package network.sky.subscribe;

import java.util.Vector;

public class SubscribeTopicRecord{

	private short indicatorId;
	private Vector indicatorValueList = new Vector();	//同一个号段标识下的多个值

	public short getIndicatorId(){
		return indicatorId;
	}
	
	public void setIndicatorId(short indicatorId){
		this.indicatorId = indicatorId;
	}
	
	public Vector getIndicatorValueList(){
		return indicatorValueList;
	}
	
	/**
	 * Appends without a duplicate check; SubscribeTopic.add performs that check before calling.
	 */
	public void addIndicatorValue(String indicatorValue){
		indicatorValueList.addElement(indicatorValue);
	}
}
