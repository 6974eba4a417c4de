/*
 * Holds the fixed 28-byte header of a sky message and converts it to and from bytes. toByte packs
 * the fields in a fixed order into _buffer, computes the checksum over that buffer and appends it.
 * unSerialize copies the input from an offset into _buffer and reads the fields back, and checkRev
 * then recomputes the checksum over that same _buffer. _buffer is therefore shared state, and
 * checkRev only means something after unSerialize or toByte has filled it. The sign and
 * algorithmCode bytes each pack several small codes, read and written through bit-mask accessors.
 */
package network.sky.data;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import util.NumberUtils;

public class MessageHeader 
{
	private int startTag;
	private int messageVersion;
	
	private int sign; //低2位：包类型，2-3位：投递类型，4-5位：处理类型，第6位：顺序标志
	
	private int command;
	private int cmdVersion;
	
	private int  serialNum;  // 报文序号
	private int  algorithmCode;// 低4位：压缩方式，高4位：加密方式
	
	private int  srcAppAddr; // 源 ApplicationAddr
	private int   dstAppAddr; // 目标 ApplicationAddr
			
	private int extHeaderTag; //0--无扩展头，10-- sky扩展头
				
	/**
	 * RecvPacketBuffer treats this as the number of bytes from the start tag to the end of the
	 * frame, and it rejects values below MESSAGE_HEADER_LEN.
	 */
	private int  messageLen; // 负载数据（包含扩展包头）  的长度 
	private int headerCrc;//包头校验和，两字节，大端(高字节在前)
	
		
	/**
	 * Wire bytes of the header, filled by toByte or by unSerialize, which keeps everything from
	 * the offset to the end of the input; calcCRC reads indices 2 to 25 of it.
	 */
	private	byte[] _buffer;
	
	/**
	 * Field widths 1+1+1+4+1+4+1+4+4+1+4 give 26 bytes, plus 2 checksum bytes, which is exactly
	 * what toByte produces.
	 */
	static public final int MESSAGE_HEADER_LEN = 28;
	static public final int IM_MESSAGE_HEADER_LEN = 16;
	/**
	 * Every valid header must carry this in its first byte, and RecvPacketBuffer scans for the
	 * same byte value to find frame starts.
	 */
	static public final int PACKETHEART_START_TAG = 0x77;
	
	static public final int CMDCODE_BROKER_REGISTER = 1;
	static public final int CMDCODE_APP_REGISTER = 2;
	static public final int CMDCODE_HEARTBEAT = 0xA1;
	static public final int CMDCODE_STATUS_REPORT = 0xA2;
	static public final int CMDCODE_MODE_ANNOUNCE = 0xA3;
	
	static public final int CMDCODE_APP_LIST = 0xB1;

	static public  final int EXT_HEADER_TAG = 0x0a;
	
	/**
	 * Codes for bits 0-1 of sign; the next three classes cover bits 2-3, bits 4-5 and bit 6.
	 */
	public class SignPacketType
	{
		static public final int isNull = 0;
		static public final int request = 1;
		static public final int answer = 2;
		static public final int broker = 3; // 子网代理
	}
	
	public class SignDeliverType
	{
		static public final int isNull = 0;
		static public final int forward = 1;
		static public final int condBroadcast = 2; //条件广播
		static public final int broadcast = 3;	   //完全广播
	}
	public class SignDealType
	{
		static public final int isNull = 0;
		static public final int intraBroker = 1;
		static public final int intraGroup = 2;//同域
		static public final int interGroup = 3;//跨域
	}
	public class SignOrderType
	{
		static public final int noOrder = 0;
		static public final int order = 1;
	}

	
	/**
	 * Values for the low four bits of algorithmCode, as returned by getCompressId.
	 */
	public class CompressType
	{
		static public final int noCompress = 0;	
		static public final int zLib = 1;
	}
	
	public class CodeType
	{
		static public final int noCode = 0;	
	}
		
	public class ExtHeartTagType
	{
		static public final int noExtHeader = 0;	
		static public final int sky = 0x0A;	
	}
	
	/**
	 * Replaces _buffer directly, so a later checkRev sums these bytes rather than the ones the
	 * fields were parsed from.
	 */
	public void setBuffer(byte[] pBuffer)
	{
		this._buffer = pBuffer;
	}
	
	/**
	 * Copies the twelve field values but not _buffer, so a checkRev on the target still sums the
	 * target's own buffer.
	 */
	public void copyTo(MessageHeader aHeader)
	{
		aHeader.startTag = this.startTag;
		aHeader.messageVersion = this.messageVersion;		
		aHeader.sign = this.sign;			
		aHeader.command = this.command;
		aHeader.cmdVersion = this.cmdVersion;			
		aHeader.serialNum = this.serialNum;			
		aHeader.algorithmCode = this.algorithmCode;			
		aHeader.srcAppAddr = this.srcAppAddr;			
		aHeader.dstAppAddr = this.dstAppAddr;			
		aHeader.extHeaderTag = this.extHeaderTag;		
		aHeader.messageLen = this.messageLen;		
		aHeader.headerCrc = this.headerCrc;		
	}

