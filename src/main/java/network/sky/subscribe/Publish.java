/*
 * Parses a published indicator list from a PacketStream set with setBuffer: a short count, then
 * for each indicator a short id, a short value count and that many length-prefixed strings.
 * Records are appended to a list read by index.
 */
package network.sky.subscribe;

import java.util.Vector;

import network.sky.data.PacketStream;

/**
 * 
 * 订阅相关数据对象
 * 
 */
public class Publish {
	
	private PacketStream buffer;
	
	private Vector publishIndicatorItem = new Vector();
	
	public void setBuffer(PacketStream buffer){
		this.buffer = buffer;
	}
	
	public PublishIndicatorRecord getPublishIndicatorItem(int index){
		if(index >= 0 && index <= publishIndicatorItem.size() -1)
			return (PublishIndicatorRecord)publishIndicatorItem.elementAt(index);
		else
			return null;
	}
	
	public void clear(){
		publishIndicatorItem.removeAllElements();
	}
	
	public boolean deserialize(){
	    boolean result = false;
		try{	
			// Reading starts from a new stream over the current buffer's bytes.
			buffer = new PacketStream(buffer.getByte(),0,0,false);
			short indicatorCount = buffer.readShort();

			for(int i = 0; i < indicatorCount; i++){
				PublishIndicatorRecord record = new PublishIndicatorRecord();
				record.setIndicatorId(buffer.readShort());
				
				short indicatorValueCount = buffer.readShort();
				for(int j = 0;j < indicatorValueCount; j++){
					record.addIndicatorValue(buffer.readString(buffer.readShort()));
				}
				publishIndicatorItem.addElement(record);
			}
			
			result = true;
		}
		catch(Exception ex){
			// On failure false is returned and records already read stay; records also accumulate
			// across calls until clear.
			ex.printStackTrace();
		}
		return result;
	}
	
	public int getCount(){
		return publishIndicatorItem.size();
	}
}
