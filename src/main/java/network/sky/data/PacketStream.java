/*
 * Reads a byte array in order, or builds bytes to write, depending on the constructor. In read
 * mode, a ByteArrayInputStream starts at the given offset, and each typed read first checks how
 * many bytes remain and throws PacketStreamException with the needed count rather than returning
 * short data. In write mode, values go to an internal ByteArrayOutputStream, and writeFinish
 * copies them into the caller's array at the offset. Each instance creates only one of the two
 * streams, so it supports only the mode it was built for.
 */
package network.sky.data;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import util.NumberUtils;

public class PacketStream 
{
	private ByteArrayOutputStream _writeStream;
	private ByteArrayInputStream _readStream;
	private	byte[] _msgBody;
	private int _offset;
	
	/**
	 * msgBodyLen only sets the writer's initial capacity and is ignored when reading; reads run to
	 * the end of msgBody, not to offset plus msgBodyLen.
	 */
	public PacketStream(byte[] msgBody,int aOffset,int msgBodyLen,boolean bStoring)
	{	
		this._msgBody = msgBody;
		this._offset = aOffset;
		if(bStoring)
		{
			_writeStream = new ByteArrayOutputStream(msgBodyLen);
		}
		else
		{
			_readStream = new ByteArrayInputStream(msgBody);
			_readStream.skip(_offset);
		}
	}
	/**
	 * Write-only stream with no target array; its bytes are taken back through getByte or through
	 * another stream's appendStream.
	 */
	public PacketStream()
	{	
		_writeStream = new ByteArrayOutputStream();
	}

	public void appendStream(PacketStream stream) throws IOException 
	{
		this._writeStream.write(stream.getByte());
	}
	
