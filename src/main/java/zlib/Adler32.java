/*
 * Computes the zlib Adler-32 checksum: a byte sum s1 and a sum of running s1 values s2, each
 * reduced modulo BASE, are packed with s2 in the high and s1 in the low 16 bits.
 */
package zlib;

final class Adler32 {
	//  largest prime smaller than 65536
	private static final int BASE = 65521;
	// NMAX is the largest n such that 255n(n+1)/2 + (n+1)(BASE-1) <= 2^32-1
	private static final int NMAX = 5552;

	/**
	 * To continue a checksum, pass its previous value, or 1 to start; from 1 the single byte 97
	 * gives s1 = 98 and s2 = 98, so 0x00620062. A null buffer returns 1.
	 */
	long adler32(long adler, byte[] buf, int index, int len) {
		if (buf == null) {
			return 1L;
		}
		
		long s1 = adler & 0xffff;
		long s2 = (adler >> 16) & 0xffff;
		int k;
		int off = index;
		
		while (len > 0) {
			k = len < NMAX ? len : NMAX;
			len -= k;
			// Unrolled to sixteen bytes per pass; the do-while loop handles the rest of the block.
			while (k >= 16) {
				s1 += buf[off++] & 0xff;
				s2 += s1;
				s1 += buf[off++] & 0xff;
				s2 += s1;
				s1 += buf[off++] & 0xff;
				s2 += s1;
				s1 += buf[off++] & 0xff;
				s2 += s1;
				s1 += buf[off++] & 0xff;
				s2 += s1;
				s1 += buf[off++] & 0xff;
				s2 += s1;
				s1 += buf[off++] & 0xff;
				s2 += s1;
				s1 += buf[off++] & 0xff;
				s2 += s1;
				s1 += buf[off++] & 0xff;
				s2 += s1;
				s1 += buf[off++] & 0xff;
				s2 += s1;
				s1 += buf[off++] & 0xff;
				s2 += s1;
				s1 += buf[off++] & 0xff;
				s2 += s1;
				s1 += buf[off++] & 0xff;
				s2 += s1;
				s1 += buf[off++] & 0xff;
				s2 += s1;
				s1 += buf[off++] & 0xff;
				s2 += s1;
				s1 += buf[off++] & 0xff;
				s2 += s1;
				k -= 16;
			}
			if (k != 0) {
				do {
					s1 += buf[off++] & 0xff;
					s2 += s1;
				} while (--k != 0);
			}
			s1 %= BASE;
			s2 %= BASE;
		}
		
		return (s2 << 16) | s1;
	}
	
}
