package datamodel.network;

/**
 * Header of a report service reply: short version, byte format, three flags, int size.
 */
public class CommandHeader {
	public static final int HeaderSize = 10;

	public int verion;
	public int format;
	public boolean isCompressed;
	public boolean isSuccess;
	public boolean isPlain;
	public int size;
}
