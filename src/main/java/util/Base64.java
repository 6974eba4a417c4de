package util;

/**
 * Standard Base64 (RFC 4648, padded), as datamodel.network.Base64 gives it.
 */
public class Base64 {

	public static char[] encode(byte[] data) {
		return datamodel.network.Base64.encode(data).toCharArray();
	}
}
