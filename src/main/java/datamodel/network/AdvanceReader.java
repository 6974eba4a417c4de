package datamodel.network;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Reads the little-endian ("C#") values of the web services from a stream, byte by byte (it never
 * reads ahead, so available() stays exact). Strings are GBK.
 */
public class AdvanceReader {

	private final DataInputStream in;

	public AdvanceReader(DataInputStream in) {
		this.in = in;
	}

	private long readLE(int n) throws IOException {
		long v = 0;
		for (int i = 0; i < n; i++)
			v |= (long) in.readUnsignedByte() << (8 * i);
		return v;
	}

	public int readCInt() throws IOException {
		return (int) readLE(4);
	}

	public int readCShortInt() throws IOException {
		return (short) readLE(2);
	}

	public int readushort() throws IOException {
		return (int) readLE(2);
	}

	public double readCDouble() throws IOException {
		return Double.longBitsToDouble(readLE(8));
	}

	public float readCFloat() throws IOException {
		return Float.intBitsToFloat(readCInt());
	}

	public boolean readBoolean() throws IOException {
		return in.readBoolean();
	}

	public byte readByte() throws IOException {
		return in.readByte();
	}

	public byte[] readBytes(int n) throws IOException {
		byte[] b = new byte[n];
		in.readFully(b);
		return b;
	}

	/** n GBK bytes; "" for n <= 0. */
	public String readString(int n) throws IOException {
		return n <= 0 ? "" : new String(readBytes(n), "GBK");
	}

	/** A readCInt length, then GBK bytes. */
	public String readString() throws IOException {
		return readString(readCInt());
	}

	public int available() throws IOException {
		return in.available();
	}

	public void close() throws IOException {
		in.close();
	}
}
