package util;

/**
 * Byte order of the Sky protocol: big-endian; the "I" forms (byte4ToJavaIInt, byte8ToJavaDoubleB)
 * are little-endian.
 */
public class NumberUtils {

	/**
	 * The low len bytes of value, big-endian when bigEndian is true.
	 */
	public static byte[] toBytes(long value, int len, boolean bigEndian) {
		byte[] b = new byte[len];
		for (int i = 0; i < len; i++) {
			b[bigEndian ? len - 1 - i : i] = (byte) (value >> (8 * i));
		}
		return b;
	}

	private static long toLong(byte[] b, int len, boolean bigEndian) {
		long v = 0;
		for (int i = 0; i < len; i++) {
			v = (v << 8) | (b[bigEndian ? i : len - 1 - i] & 0xFF);
		}
		return v;
	}

	public static short byte2ToJavaShort(byte[] b) {
		return (short) toLong(b, 2, true);
	}

	public static int byte2ToJavaInt(byte[] b) {
		return (int) toLong(b, 2, true);
	}

	public static int byte4ToJavaInt(byte[] b) {
		return (int) toLong(b, 4, true);
	}

	public static int byte4ToJavaIInt(byte[] b) {
		return (int) toLong(b, 4, false);
	}

	public static long byte8ToJavaLong(byte[] b) {
		return toLong(b, 8, true);
	}

	public static float byte4ToJavaFloat(byte[] b) {
		return Float.intBitsToFloat(byte4ToJavaInt(b));
	}

	public static double byte8ToJavaDouble(byte[] b) {
		return Double.longBitsToDouble(toLong(b, 8, true));
	}

	public static double byte8ToJavaDoubleB(byte[] b) {
		return Double.longBitsToDouble(toLong(b, 8, false));
	}

	public static byte[] floatToBytes(float value, boolean bigEndian) {
		return toBytes(Float.floatToIntBits(value), 4, bigEndian);
	}

	public static byte[] doubleToBytes(double value, boolean bigEndian) {
		return toBytes(Double.doubleToLongBits(value), 8, bigEndian);
	}
}
