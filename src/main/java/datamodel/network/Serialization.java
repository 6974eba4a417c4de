/*
 * Static helpers that write values to a DataOutputStream and read them back from a DataInputStream
 * or an AdvanceReader; each writer returns the stream so calls can be chained. Strings and byte
 * arrays travel as an int length followed by the bytes, with strings encoded as GBK. Readers must
 * be called in the same order as the writers, since nothing marks field boundaries.
 */
package datamodel.network;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

import util.Assist;

public class Serialization {

	/**
	 * Upper bound for a string length read back: 2 * 1024 * 1024 = 2,097,152 bytes.
	 */
	public static final int MAX_STR_LEN = 1024 * 1024 * 2;
	
	public static DataOutputStream WriteString(DataOutputStream writer, String value) throws Exception {
		// Null and empty strings both become a length of 0, which the readers turn back into "".
		if (value == null || value.length() == 0) {
			writer.writeInt(0);
		} else {
				byte[] bytes = value.getBytes("GBK");
				writer.writeInt(bytes.length);
				writer.write(bytes);
		}
		return writer;
	}
	
	public static String ReadString(AdvanceReader reader, String defaultValue)
			throws Exception {
		// The length comes from readCInt on the AdvanceReader; a negative length or one over
		// MAX_STR_LEN raises an exception before any bytes are read.
		int len = reader.readCInt();
		String str;
		if (len == 0) {
			str = "";
		} else if (len < 0 || len > MAX_STR_LEN) {
			throw new Exception("Invalid string format!");
		} else {
			byte[] bytes = reader.readBytes(len);
			str = Assist.ChangeBytesToGBK(bytes, "GBK");
		}
		return str;
	}
	/**
	 * Counterpart of WriteString for a DataInputStream: reads the big-endian int length, then
	 * exactly that many bytes with readFully, which throws if the stream ends early.
	 */
	public static String SafeReadString(DataInputStream reader, String defaultValue)
			throws Exception {
		int len = reader.readInt();
		String str;
		if (len == 0) {
			str = "";
		} else if (len < 0 || len > MAX_STR_LEN) {
			throw new Exception("Invalid string format!");
		} else {
			byte[] bytes = new byte[len];
			reader.readFully(bytes);
			str = Assist.ChangeBytesToGBK(bytes, "GBK");
		}
		return str;
	}
	public static DataOutputStream WriteByte(DataOutputStream writer, byte value)
			throws Exception {
		writer.write(value);
		return writer;
	}
	
	public static DataOutputStream WriteBytes(DataOutputStream writer, byte[] bytes)
			throws Exception {
		// A null array is written as length 0, and so is an empty one; ReadBytes returns null for
		// both.
		if (bytes == null) {
			writer.writeInt(0);
		} else {
			writer.writeInt(bytes.length);
			writer.write(bytes);
		}
		return writer;
	}

	public static byte ReadByte(DataInputStream reader, byte defaultValue)
			throws Exception {
		return reader.readByte();
	}

	public static byte[] ReadBytes(DataInputStream reader, byte[] defaultValue)
			throws Exception {
		int length = reader.readInt();
		byte[] bytes = null;
		if (length == 0) {
			bytes = null;
		} else if (length < 0) {
			throw new Exception("Invalid bytes format!");
		} else {
			bytes = readBytesFully(reader, length);
		}

		return bytes;
	}

	/**
	 * Reads in pieces of at most 8192 bytes, so the output grows with the data actually received
	 * rather than with the declared length. Example: length 20000 takes reads of up to 8192, 8192
	 * and 3616 bytes. A read returning -1 before the count is reached gives EOFException.
	 */
	private static byte[] readBytesFully(DataInputStream reader, int length)
			throws IOException {
		byte[] chunk = new byte[Math.min(length, 8192)];
		ByteArrayOutputStream out = new ByteArrayOutputStream(chunk.length);
		int remaining = length;
		while (remaining > 0) {
			int n = reader.read(chunk, 0, Math.min(remaining, chunk.length));
			if (n < 0) {
				throw new EOFException();
			}
			out.write(chunk, 0, n);
			remaining -= n;
		}
		return out.toByteArray();
	}

	public static DataOutputStream WriteShort(DataOutputStream writer,
			short value) throws Exception {
		writer.writeShort(value);
		return writer;
	}

	public static short ReadShort(DataInputStream reader, short defaultValue)
			throws Exception {
		return reader.readShort();
	}

	/**
	 * Writes the same two bytes as WriteShort; ReadUShort reads them back through readShort, so
	 * the value comes back signed.
	 */
	public static DataOutputStream WriteUShort(DataOutputStream writer,
			short value) throws Exception {
		writer.writeShort(value);
		return writer;
	}

	public static short ReadUShort(DataInputStream reader, short defaultValue)
			throws Exception {
		return reader.readShort();
	}

	public static DataOutputStream WriteInt(DataOutputStream writer, int value)
			throws Exception {
		writer.writeInt(value);
		return writer;
	}

	public static int ReadInt(DataInputStream reader, int defaultValue)
			throws Exception {
		return reader.readInt();
	}

	public static DataOutputStream WriteLong(DataOutputStream writer, long value)
			throws Exception {
		writer.writeLong(value);
		return writer;
	}

	public static long ReadLong(DataInputStream reader, long defaultValue)
			throws Exception {
		return reader.readLong();
	}

	public static float ReadFloat(DataInputStream reader, float defaultValue)
			throws Exception {
		return reader.readFloat();
	}

	public static DataOutputStream WriteFloat(DataOutputStream writer,
			float value) throws Exception {
		writer.writeFloat(value);
		return writer;
	}

	public static DataOutputStream WriteDouble(DataOutputStream writer,
			double value) throws Exception {
		writer.writeDouble(value);
		return writer;
	}
	public static double ReadDouble(AdvanceReader reader, double defaultValue)
			throws Exception {
		return reader.readCDouble();
	}
	public static int ReadInt(AdvanceReader reader, int defaultValue)
			throws Exception {
		return reader.readCInt();
	}
	public static float ReadFloat(AdvanceReader reader, float defaultValue)
			throws Exception {
		return reader.readCFloat();
	
	}

	public static byte[] ReadBytes(AdvanceReader reader, int len)
			throws Exception {
		return reader.readBytes(len);
	}
	public static int Readushort(AdvanceReader reader,int defaultValue) throws Exception
	{
		return reader.readushort();
	}	
	public static boolean ReadBool(DataInputStream reader, boolean defaultValue)
			throws Exception {
		return reader.readBoolean();
	}
	
	public static DataOutputStream WriteBool(DataOutputStream writer, boolean value)
			throws Exception {
		writer.writeBoolean(value);
		return writer;
	}
	
	
}
