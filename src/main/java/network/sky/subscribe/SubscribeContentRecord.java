/*
 * Holds a single indicator id for a subscribe content set; replicate builds a new record with the
 * same id, so a copy shares no state with the original.
 */
package network.sky.subscribe;

//---------------------------------------------------------------------------
//订阅内容记录
//---------------------------------------------------------------------------
public class SubscribeContentRecord{
	private short indicatorId; 
	
	public SubscribeContentRecord(){

	}

	public short getIndicatorId() {
		return indicatorId;
	}

	public void setIndicatorId(short indicatorId) {
		this.indicatorId = indicatorId;
	}
	
	public SubscribeContentRecord replicate(){
		SubscribeContentRecord record = new SubscribeContentRecord();
		record.indicatorId = indicatorId;
		return record;
	}
}
