/*
 * Holds one published indicator id and its string values in arrival order; getIndicatorValueList
 * returns the live list, not a copy.
 */
package network.sky.subscribe;

import java.util.Vector;

/**
 * 发布指标列表中的一条记录
 */
public class PublishIndicatorRecord {

	private short indicatorId;
	private Vector indicatorValueList = new Vector();	
	
	public short getIndicatorId() {
		return indicatorId;
	}
	
	public void setIndicatorId(short indicatorId) {
		this.indicatorId = indicatorId;
	}
	
	public Vector getIndicatorValueList() {
		return indicatorValueList;
	}
	
	public void addIndicatorValue(String indicatorValue){
		indicatorValueList.addElement(indicatorValue);
	}
}
