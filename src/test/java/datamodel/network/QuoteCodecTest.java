/*
 * Checks that EncodeData and ReadPacketData agree, so that values written back to back into one
 * byte stream read back in the same order. The first test covers unsigned, signed and 64-bit
 * integers and a non-ASCII string. The second covers wind codes of several shapes.
 */
package datamodel.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class QuoteCodecTest {

	@Test
	public void varintsReadBack() throws Exception {
		// 300 = 2 × 128 + 44, written high group first with the top bit set on the last byte:
		// 0x02, then 44 | 0x80 = 0xAC.
		assertArrayEquals(new byte[] { 0x02, (byte) 0xAC }, EncodeData.encodeUInt32(300));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(EncodeData.encodeUInt32(0));
		out.write(EncodeData.encodeUInt32(300));
		out.write(EncodeData.encodeUInt32(20240105));
		out.write(EncodeData.encodeInt32(-1));
		out.write(EncodeData.encodeInt32(-100000));
		out.write(EncodeData.encodeInt64(123456789012L));
		out.write(EncodeData.encodeString("浦发银行"));
		// The stream carries no type tags, so each read must match the kind and order of the
		// writes above.
		ReadPacketData r = new ReadPacketData(out.toByteArray());
		assertEquals(0, r.readUInt32());
		assertEquals(300, r.readUInt32());
		assertEquals(20240105, r.readUInt32());
		assertEquals(-1, r.readInt32());
		assertEquals(-100000, r.readInt32());
		assertEquals(123456789012L, r.readInt64());
		assertEquals("浦发银行", r.readString());
	}

	@Test
	public void windcodesOfEveryFormReadBack() throws Exception {
		// table form, suffix-index form, full spelling
		String[] codes = { "600000.SH", "000001.SZ", "IF1406.SH", "ABC.QQ" };
		// The codes go in with no separators, so each readWindCode must take exactly its own bytes
		// or every later code reads wrong.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (String code : codes)
			out.write(EncodeData.encodeWindCode(code));
		ReadPacketData r = new ReadPacketData(out.toByteArray());
		for (String code : codes)
			assertEquals(code, r.readWindCode());
	}
}