	/**
	 * Writes at fixed offsets: 0 start tag, 1 version, 2 sign, 3-6 command, 7 cmdVersion, 8-11
	 * serial number, 12 algorithm code, 13-16 source and 17-20 destination address, 21 extension
	 * tag, 22-25 length, 26-27 checksum. On IOException it sets _buffer to null and returns false.
	 */
	private boolean toByte()
	{
		
		try
		{
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			bos.write(NumberUtils.toBytes(this.startTag,1,true));
			bos.write(NumberUtils.toBytes(this.messageVersion,1,true));
			bos.write(NumberUtils.toBytes(this.sign,1,true));
			bos.write(NumberUtils.toBytes(this.command,4,true));
			bos.write(NumberUtils.toBytes(this.cmdVersion,1,true));
			bos.write(NumberUtils.toBytes(this.serialNum,4,true));
			bos.write(NumberUtils.toBytes(this.algorithmCode,1,true));
			bos.write(NumberUtils.toBytes(this.srcAppAddr,4,true));
			bos.write(NumberUtils.toBytes(this.dstAppAddr,4,true));
			bos.write(NumberUtils.toBytes(this.extHeaderTag,1,true));
			bos.write(NumberUtils.toBytes(this.messageLen,4,true));	
			// The first 26 bytes must be in _buffer before calcCRC runs, because calcCRC reads
			// _buffer and not the fields.
			this._buffer = bos.toByteArray();
			this.headerCrc = calcCRC();
			bos.write(NumberUtils.toBytes(this.headerCrc,2,true));
			// Rebuilt so that _buffer now holds all 28 bytes, including the checksum.
			this._buffer = bos.toByteArray();
		}
		catch(IOException e)
		{
		
			this._buffer = null;
			return false;
		}
		
		return true;
	}

	/**
	 * Call this after the last field change, since it refreshes both _buffer and headerCrc; the
	 * success flag from toByte is dropped.
	 */
	public void beforeSend()
	{
		toByte();
	}
	
	// 校验和：第2至第25字节的无符号累加
	private int calcCRC()
	{
		// Sums bytes 2 to 25 as unsigned values, leaving out the start tag, the version and the
		// checksum bytes themselves. With 24 bytes of at most 255 each, the total is at most 6120,
		// which fits the two checksum bytes; for example, 24 bytes of 0x01 give 24.
		int nCrc  = 0; 
			try 
			{
				 for(int i = 25;i > 1;--i)
				 {
				 	nCrc = nCrc + ((_buffer[i] + 256)%256) ;
				 }
			}
			catch(Throwable e) 
			{
	
				e.printStackTrace();
			}
			return nCrc;
	}
	
	/**
	 * Passes only when the start tag is 0x77 and the stored checksum equals one recomputed from
	 * _buffer, so _buffer must come from the same bytes that were parsed.
	 */
	public boolean checkRev()
	{
		if((this.startTag != PACKETHEART_START_TAG) || (this.headerCrc != calcCRC()))
		{
			return false;
		}
		return true;
	}
	
	/**
	 * Copies the 28 encoded bytes to the start of b, which must hold at least 28 bytes; if
	 * encoding fails, b is left untouched.
	 */
	public void serialize(byte[] b)
	{
		if(toByte())
		{
			System.arraycopy(_buffer, 0, b, 0,_buffer.length);
		}
	}
	
	/**
	 * Reads fields in the order and widths that toByte writes, starting at nOfs, and needs at
	 * least 28 bytes from there. It returns true on a matching start tag; the checksum is left to
	 * checkRev.
	 */
	public boolean unSerialize(byte[] b,int nOfs)
	{
		boolean result = false;
		try 
		{
			this._buffer = new byte[b.length-nOfs];
			System.arraycopy(b, nOfs, this._buffer, 0,_buffer.length);
			
			ByteArrayInputStream bis = new ByteArrayInputStream(b);
			byte[] temp;
			bis.skip(nOfs);
			startTag = bis.read();
			messageVersion = bis.read();		
			sign = bis.read();					
			temp = new byte[4]; 
			bis.read(temp);
			command =NumberUtils.byte4ToJavaInt(temp);
			cmdVersion = bis.read();
			bis.read(temp);
			serialNum = NumberUtils.byte4ToJavaInt(temp);
			algorithmCode = bis.read();
			bis.read(temp);
			srcAppAddr = NumberUtils.byte4ToJavaInt(temp);
			bis.read(temp);
			
			dstAppAddr = NumberUtils.byte4ToJavaInt(temp);
			extHeaderTag = bis.read();
			
			bis.read(temp);
			messageLen = NumberUtils.byte4ToJavaInt(temp);
			
			temp = new byte[2]; 
			bis.read(temp);
			headerCrc = NumberUtils.byte2ToJavaInt(temp);
			result = startTag== PACKETHEART_START_TAG;
		} 
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
		return result;
	}
	
