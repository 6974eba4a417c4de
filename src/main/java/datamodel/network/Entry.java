/*
 * Parses one ZIP local file header at the start of a byte array: it checks the signature, reads
 * the name and the stored size, and works out where the entry's data begins. getSkipIndex gives
 * the offset just past that data, and getContentByte passes the array and data offset to
 * ZipUtil.unZLib.
 */
package datamodel.network;

import java.io.IOException;

import zlib.ZipUtil;

public class Entry {
	
	// local file (LOC) header field offsets
	static final int LOCVER = 4;
	static final int LOCFLG = 6;
	static final int LOCHOW = 8;
	static final int LOCTIM = 10;
	static final int LOCCRC = 14;
	static final int LOCSIZ = 18;
	static final int LOCLEN = 22;
	static final int LOCNAM = 26;
	static final int LOCEXT = 28;
	static final int LOCOBY = 30;

	// header signatures
	static long LOCSIG = 0x04034b50L;
	static long EXTSIG = 0x08074b50L;
	static long CENSIG = 0x02014b50L;
	static long ENDSIG = 0x06054b50L;	
	
	long tag;
	long time;
	String comment;
	long crc;
    int size;
    long csize;
    int method;
    String name;

    /* 内容数据的起始偏移 */
    int contentIndex;
    byte[] allData ;
    public Entry(byte[] fullData) throws Exception
    {
    	tag = 0x504B0304L;
    	time = -1;
    	crc = -1;
        size = -1;
        csize = -1;
        method = -1;
        
    	if(ZipEnumeration.get32(fullData, 0) != LOCSIG)
    	{
    		throw new Exception();
    	}
    	
    	int nameLen = ZipEnumeration.get16(fullData, LOCNAM);
    	int exLen = ZipEnumeration.get16(fullData, LOCEXT);
    	
    	name = ZipEnumeration.getUTF8String(fullData, LOCOBY, nameLen);
    	// Offset 18 holds the compressed size, the byte count stored after the header.
    	size = (int) ZipEnumeration.get32(fullData, LOCSIZ);
    	// Data starts after the 30-byte fixed header, the name and the extra field.
    	this.contentIndex = LOCOBY + nameLen + exLen;
    	this.allData = fullData;
    	
    }

    public int getSkipIndex() {
    	return contentIndex + size;
    }

		
    public byte[] getContentByte() throws IOException
    {
    	return ZipUtil.unZLib(this.allData, this.contentIndex);
    }
}
