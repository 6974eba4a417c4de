/*
 * Tests three parts of the quote feed. The first test uses a real loopback socket, with the server
 * opened only after requests were queued, to check that queued requests survive until the
 * connection is made. The second test reads the masked subscribe request field by field. The third
 * test checks that decoding a pushed update records its code's decimals.
 */
package network;

import static org.junit.Assert.assertEquals;

import datamodel.network.CommonFunc;
import datamodel.network.DecodeData;
import datamodel.network.EncodeData;
import datamodel.network.ReadPacketData;
import datamodel.network.RealQuoteItem;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The mended slips of the quote feed: requests kept over a reconnect, the masked subscribe count, pushed decimals. */
@RunWith(RobolectricTestRunner.class)
public class QuoteSlipsTest {
	@Test
	public void requestsKeptOverAReconnectStayInOrder() throws Exception {
		// A port is found free and then closed, so TcpRequest first dials a port where nothing
		// listens and must hold its requests until the server is opened below.
		ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		int port = free.getLocalPort();
		free.close();
		TcpRequest request = new TcpRequest();
		request.start("127.0.0.1:" + port, packet -> { });
		for (int i = 1; i <= 7; i++) {
			// Seven K-line requests are queued while there is no connection; the first five of
			// them seen on the wire must be 3 to 7, in order.
			request.addRequest(EncodeData.encodeKLineRequest("600000.SH", i, i));
		}
		ServerSocket server = new ServerSocket(port, 1, InetAddress.getLoopbackAddress());
		server.setSoTimeout(20000);
		Socket socket = server.accept();
		socket.setSoTimeout(20000);
		InputStream in = socket.getInputStream();
		List<Integer> kept = new ArrayList<Integer>();
		while (kept.size() < 5) {
			int b = in.read();
			if (b == 0x81) { // heartbeat
				in.skip(2);
				continue;
			}
			// Any other first byte holds the payload length minus one in its low seven bits; for
			// example, 0x05 means six bytes.
			byte[] payload = new byte[(b & 0x7F) + 1];
			// read may return fewer bytes than asked for, so the loop repeats until the payload is
			// full.
			for (int n = 0; n < payload.length; n += in.read(payload, n, payload.length - n)) {
			}
			ReadPacketData r = new ReadPacketData(payload);
			// Only packets whose first value is 3 are counted; after one more value and the code
			// comes the number passed in as i.
			if (r.readUInt32() == 3) {
				r.readUInt32();
				r.readWindCode();
				kept.add(r.readUInt32());
			}
		}
		assertEquals(Arrays.asList(3, 4, 5, 6, 7), kept);
		request.exit();
		socket.close();
		server.close();
	}

	@Test
	public void maskedSubscribeCountsOnlyTheCodesItWrites() {
		ReadPacketData r = new ReadPacketData(EncodeData.encodeMaskedCommitRequest(null, new String[] { "600000.SH", "", "000001.SZ" },
				new int[] { 3, 4 }));
		r.readUInt32();
		// Two blocks follow. Each opens with 2, the first carries no code, and the second carries
		// the two non-empty codes.
		assertEquals(24, r.readUInt32());
		for (int block = 0; block < 2; block++) {
			assertEquals(2, r.readUInt32());
			r.readUInt32();
			r.readUInt32();
			int codes = r.readUInt32();
			for (int i = 0; i < codes; i++) {
				r.readWindCode();
			}
			// Each code also has a byte run whose width is the next value, so codes × width bytes
			// are skipped.
			r.readNoneEncodedByteArrayWithoutSize(codes * r.readUInt32());
			assertEquals(block * 2, codes);
		}
		assertEquals(6, r.toRemainBytes().length); // request serial and check byte
	}

	@Test
	public void pushedDecimalsScaleThePricesOfTheirCode() throws Exception {
		for (String code : new String[] { "600998.SH", "600997.SH" }) {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			b.write(EncodeData.encodeUInt32(1));
			b.write(EncodeData.encodeWindCode(code));
			// The five values feed both decoders the same bytes.
			for (int v : new int[] { 2, 136, 3, 3, 45 }) { // values below 64 read alike as UInt and Int
				b.write(EncodeData.encodeUInt32(v));
			}
			ReadPacketData r = new ReadPacketData(b.toByteArray());
			RealQuoteItem item = (RealQuoteItem) (code.startsWith("600998") ? DecodeData.decodeQuoteUpdateData(r)
					: DecodeData.decodeNewQuoteUpdateData(r)).get(0);
			assertEquals(3, CommonFunc.getRadixPointFactor(code));
			// The 45 comes out as 0.045, three decimal places, and after decoding
			// getRadixPointFactor reports 3 for that code, so the decoder recorded it.
			assertEquals(0.045f, item.value[1], 1e-6);
		}
	}
}
