/*
 * Decodes a message body holding a single 8-byte long, which getObj returns.
 */
package data.skydata;

import datamodel.sky.responseMod.SkyAddNodeResponse;

import network.sky.data.PacketStream;
import network.sky.data.SkyMessage;

public class TreeNodeMessage extends SkyMessage{

	long obj;
	@Override
	public boolean unSerializeBody(byte[] datas, int offset, int length) {

		boolean ret = false;
		SkyAddNodeResponse response = new SkyAddNodeResponse();
		if (response != null && datas != null && length != 0) {
			PacketStream stream = new PacketStream(datas, offset, length,false);
			try {
				// Only the first long is read and any further bytes are ignored. Any exception
				// while reading leaves the result false and obj unchanged, as does a null or empty
				// body.
				obj = stream.readLong();	
				ret = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				stream.close();
			}
		}
		return ret;
	}

	public long getObj() {
		return obj;
	}
}
