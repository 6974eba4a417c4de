/*
 * Collects received bytes and cuts them into sky messages. postDataToVector appends under a lock
 * and then parses. parseOnMesage looks for a 0x77 byte, checks the header through MessageHeader
 * and, once getMessageLen bytes are present, copies the frame into a new SkyMessage, which is
 * posted to the shared MessageBuffer before its waiters are notified. status 0 means searching,
 * and 1 means a start byte sits at startPos.
 */
package network.sky.data;

import util.Threading;

public class RecvPacketBuffer {	
	
	// 初始容量
	private int capacity = 1000;
	// 读口位置
	private int startPos;
	// 缓冲区已写入数据的长度(即写口位置)
	private int dataSize;
	private byte[] recvData;
	
	private int status;
	private MessageBuffer msgBuffer;
	private SkyMessage skyMsg;
	private MessageHeader msgHeader;
	
	private Threading lock = new Threading();
	
	public RecvPacketBuffer(MessageBuffer recvMsgBuffer) {
		super();
		msgBuffer = recvMsgBuffer;
		msgHeader = new MessageHeader();
		
		startPos = 0;
		dataSize = 0;
		status = 0;
		
		recvData = new byte[capacity];
	}
	
	public void clear() {
		startPos = 0;
		dataSize = 0;
		status = 0;
		
		capacity = 1000;
		recvData = new byte[capacity];
	}
	
	private void parseAllMessage() {
		// Continues while 48 or more unread bytes remain, except when a valid header's frame is
		// still incomplete; in that case it waits for more data.
		while(dataSize - startPos >= 48
				&& (status != 1 || !msgHeader.unSerialize(recvData, startPos) || !msgHeader.checkRev()
						|| msgHeader.getMessageLen() < MessageHeader.MESSAGE_HEADER_LEN
						|| dataSize - startPos >= msgHeader.getMessageLen())) {
			
			if (parseOnMesage()) {
				synchronized(msgBuffer) {
					msgBuffer.postMessageToBuffer(skyMsg);
					msgBuffer.notify();
				}
				
			}
		}
	}
	
	private boolean parseOnMesage() {
		boolean hasMsg = false;

		//step1: 找到包头
		if (status == 0) {
			for (int i=startPos; i<dataSize; i++){
				if (recvData[i] == (byte) 0x77) {
					startPos = i;
					status = 1;
					break;
				}
			}
			// 未找到包头，丢弃已扫描的数据
			if (status == 0) {
				startPos = dataSize;
			}
		}
		
		do{			
			// step2: 接收足够的自定义报头部数据
			if(status != 1 || dataSize - startPos < 48)
				break;
			
			// step3: 尝试串化自定义报头,并做校验运算，失败则接收流的读指针后移，转step1
			if (!msgHeader.unSerialize(recvData, startPos) || !msgHeader.checkRev()
					|| msgHeader.getMessageLen() < MessageHeader.MESSAGE_HEADER_LEN) {
				// Drops this candidate start byte and searches again from the next one.
				++startPos;
				status = 0;
				break;
			}
			
			// step4: 数据不足一帧则等待后续数据，非sky扩展头则清空缓冲区
			if(dataSize - startPos < msgHeader.getMessageLen()) {
				break;
			}
			
			if (!msgHeader.hasSkyHeader()) {
				// A frame without the sky extension header discards all buffered data.
				clear();
				break;
			}
	
			byte[] bytes = new byte[msgHeader.getMessageLen()];
			System.arraycopy(recvData, startPos, bytes, 0, msgHeader.getMessageLen());
			skyMsg = new SkyMessage();
			skyMsg.copySerializedData(bytes, 0, bytes.length);
			skyMsg.unSerializeHeader();						
			
			// step5: 移交给调用者
			startPos += msgHeader.getMessageLen();
			hasMsg=true;
			// 重置为缺省状态，即等待配帧的状态
			status = 0;
		}while(false);
		
		return hasMsg;
	}
	
	/*
	 * @b 接收报文指针
	 * @length 报文长度
	 */
	public void postDataToVector(byte[] b, int length) {
		
		synchronized(lock){
			if (startPos == dataSize) {
				this.clear();
			}
			
			// 容量扩大
			if (capacity -  dataSize < length) {
				dataSize -= startPos;
				if (capacity - dataSize < length)
					capacity += length;
				
				byte[] tmp = new byte[dataSize];
				System.arraycopy(this.recvData, startPos, tmp, 0, dataSize);
				startPos = 0;
				
				this.recvData = new byte[capacity];
				System.arraycopy(tmp, 0, this.recvData, 0, dataSize);
				
			}
			
			System.arraycopy(b, 0, this.recvData, dataSize, length);
			dataSize += length;
		}
		
		parseAllMessage();
		
	}
}
