/*
 * Message laid out as a 28-byte base header, the 20-byte SkyHeader and then a body, which
 * serialize places at offset 48. serialize writes both headers and the body into a fresh buffer
 * sized from getBodySize. unSerialize validates both headers, then decrypts and decompresses as
 * the base header's flags say before handing the body to unSerializeBody. Subclasses supply the
 * body through getBodySize and serializeBody.
 */
package network.sky.data;

import network.SkyProcessor;

import zlib.ZipUtil;

public class SkyMessage extends Message {

	protected SkyHeader skyHeader;  // 扩展头, 标识消息来源和目标
	private int flag;               // 获取数据标识
	
	public SkyMessage(){
		skyHeader = new SkyHeader();	
		flag = 0;
		
		// Marks the extension header as present and starts with a total length of 48, which means
		// an empty body.
		msgHeader.setExtHeaderTag(10);
		// 消息头(28字节) + 扩展头
		msgHeader.setMessageLen(28 + 
		                        SkyHeader.MESSAGE_HEADER_LEN);
	}
	
	@Override
	public Message replicate() {
		SkyMessage msg = new SkyMessage();
		this.copyTo(msg);
		return msg;
	}
	
	public void doMakeRequest(){
		
	}
	
	public void setFlag(int data){
		this.flag = data;
	}
	
	public int getFlag(){
		return this.flag;
	}

	/*---------------------------get/set方法---------------------------*/
	public SkyHeader getSkyHeader() {
		return skyHeader;
	}
	
	//序列化skyHeader对象
	public void serializeSkyHeader(){
		if(this.buffer != null){
			skyHeader.serialize(this.buffer, 28);
		}
	}
	
	public void copyTo(Message message){
		super.copyTo(message);
		//复制skyHeader
		if(hasSkyHeader()){
			skyHeader.copyTo(((SkyMessage)message).skyHeader);
		}
	}


	//获取message数据部长度
	public int getBodySize(){
		// Derives the body size from the stored total length; a 148-byte message gives 148 - 28 -
		// 20 = 100.
		return msgHeader.getMessageLen() - 
				28 - 
				SkyHeader.MESSAGE_HEADER_LEN;
	}

	public void serialize(){
		int bodySize = getBodySize();
		// Rewrites the total length from getBodySize, which subclasses override, so a 100-byte
		// body yields 148 here.
		msgHeader.setMessageLen(bodySize + 28 + SkyHeader.MESSAGE_HEADER_LEN);
		
		//缓冲区大小为 消息头 + 扩展头 + bodySize;
		createBuffer(msgHeader.getMessageLen());
		
		//首先序列化消息头
		msgHeader.serialize(buffer);
		
		skyHeader.serialize(buffer, 28);
		
		//序列化body
		if(bodySize > 0){
			serializeBody(buffer, 28 + SkyHeader.MESSAGE_HEADER_LEN, bodySize);
		}
	}

	public int getLength() {
		return buffer != null ? buffer.length : getBodySize() + 
	                                            28 + 
	                                            SkyHeader.MESSAGE_HEADER_LEN;
	}

	public boolean serializeBody(byte[] buffer, int offset, int size) {
		//do nothing
		return true;
	}
	
	public boolean unSerialize(){
		return unSerialize(buffer, msgHeader.getMessageLen());
	}

	public boolean unSerialize(byte[] buf, int bufSize) {
		try {
			createBuffer(bufSize);
			// Copies into this message's buffer before validation; a null buf throws here, and the
			// RuntimeException handler returns false.
			System.arraycopy(buf, 0, buffer, 0, bufSize);
			// 校验长度和消息头
			
			if (buf == null	|| bufSize < (28	+ SkyHeader.MESSAGE_HEADER_LEN))
				return false;
			
			if (!unSerializeHeader(buf))
				return false;
			
			// Any bit set in the high nibble of the algorithm code means the whole received buffer
			// is decrypted before the body is read.
			if ((msgHeader.getAlgorithmCode() &0xF0) > 0) {
				// DES算法解码
				buf = SkyProcessor.getInstance().getSkyClient().getDesUtil().decrypt(buf);
			}
			
			if (msgHeader.getCompressId() > 0) {
				// ZIP数据解压
				int zipSize = this.getBodySize();
				// Rejects a body size from the header that is negative or longer than the bytes
				// after offset 48.
				if (zipSize < 0 || zipSize > buf.length - (28 + SkyHeader.MESSAGE_HEADER_LEN))
					return false;
				byte[] zipBuffer = new byte[zipSize];
				System.arraycopy(buf, 28 + SkyHeader.MESSAGE_HEADER_LEN, 
						zipBuffer, 0, zipBuffer.length);
				zipBuffer = ZipUtil.unZLib(zipBuffer);
				return unSerializeBody(zipBuffer, 0, zipBuffer.length);
			}else{
				return unSerializeBody(buf, 28 + SkyHeader.MESSAGE_HEADER_LEN, this.getBodySize());
			}
		} catch (RuntimeException e) {
			return false;
		}catch(Exception e){
			e.printStackTrace();
		}
		return false;
	}

	public boolean unSerializeHeader(byte[] buf) {
		return buf != null && msgHeader.unSerialize(buf, 0) && skyHeader.unSerialize(buf, 28);
	}
	
	public boolean unSerializeHeader(){
		return unSerializeHeader(buffer);
	}
}
