/*
 * Builds and parses a 20-byte extension header: a 2-byte serial number, then four 4-byte socket
 * handle and user id fields, then a 2-byte checksum. The checksum is the unsigned sum of the first
 * 18 bytes. serialize recomputes the checksum into its field before writing it. unSerialize
 * recomputes the sum from the incoming bytes and compares it with the stored checksum, so a header
 * read back from serialize output passes the check.
 */
package network.sky.data;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import util.NumberUtils;

public class SkyHeader {
	/**
	 * Total size on the wire; the checksum covers MESSAGE_HEADER_LEN - 2 = 18 bytes, which is
	 * everything before the trailing 2-byte checksum.
	 */
	public static final int MESSAGE_HEADER_LEN = 20;
	
	private int serialNum;       // 包序列号
	private int sourceSocketHandle;// 源Socket
	private int sourceUserId;      // 源UserId(可选)
	private int destSocketHandle;  // 目标Socket
	private int destUserId;        // 目标UserId(可选)
	private int extHeaderCrc;      // 扩展头校验和
	
	//复制本对象
	public void copyTo(SkyHeader header){
		// The checksum is copied too, so the copy keeps whatever value the last serialize or
		// unSerialize left.
		header.serialNum			= serialNum			;
		header.sourceSocketHandle	= sourceSocketHandle;
		header.sourceUserId			= sourceUserId		;
		header.destSocketHandle		= destSocketHandle	;
		header.destUserId			= destUserId		;
		header.extHeaderCrc			= extHeaderCrc		;
	}
	
	//序列化本对象
	public void serialize(byte[] buffer, int offset){
		
		 try {
	            ByteArrayOutputStream bos = new ByteArrayOutputStream();
	            
	            bos.write(NumberUtils.toBytes(serialNum, 2, true));
	            bos.write(NumberUtils.toBytes(sourceSocketHandle, 4, true));
	            bos.write(NumberUtils.toBytes(sourceUserId, 4, true));
	            bos.write(NumberUtils.toBytes(destSocketHandle, 4, true));
	            bos.write(NumberUtils.toBytes(destUserId, 4, true));
	            
	            // CRC计算仅计算前18个字节
	            byte[] srcData = bos.toByteArray();
	            // Overwrites extHeaderCrc, so a value set with setExtHeaderCrc is replaced by the
	            // sum of the 18 bytes just written.
	            extHeaderCrc = calcCRC(srcData, 0);
	            bos.write(NumberUtils.toBytes(extHeaderCrc, 2, true));
	            
	            srcData = bos.toByteArray();
	            // The target buffer needs 20 bytes free from offset, otherwise arraycopy throws.
	            System.arraycopy(srcData, 0, buffer, offset, srcData.length);
	        } catch (IOException e) {
	        	
	        }
	}
	
	/**
	 * Sums the bytes as unsigned values: (b + 256) % 256 turns -1 into 255 and leaves 5 as 5. The
	 * largest sum, 18 * 255 = 4590, fits in 2 bytes. If the buffer ends before 18 bytes, the
	 * partial sum is returned.
	 */
	private int calcCRC(byte[] buf, int offset){
		int crc = 0;
		int i = 0;
		try {
			for (i = 0; i < MESSAGE_HEADER_LEN - 2; i++)
				crc += (buf[offset + i] + 256) % 256;
		} catch (Throwable t) {
			return crc;
		}
		
		return crc;
	}
	
	public boolean unSerialize(byte[] buffer, int offset){
		try {
	        //计算检验和
			int temp0 = 0;
			// The checksum is taken from the raw bytes before any field is parsed; the short cast
			// leaves it unchanged, since the sum is at most 4590.
			temp0 = calcCRC(buffer, offset);
			short crc = (short) temp0;
			
            ByteArrayInputStream bis = new ByteArrayInputStream(buffer);
            
    		// The stream wraps the whole buffer, so skipping offset bytes makes the reads below
    		// start at the header.
    		bis.skip(offset);
            
            byte[] temp = null;
            temp = new byte[2];
            bis.read(temp);
            serialNum = NumberUtils.byte2ToJavaShort(temp);
            
            temp = new byte[4];
            bis.read(temp);
            sourceSocketHandle = NumberUtils.byte4ToJavaInt(temp);
            
            temp = new byte[4];
            bis.read(temp);
            sourceUserId = NumberUtils.byte4ToJavaInt(temp);
            
            temp = new byte[4];
            bis.read(temp);
            destSocketHandle = NumberUtils.byte4ToJavaInt(temp);
            
            temp = new byte[4];
            bis.read(temp);
            destUserId = NumberUtils.byte4ToJavaInt(temp);
            
            temp = new byte[2];
            bis.read(temp);
            extHeaderCrc = NumberUtils.byte2ToJavaShort(temp);
            
            // Returns false when the stored checksum differs from the recomputed one; the parsed
            // fields stay assigned either way.
            return crc == extHeaderCrc;
        } catch (IOException e) {
        	
        }
		return false;
	}	
	
	/*---------------------------get/set方法---------------------------*/
	public int getSerialNum() {
		return serialNum;
	}
	public void setSerialNum(int serialNum) {
		this.serialNum = serialNum;
	}
	public int getSourceSocketHandle() {
		return sourceSocketHandle;
	}
	public void setSourceSocketHandle(int sourceSocketHandle) {
		this.sourceSocketHandle = sourceSocketHandle;
	}
	public int getSourceUserId() {
		return sourceUserId;
	}
	public void setSourceUserId(int sourceUserId) {
		this.sourceUserId = sourceUserId;
	}
	public int getDestSocketHandle() {
		return destSocketHandle;
	}
	public void setDestSocketHandle(int destSocketHandle) {
		this.destSocketHandle = destSocketHandle;
	}
	public int getDestUserId() {
		return destUserId;
	}
	public void setDestUserId(int destUserId) {
		this.destUserId = destUserId;
	}
	public int getExtHeaderCrc() {
		return extHeaderCrc;
	}
	public void setExtHeaderCrc(int extHeaderCrc) {
		this.extHeaderCrc = extHeaderCrc;
	}	
}
