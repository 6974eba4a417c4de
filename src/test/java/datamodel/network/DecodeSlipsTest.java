/*
 * Builds encoded replies byte by byte with EncodeData and checks how DecodeData and ZipEnumeration
 * read them back. The cases are accumulating tick dates and trend amounts, quote updates that
 * follow an order queue, and a ZIP archive with two entries. The helpers u and i append to the
 * shared out stream and return this, so a reply is written by chaining calls, and out is reset
 * between replies within a test.
 */
package datamodel.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.Deflater;

import org.junit.Test;

import datamodel.speed.NewTrendData;

public class DecodeSlipsTest {

	/**
	 * JUnit makes a new instance per test, so every test starts with an empty buffer.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	/**
	 * Writes each value in the unsigned 32-bit encoding, and i does the same for 64-bit values.
	 */
	private DecodeSlipsTest u(int... values) throws Exception {
		for (int v : values)
			out.write(EncodeData.encodeUInt32(v));
		return this;
	}

	private DecodeSlipsTest i(long... values) throws Exception {
		for (long v : values)
			out.write(EncodeData.encodeInt64(v));
		return this;
	}

	/** A command 21 reply: flag 1, the code, qeId, two params, 3 rows, one column (id, factor, unit 0). */
	private DecodeSlipsTest reply(int qeId, int column) throws Exception {
		u(1);
		out.write(EncodeData.encodeWindCode("600000.SH"));
		return u(qeId, 0, 0, 3, 0, 1, column, 0, 0);
	}

	@Test
	public void tickDatesAndTrendAmountsAccumulate() throws Exception {
		// The dates are added as plain integers, so the third date is the first plus 70.
		reply(3, 1).i(20240131, 0, 70); // numeric deltas, as the trend and K-line dates
		DealIntradayData ticks = (DealIntradayData) DecodeData.decodeRePuls(new ReadPacketData(out.toByteArray()));
		assertArrayEquals(new String[] { "20240131", "20240131", "20240201" }, ticks.tradeDate);

		out.reset();
		// Amounts accumulate: 100, then 110, then 130, so the third point's totalAmount is 130.
		reply(1, 59).i(100, 10, 20, 0); // amounts, then no extra values
		NewTrendData trend = (NewTrendData) DecodeData.decodeRePuls(new ReadPacketData(out.toByteArray()));
		assertEquals(130f, trend.getTrendLineList().get(2).totalAmount, 0f);
	}

	@Test
	public void updatesAfterAnOrderQueueAreKept() throws Exception {
		// Two codes follow, each with its own records.
		u(2);
		out.write(EncodeData.encodeWindCode("600000.SH"));
		u(2, 3, 45, 91, 0, 1, 1, 0); // a price, then an order queue: time, side, full image, no levels
		out.write(EncodeData.encodeWindCode("000001.SZ"));
		u(1, 3, 45);
		StringBuffer read = new StringBuffer();
		// Null entries in the decoded list are skipped, and the queue must come after its own
		// code's quote and before the second code's quote.
		for (Object o : DecodeData.decodeQuoteUpdateData(new ReadPacketData(out.toByteArray())))
			if (o != null)
				read.append(o instanceof L2OrderQueue ? "queue" : ((RealQuoteItem) o).WindCode).append('|');
		assertEquals("600000.SH|queue|000001.SZ|", read.toString());
	}

	@Test
	public void everyZipEntryIsRead() throws Exception {
		byte[] one = zipEntry("a", "first dataset".getBytes()), two = zipEntry("b", "second data".getBytes());
		// The two local entries sit back to back and are followed only by the central directory
		// signature, with no directory records after it.
		ByteBuffer zip = ByteBuffer.allocate(one.length + two.length + 4).order(ByteOrder.LITTLE_ENDIAN);
		zip.put(one).put(two).putInt((int) Entry.CENSIG);
		ZipEnumeration ze = new ZipEnumeration(zip.array());
		StringBuffer read = new StringBuffer();
		// Reading must stop at that signature once both entries have been read.
		while (ze.hasMoreElements())
			read.append(new String(ze.GetNextEntry().getContentByte())).append('|');
		assertEquals("first dataset|second data|", read.toString());
	}

	/** A deflated ZIP local entry: fixed header, name, data. */
	private static byte[] zipEntry(String name, byte[] data) {
		// The true flag gives raw deflate data with no zlib header, the form ZIP entries store.
		Deflater d = new Deflater(9, true);
		d.setInput(data);
		d.finish();
		// The 64 spare bytes leave room for deflate output that is larger than a short input.
		byte[] packed = new byte[data.length + 64];
		int n = d.deflate(packed);
		// The local header has a fixed size of 30 bytes, followed by the name and the packed data.
		ByteBuffer b = ByteBuffer.allocate(30 + name.length() + n).order(ByteOrder.LITTLE_ENDIAN);
		// The fields are the signature, version 20, flags 0, method 8 for deflate, time and date
		// 0, and a CRC of 0.
		b.putInt((int) Entry.LOCSIG).putShort((short) 20).putShort((short) 0).putShort((short) 8).putInt(0).putInt(0);
		b.putInt(n).putInt(data.length).putShort((short) name.length()).putShort((short) 0).put(name.getBytes()).put(packed, 0, n);
		return b.array();
	}
}
