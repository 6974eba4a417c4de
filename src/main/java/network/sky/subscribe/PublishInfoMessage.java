/*
 * Decodes a message body made of a short length, that many bytes of publish data, then a short
 * subscribe id; the data is written into publishInfoStream for later parsing.
 */
package network.sky.subscribe;

import network.sky.data.PacketStream;
import network.sky.data.SkyMessage;

public class PublishInfoMessage extends SkyMessage{
	
	private short subscribeId;
	private PacketStream publishInfoStream = new PacketStream();
	
	public PacketStream getPublishInfoStream() {
		return publishInfoStream;
	}
	
	public short getSubscribeId(){
		return subscribeId;
	}

	@Override
	public boolean unSerializeBody(byte[] buf, int offset, int size) {
		boolean result = false;
		PacketStream stream = new PacketStream(buf,offset,size,false);
		try{
			int streamLen = stream.readShort();
			byte[] tmp = new byte[streamLen];
			stream.read(tmp);
			publishInfoStream.write(tmp);
			subscribeId = stream.readShort();
			result = true;
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
		finally{
			// Any read failure, such as a body shorter than its length says, yields false; the
			// stream is closed either way.
			stream.close();
		}
		return result;
	}
}
