/*
 * Checks the byte-level codecs. These are PacketStream's mixed-order primitive writes and reads,
 * the reflection-driven serializer and its reader on nested and array-typed beans, and the zlib
 * helper on both wrapped and headerless deflate data. The reflection tests write a bean into a
 * SkyReqData body through ReflectSerialize. They then decode bytes with a ReflectController over a
 * PacketStream and copy the result into a fresh instance. concat joins byte pieces, so expected
 * encodings can be built from shared parts.
 */
package util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.util.zip.Deflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import data.network.SkyReqData;
import datamodel.Reflect.BString;
import datamodel.Reflect.ReflectController;
import datamodel.Reflect.ReflectSerialize;
import datamodel.Reflect.SizeModel;
import network.sky.data.PacketStream;

@RunWith(RobolectricTestRunner.class)
public class BaseCodecTest {

	@Test
	public void skyStreamIsBigEndianAndIFormsLittleEndian() throws Exception {
		PacketStream w = new PacketStream();
		w.writeShort((short) -2);
		w.writeInt(0x01020304);
		w.writeLong(0x0102030405060708L);
		w.writeDouble(1.5);
		w.writeIint(5);
		// The short, int, long and double appear high byte first and the closing Iint low byte
		// first, in the order they were written.
		assertArrayEquals(new byte[] { (byte) 0xFF, (byte) 0xFE, 1, 2, 3, 4, 1, 2, 3, 4, 5, 6, 7, 8,
				0x3F, (byte) 0xF8, 0, 0, 0, 0, 0, 0, 5, 0, 0, 0 }, w.getByte());

		byte[] in = new byte[] { (byte) 0xFF, (byte) 0xFE, (byte) 0xFF, (byte) 0xFE, 1, 2, 3, 4,
				0, 0, 0, 0, 0, 0, (byte) 0xF8, 0x3F };
		PacketStream r = new PacketStream(in, 0, in.length, false);
		// Reads consume the array in order. The same two-byte pattern comes back as -2 signed and
		// as 65534 unsigned.
		assertEquals(-2, r.readShort());
		assertEquals(65534, r.readUShort());
		// The I-prefixed read takes its bytes lowest first, so 1, 2, 3, 4 reads as 0x04030201.
		assertEquals(0x04030201, r.readIInt());
		assertEquals(1.5, r.readDoubleB(), 0);
	}

	/**
	 * As a SizeModel, it is preceded in the encodings by the four-byte size field built in the
	 * test.
	 */
	public static class Inner extends SizeModel {
		public int a_value;
		public String b_text;
		public int getA_value() { return a_value; }
		public void setA_value(int v) { a_value = v; }
		public String getB_text() { return b_text; }
		public void setB_text(String v) { b_text = v; }
	}

	/**
	 * The expected encodings list the fields in a_, b_, c_, d_ order, with the Inner's own fields
	 * in the same order.
	 */
	public static class Sample {
		public BString a_name;
		public Inner b_inner;
		public int c_count;
		public String d_token; // written through a BString getter: no presence byte
		public BString getA_name() { return a_name; }
		public void setA_name(BString v) { a_name = v; }
		public Inner getB_inner() { return b_inner; }
		public void setB_inner(Inner v) { b_inner = v; }
		public int getC_count() { return c_count; }
		public void setC_count(int v) { c_count = v; }
		/**
		 * The serializer is handed a new BString wrapped around the plain field, while setD_token
		 * takes a String. The field is therefore written like a BString yet read back into a
		 * String.
		 */
		public BString getD_token() { return new BString(d_token); }
		public void setD_token(String v) { d_token = v; }
	}

	@Test
	public void reflectCodecRoundTripsBStringAndSizeModel() throws Exception {
		Sample s = new Sample();
		s.a_name = new BString("hi");
		s.b_inner = new Inner();
		s.b_inner.a_value = 7;
		s.b_inner.b_text = "ab";
		s.c_count = 5;
		s.d_token = "xyz";
		SkyReqData req = new SkyReqData();
		assertTrue(new ReflectSerialize().Serialize(s, req));
		byte[] name = { 1, 0, 2, 'h', 'i' };
		byte[] size = { 0, 0, 0, 12 };
		byte[] rest = { 0, 0, 0, 7, 0, 2, 'a', 'b', 0, 0, 0, 5, 0, 3, 'x', 'y', 'z' };
		// a top-level SizeModel writes its size twice, a reply carries it once
		assertArrayEquals(concat(name, size, size, rest), req.body);
		// bodysize tracks the written length, which the long-array test relies on when it bounds
		// its reader.
		assertEquals(req.body.length, req.bodysize);

		byte[] reply = concat(name, size, rest);
		Sample back = (Sample) new ReflectController(new PacketStream(reply, 0, reply.length, false),
				0, reply.length).copy(new Sample());
		// Each field, the nested Inner included, must come back through its setter from the
		// single-size reply form.
		assertEquals("hi", back.a_name.str);
		assertEquals(7, back.b_inner.a_value);
		assertEquals("ab", back.b_inner.b_text);
		assertEquals(5, back.c_count);
		assertEquals("xyz", back.d_token);
	}

	public static class Ids {
		public long[] a_ids;
		public int b_count;
		public long[] getA_ids() { return a_ids; }
		public void setA_ids(long[] v) { a_ids = v; }
		public int getB_count() { return b_count; }
		public void setB_count(int v) { b_count = v; }
	}

	@Test
	public void reflectCodecRoundTripsALongArray() throws Exception {
		Ids ids = new Ids();
		// 1L << 40 needs more than 32 bits, so a matching round trip shows the elements travel as
		// full longs.
		ids.a_ids = new long[] { 5, 1L << 40 };
		ids.b_count = 9;
		SkyReqData req = new SkyReqData();
		assertTrue(new ReflectSerialize().Serialize(ids, req));
		// The body is read straight back, with bodysize rather than body.length bounding the
		// reader.
		Ids back = (Ids) new ReflectController(new PacketStream(req.body, 0, req.bodysize, false), 0, req.bodysize).copy(new Ids());
		assertArrayEquals(ids.a_ids, back.a_ids);
		assertEquals(9, back.b_count);
	}

	@Test
	public void zlibBodiesAndRawZipEntriesInflate() throws Exception {
		// The mix of CJK and ASCII text gives the codec multi-byte UTF-8 input.
		byte[] text = "行情 quote 000001.SH,399001.SZ".getBytes("UTF-8");
		assertArrayEquals(text, zlib.ZipUtil.unZLib(zlib.ZipUtil.zLib(text)));
		// a ZIP entry: raw deflate after a header that unZLib skips once the stream exists
		Deflater d = new Deflater(9, true);
		d.setInput(text);
		d.finish();
		byte[] raw = new byte[256];
		// The compressed form of this short text fits in 256 bytes, and n is the count actually
		// written, so copyOf keeps only those bytes.
		int n = d.deflate(raw);
		// Four header bytes precede the raw stream, and the offset 4 passed to unZLib matches
		// them.
		byte[] entry = concat(new byte[] { 'P', 'K', 3, 4 }, java.util.Arrays.copyOf(raw, n));
		assertArrayEquals(text, zlib.ZipUtil.unZLib(entry, 4));
	}

	private static byte[] concat(byte[]... parts) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (byte[] p : parts) {
			out.write(p, 0, p.length);
		}
		return out.toByteArray();
	}
}
