/*
 * Builds the request body that sends a user's element adjustments for one sector: the user ID, the
 * sector ID, a list of wind codes, and a list of adjustment history entries. getBodySize and
 * getHistroyBodySize work out the exact byte count in advance. serializeBody and
 * serializeHistroyBody then write the same fields in the same order through a PacketStream, so the
 * two pairs must be changed together.
 */
package wind.android.request;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import network.sky.data.PacketStream;
import network.sky.data.SkyMessage;

import wind.android.model.TElementAdjustHistoryPack;

public class AdjustElementsRequestMessage extends SkyMessage {
	private int userId;
	private String sectorId;
	private String[] windCodes;
	private TElementAdjustHistoryPack[] history;
	/**
	 * Written as the first byte of every history entry.
	 */
	private byte one=1;
	
	public AdjustElementsRequestMessage(int userId, String sectorId, String[] windCodes,
			TElementAdjustHistoryPack[] history) {
		super();
		this.userId = userId;
		this.sectorId = sectorId;
		this.windCodes = windCodes;
		this.history = history;
		
	}

	@Override
	public void doMakeRequest() {
		super.doMakeRequest();
		
		setCommand(1055917242);		
	}

	@Override
	public int getBodySize() {
		int len = 0;
		
		// Strings are counted as a 2-byte length plus their UTF-8 bytes, matching writeString. For
		// example, sectorId "A1" and two 9-byte codes give 4+2+2, then +2, then 2×(2+9), then +2,
		// which is 34, before the history entries are added.
		len +=4 + 2; //userid  + sectorId length
		try {
			len +=sectorId.getBytes("utf-8").length;
			len +=2; //windcodes length
		
			for(int i=0;i<windCodes.length;++i){
				len +=2;//windcode length
				len +=windCodes[i].getBytes("utf-8").length;
			}
			
			len +=2; //history length
			
			for(int i=0;i<history.length;++i){
				len +=getHistroyBodySize(history[i]);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return len;
	}
	
	/**
	 * Each entry is 1 marker byte, 8 date bytes, a 2-byte count with 2 bytes per added element,
	 * and another count with 2 bytes per removed element. With 3 added and null removed this is
	 * 11+6+2=19. A null list counts only its count field.
	 */
	private int getHistroyBodySize(TElementAdjustHistoryPack history){
		int len = 0;
		
		len+=1+8 +2; //fixed value + adjust date + added elements length
		if(history.addElements != null){
			len += history.addElements.length*2;
		}
		
		len += 2;
		
		if(history.removeElements != null){
			len += history.removeElements.length*2;
		}
	
		return len;
	}

	@Override
	public boolean serializeBody(byte[] buf, int offset, int length) {
		PacketStream ms = new PacketStream(buf,offset,length,true);
		try {
			ms.writeInt(userId);
			ms.writeString(sectorId);
			ms.writeShort((short)windCodes.length);
			
			for(int i=0;i<windCodes.length;++i){
				ms.writeString(windCodes[i]);
			}
			
			ms.writeShort((short)history.length);
			for(int i=0;i< history.length;++i){
				serializeHistroyBody(ms,history[i]);
			}
			
			ms.writeFinish();
		} catch (IOException e) {			
			e.printStackTrace();
		}
		
		return true;
	}
	
	private void serializeHistroyBody(PacketStream ms,TElementAdjustHistoryPack history){
		
		try {			
			ms.writeByte(one);
			ms.write(history.adjustDate);
			
			// A null list is sent as count 0 with no elements, which keeps it in step with
			// getHistroyBodySize.
			if(history.addElements == null){
				ms.writeShort((short)0);
			}
			else{
				ms.writeShort((short)history.addElements.length);
				for(int i=0;i<history.addElements.length;++i){
					ms.writeShort(history.addElements[i]);
				}
			}
			
			if(history.removeElements == null){
				ms.writeShort((short)0);
			}
			else{
				ms.writeShort((short)history.removeElements.length);
				for(int i=0;i< history.removeElements.length;++i){
					ms.writeShort(history.removeElements[i]);
				}				
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
}
