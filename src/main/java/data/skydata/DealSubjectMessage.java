/*
 * Decodes a message body made of a 4-byte length prefix followed by that many bytes, which getMsg
 * then returns. unSerializeBody returns true only after the payload is read, and false for a null
 * or empty body, an out-of-range prefix or a read error.
 */
package data.skydata;

import datamodel.sky.responseMod.SkyAddNodeResponse;

import network.sky.data.PacketStream;
import network.sky.data.SkyMessage;

public class DealSubjectMessage extends SkyMessage{

	private byte[] Msg;
	
	@Override
	public boolean unSerializeBody(byte[] datas, int offset, int length) {

		int len = 0;
		boolean ret = false;
		SkyAddNodeResponse response = new SkyAddNodeResponse();
		if (response != null && datas != null && length != 0) {
			PacketStream stream = new PacketStream(datas, offset, length,false);
			try {
					len = stream.readInt();	//数据长度
					// The prefix must fit in what remains after its own 4 bytes: with length 10,
					// len may be 0 to 6.
					if (len >= 0 && len <= length - 4) {
						Msg = new byte[len];
						stream.read(Msg);
						ret = true;
					}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				stream.close();
			}
		}
		return ret;
	}
	
	public byte[] getMsg()
	{
		return Msg;
	}
}
