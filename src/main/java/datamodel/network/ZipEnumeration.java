/*
 * Walks a byte buffer holding consecutive records, each starting with a 32-bit little-endian
 * signature. hasMoreElements compares the four bytes at skipIndex with Entry.LOCSIG, and
 * GetNextEntry builds an Entry from the bytes from there to the end, then advances skipIndex by
 * the Entry's getSkipIndex() value. Calls alternate: check with hasMoreElements, then read with
 * GetNextEntry. Also provides a standalone UTF-8 decoder and little-endian integer readers.
 */
package datamodel.network;

import java.io.IOException;

public class ZipEnumeration
{

	private byte[] in;
	private int off;
	/**
	 * Offset in the buffer where the next record starts; only GetNextEntry moves it.
	 */
	private int skipIndex = 0;


	public ZipEnumeration(byte[] _in)
	{
		in = _in;
	}

	public boolean hasMoreElements() throws IOException
	{
		// Throws ArrayIndexOutOfBoundsException when fewer than four bytes remain after skipIndex.
		return get32(in, skipIndex) == Entry.LOCSIG;


	}


	public Entry GetNextEntry()
	{
		Entry entry;

		try
		{
			// The copy starts at skipIndex, so the Entry sees its record at index 0.
			entry = new Entry(java.util.Arrays.copyOfRange(in, skipIndex, in.length));

			skipIndex += entry.getSkipIndex();
		}
       	catch(Exception ex)
       	{
       		// skipIndex is not advanced on failure, so the next call starts from the same offset.
       		entry = null;
       		ex.printStackTrace();
       	}
		return entry;
	}



	public int GetSkipIndex()
	{
		return skipIndex;
	}


	/**
	 * Decodes in two passes: the first checks one-, two- and three-byte sequences and counts
	 * characters, the second fills a char array of exactly that size. Four-byte leads and stray
	 * continuation bytes throw IllegalArgumentException. For example, bytes C3 A9 give ((0x03 <<
	 * 6) | 0x29) = 0xE9.
	 */
	public static String getUTF8String(byte[] b, int off, int len) {
        // First, count the number of characters in the sequence
        int count = 0;
        int max = off + len;
        int  cc= 0;
        int pos = off;
		
        while (pos < max) {
            int c = b[pos++] & 0xFF;
            switch (c >> 4) {
              case 0: case 1: case 2: case 3: case 4: case 5: case 6: case 7:
                // 0xxxxxxx
                count++;
                break;
              case 12: case 13:
                // 110x xxxx  10xx xxxx
                if ((b[pos++] & 0xc0) != 0x80)
			    {
					throw new IllegalArgumentException();
			    }
                count++;
                break;
              case 14:
                // 1110 xxxx  10xx xxxx  10xx xxxx
                if (((b[pos++] & 0xc0) != 0x80) ||
                    ((b[pos++] & 0xc0) != 0x80))
			    {
					throw new IllegalArgumentException();
			    }
                count++;
                break;
              default:
                // 10xx xxxx,  1111 xxxx
                 throw new IllegalArgumentException();
            }
        }

        // A multibyte sequence that started before max but ran past it leaves pos beyond max.
        if (pos != max)
            throw new IllegalArgumentException();

		char cs[] = new char[count];
		int c;int ic0;
        while (off < max) 
		{
            c = b[off++] & 0xff;
			
            switch (c >> 4) 
			{
              case 0: case 1: case 2: case 3: case 4: case 5: case 6: case 7:
                // 0xxxxxxx
                cs[cc++] = (char) c;
                break;
              case 12: case 13:
                // 110x xxxx   10xx xxxx
                
				ic0 = b[off++];
                cs[cc++] = (char) (((c & 0x1F) << 6) | (ic0 & 0x3F));
                break;
              case 14:
                // 1110 xxxx  10xx xxxx  10xx xxxx
                cs[cc++] = (char) (((c & 0x0F) << 12) |
                                   (((b[off++]) & 0x3F) << 6) |
                                   (((b[off++]) & 0x3F) << 0));
                break;
              default:
                // 10xx xxxx,  1111 xxxx
                throw new IllegalArgumentException();
            }
        }

        return  new String(cs, 0 ,count);
    }


	/**
	 * Little-endian: bytes 0x34, 0x12 give 0x1234.
	 */
	public static final int get16(byte[] b, int off)
	{
		return (b[off] & 0xff) | ((b[off + 1] & 0xff) << 8);
	}

	public static final long get32(byte[] b, int off)
	{
		// The mask keeps the result non-negative as a long even when the top bit is set.
		return (get16(b, off) | ((long) get16(b, off + 2) << 16)) & 0xffffffffL;
	}
}