	/**
	 * Takes a snapshot of the output, overwrites newBytes.length bytes from offset and writes the
	 * result back; offset plus newBytes.length must not exceed getLength().
	 */
	public void replaceByte(byte[] newBytes, int offset) {
		byte[] tmpBytes;
		try {
			tmpBytes = getByte();
			for (int i = 0; i < newBytes.length; i++) {
				tmpBytes[i + offset] = newBytes[i];
			}
			_writeStream.reset();
			this._writeStream.write(tmpBytes);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public byte[] getByte() 
	{
		return _writeStream.toByteArray();
	}

	public int getLength() 
	{
		return _writeStream.size();
	}
	
	public void close()
	{
		try 
		{
			if(_readStream != null)
			{
				_readStream.close();
			}
			if(_writeStream != null)
			{
				_writeStream.close();
			}
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		} 
	}
	
	/**
	 * The single-byte read also throws PacketStreamException when the stream is exhausted.
	 */
	public byte readByte() throws Exception
	{
		if(_readStream.available() < 1)
		{
			throw new PacketStreamException(1);
		}
		int value = _readStream.read();
		return (byte) value;
	}
	
	public short readShort() throws PacketStreamException, IOException 
	{
		
		byte[] temp = new byte[2]; 
		if(_readStream.available() < 2)
		{
			throw new PacketStreamException(2);
		}
		_readStream.read(temp);
		return NumberUtils.byte2ToJavaShort(temp);
	}

	/**
	 * Maps the signed short into 0..65535; for example, (-1 + 65536) % 65536 = 65535.
	 */
	public int readUShort() throws PacketStreamException, IOException 
	{
		
		byte[] temp = new byte[2]; 
		if(_readStream.available() < 2)
		{
			throw new PacketStreamException(2);
		}
		_readStream.read(temp);
		return (NumberUtils.byte2ToJavaShort(temp)+65536)%65536;
	}
	
	
	public int readInt() throws IOException, PacketStreamException 
	{
		byte[] temp = new byte[4]; 
		if(_readStream.available() < 4)
		{
			throw new PacketStreamException(4);
		}
		_readStream.read(temp);
		return NumberUtils.byte4ToJavaInt(temp);
	}
	
	/**
	 * ByteArrayInputStream.skip stops at the end, so skipping too far just leaves nothing to read.
	 */
	public void skip(int i)
	{
		_readStream.skip(i);
	}
	
	public int readIInt() throws IOException, PacketStreamException 
	{
		byte[] temp = new byte[4]; 
		if(_readStream.available() < 4)
		{
			throw new PacketStreamException(4);
		}
		_readStream.read(temp);
		return NumberUtils.byte4ToJavaIInt(temp);
	}
	
	
	
	public long readLong() throws IOException, PacketStreamException 
	{
		byte[] temp = new byte[8]; 
		if(_readStream.available() < 8)
		{
			throw new PacketStreamException(8);
		}
		_readStream.read(temp);
		return NumberUtils.byte8ToJavaLong(temp);
	}
	
	public int readUInt64()
	{
		return 0;
	}
	
	public float readFloat() throws IOException, PacketStreamException 
	{
		byte[] temp = new byte[4]; 
		if(_readStream.available() < 4)
		{
			throw new PacketStreamException(4);
		}
		_readStream.read(temp);
		return NumberUtils.byte4ToJavaFloat(temp);
	}
	
	public double readDouble() throws IOException, PacketStreamException 
	{
		byte[] temp = new byte[8]; 
		if(_readStream.available() < 8)
		{
			throw new PacketStreamException(8);
		}
		_readStream.read(temp);
		return NumberUtils.byte8ToJavaDouble(temp);
	}
	public double readDoubleB() throws IOException, PacketStreamException 
	{
		byte[] temp = new byte[8]; 
		if(_readStream.available() < 8)
		{
			throw new PacketStreamException(8);
		}
		_readStream.read(temp);
		return NumberUtils.byte8ToJavaDoubleB(temp);
	}

	
	/**
	 * A negative len keeps only its low 16 bits, so a length read as the signed short -2 becomes
	 * 65534.
	 */
	public String readString(int len) throws IOException, PacketStreamException 
	{
		if(len<0)
			len = len & 0x0000FFFF;
		byte[] temp = new byte[len]; 
		if(_readStream.available() < len)
		{
			throw new PacketStreamException(len);
		}
		_readStream.read(temp);
		return new String(temp,"UTF-8");
	}

	/**
	 * Either fills all of b or throws; it never returns a partial count.
	 */
	public int read(byte[] b) throws PacketStreamException, IOException
	{
		if(_readStream.available() < b.length)
		{
			throw new PacketStreamException(b.length);
		}
		return _readStream.read(b);
	}
	
	
	public void writeByte(byte b) 
	{
		_writeStream.write(b);
	}
	
	public void writeShort(short value) throws IOException 
	{
		try 
		{
			_writeStream.write(NumberUtils.toBytes(value, 2, true));
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
			throw e;
		}
	}

	
	public void writeInt(int value) throws IOException 
	{
		try 
		{
			_writeStream.write(NumberUtils.toBytes(value, 4, true));
		}
		catch (IOException e) 
		{
			e.printStackTrace();
			throw e;
		}
	}

	public void writeLong(long value) throws IOException 
	{
		try
		{
			_writeStream.write(NumberUtils.toBytes(value, 8, true));
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
			throw e;
		}
	}

	public void writeFloat(float value) throws IOException 
	{
		try
		{
			_writeStream.write(NumberUtils.floatToBytes(value, true));

		} 
		catch (IOException e) 
		{
			e.printStackTrace();
			throw e;
		}
	}

	public void writeDouble(double value) throws IOException 
	{
		try 
		{
			_writeStream.write(NumberUtils.doubleToBytes(value, true));
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
			throw e;
		}
	}
	
	/**
	 * Writes a 2-byte length from NumberUtils.toBytes, then the UTF-8 bytes; null writes only a
	 * zero length and so reads back as an empty string.
	 */
	public void writeString(String value) throws IOException
	{
		try 
		{
			if (value == null) 
			{
				writeShort((short) 0);
			}
			else 
			{
				byte[] temp = value.getBytes("UTF-8");
				// Byte counts above 32767 become negative here, and readString's mask recovers
				// counts only up to 65535.
				short len = (short)temp.length;
				writeShort(len);
				_writeStream.write(temp);
			}
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
			throw e;
		}
	}
	
	/**
	 * Writes the byte count as four bytes, lowest first, because ByteArrayOutputStream.write(int)
	 * keeps only the low 8 bits of each shifted value; a length of 0x0102 becomes 02 01 00 00.
	 */
	public void writeIString(String value) throws IOException 
	{
		try 
		{
			if (value == null) 
			{
				writeInt(0);
			}
			else 
			{
				byte[] temp = value.getBytes("UTF-8");
				int len = temp.length;
				_writeStream.write(len);
				_writeStream.write(len >> 8); //高3字节
				_writeStream.write(len >> 16);
				_writeStream.write(len >> 24);
				_writeStream.write(temp);
			}
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
			throw e;
		}
	}
	
	/**
	 * Same lowest-byte-first order as the length prefix in writeIString.
	 */
	public void writeIint(int value) 
	{
		byte b = (byte)value;
		_writeStream.write(b);
		_writeStream.write(value >> 8);
		_writeStream.write(value >> 16);
		_writeStream.write(value >> 24);
	}

	public void write(byte[] b) throws IOException 
	{
		try 
		{
			_writeStream.write(b);
		}
		catch (IOException e) 
		{
			e.printStackTrace();
			throw e;
		}
	}
	
	/**
	 * _msgBody must have room for getLength() bytes from _offset; nothing reaches it before this
	 * call.
	 */
	public void writeFinish()
	{
		byte[] temp = _writeStream.toByteArray();
		
		System.arraycopy(temp, 0, _msgBody, _offset,temp.length);
	}
	/**
	 * Null for a stream built in write mode.
	 */
	public ByteArrayInputStream getBais()
	{
		return this._readStream;
	}
}
