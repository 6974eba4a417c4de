/*
 * Drives the TcpProcessor singleton against quote servers that StandIns.start() opens before each
 * test and stop() closes after it. Requests go in as TcpRequestEvent objects through addEvent, or
 * through a static helper that posts its own event. Replies and pushes arrive on other threads in
 * a Recorder's blocking queues, so every check waits with a timeout. The tests cover a snapshot
 * followed by pushes for each subscription, paged and sorted rank lists, an intraday trend inside
 * the session hours, and resubscribing after the server drops the link.
 */
package network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import data.network.TcpRequestEvent;
import datamodel.network.RealQuoteData;
import datamodel.network.RealQuoteItem;
import datamodel.speed.NewTrendData;
import datamodel.speed.NewTrendDataItem;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import listener.ITcpDataReceiver;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.StandIns;
import stubs.quote.QuoteServer;

@RunWith(RobolectricTestRunner.class)
public class TcpProcessorTest {
	private StandIns standIns;

	/** Keeps every reply and push; done after each reply. */
	static class Recorder implements ITcpDataReceiver {
		final BlockingQueue<Object> replies = new LinkedBlockingQueue<Object>();
		final BlockingQueue<RealQuoteItem> pushes = new LinkedBlockingQueue<RealQuoteItem>();

		public boolean onMaskDataReceived(Object data, int type) {
			replies.add(data);
			return true;
		}

		public void onSubDataRecived(Vector items) {
			for (Object o : items) {
				pushes.add((RealQuoteItem) o);
			}
		}

		/**
		 * The wait fails here after 20 s, so a missing reply does not show up later as a null.
		 */
		Object reply() throws InterruptedException {
			Object o = replies.poll(20, TimeUnit.SECONDS);
			assertNotNull(o);
			return o;
		}

		RealQuoteItem snapshot() throws InterruptedException {
			return (RealQuoteItem) ((Vector) reply()).get(0);
		}
	}

	@Before
	public void start() throws Exception {
		standIns = StandIns.start();
	}

	@After
	public void stop() {
		standIns.stop();
	}

	/**
	 * A subscription puts the codes in the second constructor argument and an unsubscribe puts
	 * them in the first, with the same indicators and receiver.
	 */
	private static void subscribe(Recorder r, boolean on, int[] indicators, String... codes) {
		TcpProcessor.getInstance().addEvent(on ? new TcpRequestEvent(null, codes, indicators, r) : new TcpRequestEvent(codes, null, indicators, r), null);
	}

	@Test
	public void subscriptionGetsItsSnapshotThenPushesOfItsCodesOnly() throws Exception {
		Recorder mine = new Recorder(), other = new Recorder();
		// The snapshot returns these indicators in the same order, and value[i] follows them, so
		// value[0] is indicator 3 and value[2] is indicator 136.
		int[] indicators = { 3, 131, 136, 2 };
		subscribe(mine, true, indicators, "600000.SH");
		subscribe(other, true, indicators, "000001.SZ");
		RealQuoteItem snapshot = mine.snapshot();
		assertEquals("600000.SH", snapshot.WindCode);
		assertEquals("浦发银行", snapshot.StockName);
		assertArrayEquals(indicators, snapshot.indicators);
		assertEquals(7.20, snapshot.value[0], 0.72); // within 10% of the file's previous close
		assertEquals(2, snapshot.value[2], 0);
		// If no push comes within 10 s, poll returns null and the next line fails.
		RealQuoteItem push = mine.pushes.poll(10, TimeUnit.SECONDS);
		assertEquals("600000.SH", push.WindCode);
		assertEquals(3, push.indicators[0]);
		assertEquals(7.20, push.value[0], 0.72);
		// The first push each recorder gets is for its own code.
		assertEquals("000001.SZ", other.pushes.poll(10, TimeUnit.SECONDS).WindCode);
		subscribe(mine, false, indicators, "600000.SH");
		subscribe(other, false, indicators, "000001.SZ");
	}

	@Test
	public void rankListComesBackSortedAndPaged() throws Exception {
		Recorder r = new Recorder();
		// 40 asks for more than the 32 that exist, so the whole list comes back; the last
		// argument, 7, returns as receiveId.
		TcpProcessor.getInstance().addEvent(new TcpRequestEvent("a001010100000000", 40, 0, 4, 2, r, 7), null);
		RealQuoteData all = (RealQuoteData) r.reply();
		assertEquals(7, all.receiveId);
		assertEquals(32, all.totalCount);
		assertEquals(32, all.RealQuoteList.size());
		String[] codes = new String[all.RealQuoteList.size()];
		for (int i = 0; i < codes.length; i++) {
			codes[i] = ((RealQuoteItem) all.RealQuoteList.get(i)).WindCode;
		}
		// A count of 10 at page 1 must return entries 10 to 19 of the full list, so pages count
		// from 0 in units of the count.
		TcpProcessor.getInstance().addEvent(new TcpRequestEvent("a001010100000000", 10, 1, 4, 2, r, 8), null);
		RealQuoteData page = (RealQuoteData) r.reply();
		assertEquals(10, page.RealQuoteList.size());
		for (int i = 0; i < 10; i++) {
			assertEquals(codes[10 + i], ((RealQuoteItem) page.RealQuoteList.get(i)).WindCode);
		}
		// ascending by previous close (indicator 4)
		subscribe(r, true, new int[] { 4 }, codes);
		Vector snapshot = (Vector) r.reply();
		for (int i = 1; i < codes.length; i++) {
			assertTrue(((RealQuoteItem) snapshot.get(i - 1)).value[0] <= ((RealQuoteItem) snapshot.get(i)).value[0]);
		}
		subscribe(r, false, new int[] { 4 }, codes);
	}

	@Test
	public void intradayReplyGivesMinutePointsWithinTheSession() throws Exception {
		Recorder r = new Recorder();
		// The static helper posts the request itself, so no addEvent call is needed.
		TcpRequestEvent.getNewTrendRequestEvent("600000.SH", 0, 0, 0, null, r);
		NewTrendData trend = (NewTrendData) r.reply();
		assertEquals("600000.SH", trend.getWindCode());
		int n = trend.getTrendLineList().size();
		assertTrue(n > 0);
		for (NewTrendDataItem item : trend.getTrendLineList()) {
			int t = item.tradeTime;
			// HHMMSS times: every point falls between 9:30 and 11:30 or between 13:00 and 15:00.
			assertTrue(t >= 93000 && t <= 113000 || t >= 130000 && t <= 150000);
			assertEquals(7.20, item.newValue, 0.72);
		}
	}

	@Test
	public void feedResubscribesAfterTheServerDropsIt() throws Exception {
		Recorder r = new Recorder();
		subscribe(r, true, new int[] { 3 }, "000001.SH");
		assertEquals("000001.SH", r.snapshot().WindCode);
		// A second snapshot can only come if the processor reconnects and sends the subscription
		// again.
		QuoteServer.shared().dropClients();
		assertEquals("000001.SH", r.snapshot().WindCode);
		subscribe(r, false, new int[] { 3 }, "000001.SH");
	}
}
