/*
 * Checks that fund account requests are built and posted after a named login. The first test only
 * asserts that each call returns a positive serial number. The second test records the bodies the
 * Sky server receives and compares their tail with a paging item serialized by hand in
 * PacketStream. Each test starts its own servers and terminates the Sky client and stops the
 * servers in finally, so a failed assertion leaves nothing running for the next test.
 */
package business;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import data.skydata.AssetTypeEnum;
import data.skydata.AuthToken;
import data.skydata.AutomaticInvestStateEnum;
import data.skydata.Dictionary;
import data.skydata.OrderByEnum;
import data.skydata.OrderByItem;
import data.skydata.PagingItemEx;
import data.skydata.SkyContext;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import listener.ISkyDataListener;
import network.SkyProcessor;
import network.sky.data.PacketStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.StandIns;
import stubs.sky.SkyServer;

/** The account requests build their context and serialize (they have no screen yet). */
@RunWith(RobolectricTestRunner.class)
public class FundAccountRequestsTest {

	@Test
	public void accountRequestsAreSent() throws Exception {
		StandIns standIns = StandIns.start();
		try {
			assertEquals(0, SkyRegister.loginServer("demo", SkyServer.passwordForm("demo123")));
			SkyContext context = new SkyContext();
			// The context carries a token, and its value is not checked here.
			context.Token = new AuthToken("1");
			// Replies are dropped, because the test only needs the serial numbers.
			ISkyDataListener none = data -> { };
			PagingItemEx page = new PagingItemEx();
			// Only a direction is given for the order; its column name stays unset in this test.
			page.OrderBy = new OrderByItem();
			page.OrderBy.OrderBy = OrderByEnum.Asc;
			Dictionary dictionary = new Dictionary();
			// The first enum constant is enough, since no particular state is under test.
			dictionary.state = AutomaticInvestStateEnum.values()[0];
			// A positive return value is the serial number of a request that was posted.
			assertTrue(Fund.QueryTradeHistoryRequest(context, AssetTypeEnum.Fund, page, none) > 0);
			assertTrue(Fund.SetTermlyInvestStateRequest(context, dictionary, none) > 0);
			assertTrue(Fund.GetAssetListRequest(context, true, none) > 0);
			assertTrue(Fund.QueryVolumeForMobileUserRequest(context, AssetTypeEnum.Fund, "000011.OF", "20240102", 1L, none) > 0);
		} finally {
			SkyProcessor.getInstance().getSkyClient().terminate();
			standIns.stop();
		}
	}

	@Test
	public void tradeHistoryAndSecurityListSendTheCallersPage() throws Exception {
		StandIns standIns = StandIns.start();
		try {
			BlockingQueue<byte[]> bodies = new LinkedBlockingQueue<byte[]>();
			// Each handler records the body of its request kind, one for the trade history and one
			// for the security list.
			standIns.sky.handle(1405, 6603, c -> { bodies.add(c.body); return null; });
			standIns.sky.handle(1405, 6602, c -> { bodies.add(c.body); return null; });
			assertEquals(0, SkyRegister.loginServer("demo", SkyServer.passwordForm("demo123")));
			SkyContext context = new SkyContext();
			context.Token = new AuthToken("1");
			PagingItemEx page = new PagingItemEx();
			page.Enabled = true;
			page.PageNo = 3;
			page.PageSize = 7;
			page.OrderBy = new OrderByItem();
			page.OrderBy.ColumnName = "NAVDate";
			page.OrderBy.OrderBy = OrderByEnum.Desc;
			// the body ends with the paging item: page number, total pages, page size, total
			// records, the order (its size, column, direction), then Enabled
			PacketStream counts = new PacketStream();
			// Page 3, total pages 0, page size 7 and total records 0 give 16 bytes of counts.
			for (int v : new int[] { 3, 0, 7, 0 })
				counts.writeInt(v);
			PacketStream order = new PacketStream();
			order.writeByte((byte) 1);
			order.writeString("NAVDate");
			order.writeByte((byte) 1);
			order.writeString("Desc");
			order.writeByte((byte) 1);
			// end reaches back from the body's end past the order, 4 more bytes, and the 16 bytes
			// of counts. The 4 bytes between the counts and the order are not compared.
			int end = 16 + 4 + order.getLength();
			assertTrue(Fund.QueryTradeHistoryRequest(context, AssetTypeEnum.Fund, page, data -> { }) > 0);
			assertTrue(MyAccount.QuerySecurityListRequest(context, AssetTypeEnum.Fund, page, data -> { }) > 0);
			// Both requests carry the same page, so the two bodies are checked the same way
			// whatever order they arrive in.
			for (int i = 0; i < 2; i++) {
				byte[] body = bodies.poll(5, TimeUnit.SECONDS);
				assertArrayEquals(counts.getByte(), Arrays.copyOfRange(body, body.length - end, body.length - end + 16));
				assertArrayEquals(order.getByte(), Arrays.copyOfRange(body, body.length - order.getLength(), body.length));
			}
		} finally {
			SkyProcessor.getInstance().getSkyClient().terminate();
			standIns.stop();
		}
	}
}
