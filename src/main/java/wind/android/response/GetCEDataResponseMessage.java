/*
 * Parses a count-prefixed list of records into CEResult objects. Each record is a skipped byte,
 * eight length-prefixed strings, an int language and a long event ID, read in that order.
 */
package wind.android.response;

import java.util.ArrayList;

import network.sky.data.PacketStream;
import network.sky.protocol.response.CommonResponseMessage;

import wind.android.model.CEResult;

public class GetCEDataResponseMessage extends CommonResponseMessage {

	private ArrayList<CEResult> results;
	
	@Override
	public boolean unSerializeBody(byte[] buf, int offset, int length) {
		PacketStream ms = new PacketStream(buf, offset, length, false); 
		// A new list is made on each call. On a read failure it keeps the entries parsed so far,
		// and false is returned.
		results = new ArrayList<CEResult>();
		try {
			
			int len = ms.readShort();
			for(int i=0;i<len;++i){
				CEResult ce = new CEResult();
				
				// This leading byte of each record is read and discarded.
				ms.readByte();
				
				int l = ms.readShort();
				// Each string is read as a 2-byte length followed by that many bytes.
				ce.windCode = ms.readString(l);
				
				l = ms.readShort();
				ce.securityCode = ms.readString(l);
				
				l = ms.readShort();
				ce.securityName = ms.readString(l);
				
				l = ms.readShort();
				ce.eventName = ms.readString(l);
				
				l = ms.readShort();
				ce.reportDate = ms.readString(l);
				
				l = ms.readShort();
				ce.occurDate = ms.readString(l);
				
				l = ms.readShort();
				ce.expireDate = ms.readString(l);
				
				l = ms.readShort();
				ce.content = ms.readString(l);		
				
				// The two fixed-width fields come after all eight strings.
				ce.language = ms.readInt();
				ce.eventID = ms.readLong();
				results.add(ce);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	public ArrayList<CEResult> getResult(){
		return results;
	}

}
