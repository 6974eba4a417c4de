/*
 * Converts values to and from a PacketStream byte layout and computes how many bytes each value
 * occupies. Each unSerialize method reads one value or array and returns a default (0, false or
 * null) when the stream is null or a read throws. The serialize methods write a value and report
 * success as a boolean, mostly returning false on IOException. The Get...Size methods mirror the
 * written layouts (a 2-byte length before strings, a flag byte before BStrings, an int length
 * before byte arrays) so callers can total a message's size before writing. Fields must be read
 * back with the matching unSerialize methods in the order they were written.
 */
package datamodel.sky;

import datamodel.Reflect.BString;
import datamodel.network.TimeCalculate;

import java.io.IOException;
import java.util.Date;

import network.sky.data.PacketStream;
import network.sky.data.PacketStreamException;

import util.Assist;

public class SkyBaseData {

	/**
	 * Charset name passed to Assist.GetBytesLen by the size methods, so string sizes count encoded
	 * bytes rather than characters.
	 */
	private static String Encode  = "UTF-8";

	/**
	 * 	解压Int32
	 * @param stream
	 * @return
	 */
	public static int unSerializeInt(PacketStream stream)
	{
		int i = 0;
		// A null stream yields 0 without reading, and a failed read is printed and also yields 0,
		// so a caller cannot tell a real zero from an error.
		if(stream == null)
			return i;
		
		try {
			i = stream.readInt();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// close is called after the single read whether it succeeded or not.
			stream.close();
		}
		return i;
	}
	
	/**
	 * 	解压Byte
	 * @param stream
	 * @return
	 */
	public static byte unSerializeByte(PacketStream stream)
	{
		byte b = 0;
		if(stream == null)
			return b;
		
		try {
			b = stream.readByte();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			stream.close();
		}
		return b;
	}
	