	public boolean hasSkyHeader()
	{
		return extHeaderTag == EXT_HEADER_TAG;
	}
	
	/**
	 * True only when bits 6 and 7 of sign are both set, as in 0xC0; the order flag alone (0x40)
	 * gives false.
	 */
	public boolean isCommonMsg()
	{
		return (((sign>>6)&0x03)==3); 
	}
	
	/**
	 * Example: sign 0x0C has delivery bits 3, so the result is true.
	 */
	public boolean isBroadcastMsg()
	{
		return (((sign>>2)&0x03)==SignDeliverType.broadcast); 
	}
		
	
	/*============================== [ start Of public methods
	 * Getters/Setters]===============================*/
	public int getStartTag() {
		return startTag;
	}

	public void setStartTag(int startTag) {
		this.startTag = startTag;
	}

	public int getMessageVersion() {
		return messageVersion;
	}

	public void setMessageVersion(int messageVersion) {
		this.messageVersion = messageVersion;
	}

	public int getSignPacketType() {
		return sign&0x03;
	}

	/**
	 * Keeps bits 2-7 and then adds the value, so the value must be 0-3 or it carries into the
	 * delivery bits. Example: sign 0x0D with answer (2) gives 0x0C + 2 = 0x0E.
	 */
	public void setSignPacketType(int signPacketType) 
	{
		sign = (sign&0xFC)+signPacketType;
	}

	public int getSignDeliverType() {
		return (sign>>2)&0x03;
	}

	/**
	 * Same scheme for bits 2-3: sign 0x01 with broadcast (3) gives 0x01 + 0x0C = 0x0D.
	 */
	public void setSignDeliverType(int signDeliverType) 
	{
		sign  = (sign&0xF3) + (signDeliverType << 2);
	}

	public int getSignDealType() {
		return (sign>>4)&0x03;
	}

	/**
	 * Clears bits 4-5 with 0xCF, so the value must be 0-3.
	 */
	public void setSignDealType(int signDealType) 
	{
		sign =  (sign&0xCF)+(signDealType << 4);
	}

	public int getSignOrderType() 
	{
		return (sign>>6)&0x01;
	}

	/**
	 * Clears only bit 6, so the value must be 0 or 1.
	 */
	public void setSignOrderType(int signOrderType) 
	{
		sign =  (sign&0xBF)+(signOrderType << 6);
	}

	public int getSign() {
		return sign;
	}

	public void setSign(int sign) {
		this.sign = sign;
	}

	public int getCommand() {
		return command;
	}

	public void setCommand(int command) {
		this.command = command;
	}

	public int getCmdVersion() {
		return cmdVersion;
	}

	public void setCmdVersion(int cmdVersion) {
		this.cmdVersion = cmdVersion;
	}

	public int getSerialNum() {
		return serialNum;
	}

	public void setSerialNum(int serialNum) {
		this.serialNum = serialNum;
	}

	

	public int getCompressId() {
		return algorithmCode&0x0f;
	}

	/**
	 * Returns the high four bits in place rather than shifted down, so encryption method 1 reads
	 * as 0x10.
	 */
	public int getEncodeId() {
		return algorithmCode&0xf0;
	}
	
	public int getAlgorithmCode() {
		return algorithmCode;
	}

	public void setAlgorithmCode(int algorithmCode) {
		this.algorithmCode = algorithmCode;
	}

	public int getSrcAppAddr() {
		return srcAppAddr;
	}

	public void setSrcAppAddr(int srcAppAddr) {
		this.srcAppAddr = srcAppAddr;
	}

	public int getDstAppAddr() {
		return dstAppAddr;
	}

	public void setDstAppAddr(int dstAppAddr) {
		this.dstAppAddr = dstAppAddr;
	}

	public int getExtHeaderTag() {
		return extHeaderTag;
	}

	public void setExtHeaderTag(int extHeaderTag) {
		this.extHeaderTag = extHeaderTag;
	}

	public int getMessageLen() {
		return messageLen;
	}

	public void setMessageLen(int messageLen) {
		this.messageLen = messageLen;
	}

	public int getHeaderCrc() {
		return headerCrc;
	}

	public void setHeaderCrc(int headerCrc) {
		this.headerCrc = headerCrc;
	}

	/*============================== [ end Of public methods Getters/Setters]===============================*/
	
}
