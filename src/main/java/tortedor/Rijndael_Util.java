package tortedor;

import util.MD5;

/**
 * Rijndael key material.
 */
public class Rijndael_Util {

	/**
	 * A 16-byte key derived from seed (its MD5 digest).
	 */
	public static byte[] make_kb_16(String seed) {
		return new MD5().getDigest(seed);
	}
}
