package util;

/**
 * Standard Base64 (RFC 4648, padded).
 */
public class Base64 {

	public static char[] encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data).toCharArray();
	}
}