	/**
	 * 	解压string数组
	 * @param stream
	 * @param data
	 * @return
	 */
	public static String[] unSerializeStringArray(PacketStream stream,String[] data)
	{
		// A null array returns null and reads nothing; otherwise the caller's array is filled in
		// place, and its length decides how many strings are read.
		if(data == null)
			return data;
		
		try {
			for (int i = 0; i < data.length; i++) {
				// Each element is stored as a short length followed by the string data that
				// readString consumes for that length.
				data[i] = stream.readString(stream.readShort());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			stream.close();
		}
		return data;
	}
	
	/**
	 * 	解压Int数组
	 * @param stream
	 * @param data
	 * @return
	 */
	public static int[] unSerializeIntArray(PacketStream stream,int[] data)
	{
		if(data == null)
			return data;
		
		try {
			for (int i = 0; i < data.length; i++) {
				data[i] = stream.readInt();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			stream.close();
		}
		return data;
	}
	
	/**
	 * 	解压Long数组
	 * @param stream
	 * @return
	 */
	public static long[] unSerializeLongArray(PacketStream stream)
	{
		long[] longArray = null;
		try {
			// The element count comes from a leading short, so the count needn't be known in
			// advance; this method does not call close.
			short len = stream.readShort();
			// A negative count makes this allocation throw NegativeArraySizeException, which
			// neither catch handles, so it propagates to the caller.
			longArray = new long[len];
			for (int i = 0; i < len; i++) {
				longArray[i] = stream.readLong();
			}
		} catch (PacketStreamException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return longArray;
	}
	
	/**
	 * 	解压byte
	 * @param stream
	 * @return
	 */
	public static byte[] unSerializebyte(PacketStream stream)
	{
		byte[] bytedata = null;
		try {
			
			int len = stream.readInt();
			// Lengths of 1048576 bytes (1024 × 1024) or more are rejected here; the thrown
			// exception is caught below and null is returned.
			if (len >= 1048576) {
				throw new Exception("length too big");
			}
			// serializebyte writes -1 for a null array; reading that back makes this allocation
			// throw, the catch handles it, and the result is null.
			bytedata = new byte[len];
			stream.read(bytedata);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			stream.close();
		}
		return bytedata;
	}
	
	/**
	 * 	解压BigInt
	 * @param stream
	 * @return
	 */
	public static int unSerializeBigInt(PacketStream stream)
	{
		int i = 0;
		if(stream == null)
			return i;
		
		try {
			i = stream.readIInt();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			stream.close();
		}
		return i;
	}
	
	/**
	 * 	解压Long
	 * @param stream
	 * @return
	 */
	public static long unSerializeLong(PacketStream stream)
	{
		long l = 0;
		if(stream == null)
			return l;
		
		try {
			l = stream.readLong();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			stream.close();
		}
		return l;
	}
	
	/**
	 * 	解压Double
	 * @param stream
	 * @return
	 */
	public static double unSerializeDouble(PacketStream stream)
	{
		double d = 0;
		if(stream == null)
			return d;
		
		try {
			d = stream.readDouble();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			stream.close();
		}
		return d;
	}
	
	/**
	 * 	解压Short
	 * @param stream
	 * @return
	 */
	public static short unSerializeShort(PacketStream stream)
	{
		short s = 0;
		if(stream == null)
			return s;
		
		try {
			s = stream.readShort();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			stream.close();
		}
		return s;
	}
	
	/**
	 * 	解压String
	 * @param stream
	 * @return
	 */
	public static String unSerializeString(PacketStream stream,boolean isNeedBoolean)
	{
		String s = null;
		if(stream == null)
			return s;
		
		try {
			if(isNeedBoolean)
			{
				// Flagged form, one flag byte and then a short length with the string, the layout
				// serializeBString writes and GetBStringSize counts; any flag other than 1 returns
				// null.
				if(stream.readByte() == 1)
				{
					int len = stream.readShort();
					// Returning from inside try still runs the finally block, so the stream is
					// closed on this path too.
					return stream.readString(len);
				}
				else 
					return s;
			}
			else {
				int len = stream.readShort();
				return stream.readString(len);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			stream.close();
		}
		return s;
	}
	
	/**
	 * enum 实体 是枚举数据，里面是String值
	 * @param stream
	 * @return
	 */
	public static String unSerializeEnum(PacketStream stream)
	{
		String value = null;
		if(stream == null)
			return value;
		
		try {
			// Same flag-then-string layout as the flagged unSerializeString; a flag other than 1
			// falls through and returns null.
			byte tmp = stream.readByte();
			if(tmp == 1)
				return stream.readString(stream.readShort());
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			stream.close();
		}
		return value;
	}
	
	/**
	 * 	解压Float
	 * @param stream
	 * @return
	 */
	public static Float unSerializeFloat(PacketStream stream)
	{
		Float value = null;
		if(stream == null)
			return value;
		
		try {
			// Boxed Float, so a null stream or a failed read returns null instead of 0.
			value = stream.readFloat();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			stream.close();
		}
		return value;
	}
	
	/**
	 * 解压缩 Boolean
	 * @param stream
	 * @return
	 */
	public static boolean unSerializeBoolean(PacketStream stream)
	{
		boolean b = false;
		if(stream == null)
			return b;
		
		try {
			// Only a byte of exactly 1 is true; 0 and every other value read as false, matching
			// serializeBoolean's 0/1 output.
			b = stream.readByte() == 1 ? true : false;
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			stream.close();
		}
		return b;
	}
	
	/**
	 * 压缩String 2
	 */
	public static boolean serializeString( PacketStream stream,String data) {
		
		try {
			stream.writeString(data);
		} catch (IOException e) {
			return false;
		}
		return true;
	}
	
	/**
	 * 压缩DateTime
	 */
	public static boolean serializeDateTime( PacketStream stream, String DateTime) {
		
		try {
			// The leading int 8 plus the long that follows make the 12 bytes GetDataTimeSize
			// reports.
			stream.writeInt(8);
			long ticks = 0;
			// Only a 10-character input is parsed: year from characters 0–4, month from 5–7, day
			// from 8–10; the separators at 4 and 7 are not checked, and any other length or null
			// writes 0 ticks.
			if(DateTime != null && DateTime.length() == "YYYY-MM-DD".length())
			{
				String temp = DateTime.substring(0, 4);
				int y = Integer.parseInt(temp);
				int m = Integer.parseInt(DateTime.substring(5, 7));
				int d = Integer.parseInt(DateTime.substring(8, 10));
				// The Date constructor takes the year minus 1900 and a zero-based month, giving
				// local midnight; a non-numeric field throws NumberFormatException, which only the
				// IOException catch could have stopped, so it propagates.
				Date buydate = new Date(y-1900,m-1,d);	
				long tick = buydate.getTime();
				ticks = TimeCalculate.getInstance().CalTick(tick);
			}
			stream.writeLong(ticks);
		} catch (IOException e) {
			return false;
		}
		return true;
	}
	
	/**
	 * 压缩BString
	 */
	public static boolean serializeBString( PacketStream stream, BString value) {
		
		try {
			// A null wrapper and a wrapper holding a null string both write flag 0, so the reader
			// cannot tell them apart.
			if (value == null || value.str == null)
			{
				byte absentFlag = 0;
				stream.writeByte(absentFlag );
			}
			else
			{
				byte presentFlag = 1;
				stream.writeByte(presentFlag);		
				stream.writeString(value.str);				
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	public static boolean serializeBoolean(PacketStream stream, boolean b) {
		if(b == false ) {
			stream.writeByte((byte)0);
		}
		else {
			stream.writeByte((byte)1);
		}
		return true;
	}
	
	public static boolean serializeLong(PacketStream stream, long data)
	{
		try {
			stream.writeLong(data);
		} catch (IOException e) {
			return false;
		}
		return true;
	}
	
	/**
	 * A short count, then each long; null is written as count 0. unSerializeLongArray reads it.
	 */
	public static boolean serializeLongArray(PacketStream stream, long[] data)
	{
		try {
			// The count is cast to short, so lengths above 32767 wrap; 40000 is written as -25536.
			stream.writeShort((short) (data == null ? 0 : data.length));
			for (int i = 0; data != null && i < data.length; i++) {
				stream.writeLong(data[i]);
			}
		} catch (IOException e) {
			return false;
		}
		return true;
	}
	
	public static boolean serializeInt32(PacketStream stream, int data)
	{
		try {
			stream.writeInt(data);
		} catch (IOException e) {
			return false;
		}
		return true;
	}
	
	public static boolean serializeIString(PacketStream stream, String data)
	{
		try {
			stream.writeIString(data);
		} catch (IOException e) {
			return false;
		}
		return true;
	}
	
	public static boolean serializeIInt32(PacketStream stream, int data)
	{
		stream.writeIint(data);
		return true;
	}
	
	public static boolean serializeFloat(PacketStream stream, float data)
	{
		try {
			stream.writeFloat(data);
		} catch (IOException e) {
			return false;
		}
		return true;
	}
	
	public static boolean serializedouble(PacketStream stream, Double data)
	{
		try {
			stream.writeDouble(data);
		} catch (IOException e) {
			return false;
		}
		return true;
	}
	
	public static boolean serializeShort(PacketStream stream, Short data)
	{
		try {
			stream.writeShort(data);
		} catch (IOException e) {
			return false;
		}
		return true;
	}
	
	public static boolean serializeByte(PacketStream stream, byte data)
	{
		stream.writeByte(data);
		return true;
	}
	
	public static boolean serializebyte(PacketStream stream, byte[] data)
	{
		try {
			// -1 marks a null array; GetbyteSize still counts 4 bytes for that length field.
			if(data == null )
				stream.writeInt(-1);
			else {
				stream.writeInt(data.length);
				stream.write(data);
			}
		} catch (IOException e) {
			return false;
		}
		return true;
	}
	
	//-----------------------------大小通用函数组-------------------------------------
	
	/**
	 * 函数功能：返回IString变量的大小。
	 * @param str
	 * @return
	 */
	public static int GetIStringSize(String str) {
		   int len = 0;
		   // A 4-byte length prefix is always counted, so null gives 4 and any other string gives
		   // its encoded byte count plus 4.
		   len += 4;
		   if (str != null)
			   len = Assist.GetBytesLen(str, Encode) + 4;
		   return len;
	}
	
	/**
	 * 函数功能：返回String变量的大小。
	 * @param str
	 * @return
	 */
	public static int GetStringSize(Object str) {
		   int len = 0;	   
		   len += 2;
		   if (str != null)
			   len = Assist.GetBytesLen((String)str, Encode) + 2;
		   return len;
	}
	
	/**
	 * 函数功能：返回GetBString变量的大小。
	 * @param str
	 * @return
	 */
	public static int GetBStringSize(BString str) {
		   int len = 0;
		   // Absent values take only the flag byte; present ones take flag plus 2-byte length plus
		   // encoded bytes, so a string that encodes to 5 bytes gives 8.
		   if (str == null||str.str==null) {
		    len += 1;
		   }
		   else {
		    len += 1;   
		    len += 2;
		    if (str.str != null)
		     len = Assist.GetBytesLen(str.str, Encode) + 3;
		   }
		   return len;
	}
	/**
	 * 函数功能：返回byte数组的大小（4字节长度 + 数据长度）。
	 * @param data
	 * @return
	 */
	public static int GetbyteSize(byte[] data)
	{
		int len = 4;
		if(data != null)
			len+=data.length;
		return len;
	}
	
	public static int GetLongArraySize(long[] data)
	{
		// A 2-byte count plus 8 bytes per element; three longs give 2 + 24 = 26, and null gives 2,
		// matching serializeLongArray.
		return 2 + (data == null ? 0 : data.length * 8);
	}
	
	public static int GetInt32Size() {
		  return 4;
	}
	
	public static int GetDataTimeSize() {
		  // 4 bytes for the int 8 plus 8 for the tick long written by serializeDateTime.
		  return 12;
	}
	public static int GetLongSize() {
		  return 8;
	}
	public static int GetfloatSize() {
		  return 8;
	}
	public static int GetshortSize() {
		  return 2;
	}
	public static int GetdoubleSize() {
		  return 8;
	}
	public static int GetByteSize() {
		  return 1;
	}
	public static int GetBooleanSize() {
		return 1;
	}
}
