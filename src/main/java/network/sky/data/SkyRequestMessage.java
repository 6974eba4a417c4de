/*
 * Outgoing request that prepares its body when it is constructed. Bodies over 1024 bytes are
 * zlib-compressed and then optionally encrypted, and the chosen zip and encode types are added
 * into the header's algorithm code. The final byte count becomes bodysize, which the inherited
 * serialize uses to size the buffer.
 */
package network.sky.data;

import java.io.IOException;

import network.SkyProcessor;

import zlib.ZipUtil;

public class SkyRequestMessage extends SkyMessage {
	private static final int ZIP_MAXLEN = 1024;
	
	private int appClass;
	private int commandId;
	
	private int bodysize;
	private byte[] body;
	
	public SkyRequestMessage(int _appClass, int _commandId, int _bodysize, byte[] _body, boolean isEnode){
		super();
		
		appClass  = _appClass;
		commandId = _commandId;
		bodysize  = _bodysize;
		body      = _body;
		int AlgorithmCode = 0;

		//是否需要压缩,超过ZIP_MAXLEN 字节转压缩
		
		if (body.length > ZIP_MAXLEN) {
			try {
				body = ZipUtil.zLib(body);
				byte zip = SkyProcessor.getInstance().getSkyClient().getZipType();
				zip = (byte) (zip >> 1);
				AlgorithmCode += zip;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		//是否需要加密
		try {
			if (isEnode && SkyProcessor.getInstance().getSkyClient().getDesUtil() != null) {
				body = SkyProcessor.getInstance().getSkyClient().getDesUtil().encrypt(body);
				byte encode = SkyProcessor.getInstance().getSkyClient().getEncodeType();
				encode = (byte) (encode << 3);
				AlgorithmCode += encode;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
		
		getHeader().setAlgorithmCode(AlgorithmCode);
		
		// Replaces the size passed in with the length after compression and encryption.
		bodysize = body.length;
	}
	
	public void doMakeRequest(){
		getHeader().setSignDealType(3);
		setCommand(appClass);
	}

	public Message replicate() {
		SkyRequestMessage msg = new SkyRequestMessage(appClass, commandId, bodysize, body, false);
		super.copyTo(msg);
		// The constructor may compress an already processed body again when it is over 1024 bytes,
		// so the original bytes and size are restored here.
		msg.body = body;
		msg.bodysize = bodysize;
		return msg;
	}
	
	public int getBodySize(){
		return bodysize;
	}
	
	public boolean serializeBody(byte[] buffer, int offset, int size){
		PacketStream stream = new PacketStream(buffer,
				offset,
				size,
				true);
		
		try{
			stream.write(body);
			stream.writeFinish();
		}catch(IOException e){
			return false;
		}finally{
			stream.close();
		}
	    return true;
	}
}
