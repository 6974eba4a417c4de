/*
 * The test class is itself the trade callback, set as listener on the TradeNetProcessor singleton.
 * Every callback is queued as an {id, result} pair: errors carry the negated id and a disconnect
 * carries id 0. next(id) drains the queue until that id appears, dropping other answers. login
 * walks the handshake in the order the server answers it, and onRegister asks for branches as soon
 * as registration ends.
 */
package wind.android.activity.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.hh.trade.HHTradeSendThread;
import cn.com.hh.trade.TradeClient;
import cn.com.hh.trade.data.TagAns_Fun1010;
import cn.com.hh.trade.data.TagAns_Fun1023_0;
import cn.com.hh.trade.data.TagAns_Fun1023_1;
import cn.com.hh.trade.data.TagAns_Fun1024;
import cn.com.hh.trade.data.TagAns_Fun1031;
import cn.com.hh.trade.data.TagAns_Fun1040;
import cn.com.hh.trade.data.TagReq_Fun1023;
import cn.com.hh.trade.data.TagReq_Fun1024;
import cn.com.hh.trade.data.TagReq_Fun1031;
import cn.com.hh.trade.intf.IHHTradeCallBack;
import cn.com.hh.trade.response.TagAns_Fun1001_1;
import cn.com.hh.trade.response.TagAns_Fun1020;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wind.adf.R;
import wind.android.adapter.TradeCCCXAdapter;
import wind.android.adapter.TradeWTCXAdapter;

/** Broker trading through TradeNetProcessor's client against the in-process HHTrade stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TradeClientTest implements IHHTradeCallBack {
	/**
	 * Callbacks may come from the client's own threads, so a blocking queue hands them to the test
	 * thread.
	 */
	private final LinkedBlockingQueue<Object[]> answers = new LinkedBlockingQueue<Object[]>();
	private TradeClient client;
	private LinearLayout parent;

	@Before
	public void setUp() {
		// The processor is a singleton, so each test resets the listener to the current test
		// instance.
		TradeNetProcessor.getInstance().setListener(this);
		client = TradeNetProcessor.getInstance().getTradeClient();
		parent = new LinearLayout(RuntimeEnvironment.getApplication());
	}

	public void onCallBack(int id, Object result) {
		answers.add(new Object[] { id, result });
	}

	public void onDisconnect(int ret) {
		answers.add(new Object[] { 0, ret });
	}

	public void onError(int id, String error) {
		answers.add(new Object[] { -id, error });
	}

	public void onRegister(int ret) {
		client.YYBCXRequest(); // as TradeViewController does
	}

	/**
	 * Unrelated answers are dropped. Each poll waits up to 5 s, so the test fails only after 5 s
	 * with no answer at all.
	 */
	private Object next(int id) throws InterruptedException {
		while (true) {
			Object[] a = answers.poll(5, TimeUnit.SECONDS);
			assertNotNull("no answer " + id, a);
			if ((Integer) a[0] == id) {
				return a[1];
			}
		}
	}

	/** Connects to a server of SERVERS.XML, picks the first branch, logs in, then asks 1020 as on 1002. */
	private void login() throws InterruptedException {
		client.connectTradeServer("127.0.0.1", 7708);
		ArrayList<TagAns_Fun1001_1> branches = (ArrayList<TagAns_Fun1001_1>) next(1001);
		assertEquals("上海营业部", branches.get(0).chOrgName);
		// A wrong password comes back through onError, queued as -1002, with the server's message.
		client.XYGDRequest((byte) 65, (byte) 11, (byte) 1, "10001", "wrong", "", branches.get(0).chOrgID);
		assertEquals("资金账号或密码错误", next(-1002));
		client.XYGDRequest((byte) 65, (byte) 11, (byte) 1, "10001", "123456", "", branches.get(0).chOrgID);
		// The correct login answers 1002; its content is not checked.
		next(1002);
		client.GDCXRequest();
		assertEquals("10001", ((TagAns_Fun1020) next(1020)).chUserCode);
		next(1020); // one answer per shareholder account; wait for the second as well
		assertTrue(TradeNetProcessor.getInstance().isLogin());
	}

	private String cell(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void positionsShowHoldingsAndFundLine() throws Exception {
		login();
		TagReq_Fun1023 req = new TagReq_Fun1023();
		req.chQryType = 48;
		client.CCCXRequest(req);
		Object[] result = (Object[]) next(1023);
		TagAns_Fun1023_0 fund = ((TagAns_Fun1023_0[]) result[0])[0];
		assertEquals(48, fund.chMoneyType);
		// Market value must equal cash balance plus stock value, to 0.001.
		assertEquals(fund.dFundBal + fund.dStkValue, fund.dMarketValue, 0.001);
		TradeCCCXAdapter adapter = new TradeCCCXAdapter();
		adapter.setCCCXArray((TagAns_Fun1023_1[]) result[1]);
		// The first position row should show the held stock's name and an amount of 1000.
		View row = adapter.getView(0, null, parent);
		assertEquals("浦发银行", cell(row, R.id.trade_cccx_name));
		assertEquals("1000", cell(row, R.id.trade_cccx_amount));
	}

	@Test
	public void orderShowsInTodaysOrders() throws Exception {
		login();
		// A buy of 200 at the price as given; the sell below must leave exactly 50 fewer shares
		// available than this answer reported.
		client.MMWTRequest((byte) 1, "600036", 350000, 200, (byte) 'B', (byte) 0);
		TagAns_Fun1010 buy = ((TagAns_Fun1010[]) next(1010))[0];
		// a contract type goes out as 1012 and comes back as 1010
		client.MMWTRequest((byte) 1, "600036", 360000, 50, (byte) 'S', (byte) 1);
		TagAns_Fun1010 sell = ((TagAns_Fun1010[]) next(1010))[0];
		assertEquals(1, sell.chExtFlag1);
		assertEquals(buy.nStockAvl - 50, sell.nStockAvl);
		TagReq_Fun1024 req = new TagReq_Fun1024();
		req.chQryType = 48;
		client.WTCX(req);
		TagAns_Fun1024[] orders = (TagAns_Fun1024[]) next(1024);
		TradeWTCXAdapter adapter = new TradeWTCXAdapter();
		adapter.setWTCXArray(orders);
		// The last row of today's orders is the sell just placed.
		View row = adapter.getView(orders.length - 1, null, parent);
		assertEquals("招商银行", cell(row, R.id.trade_wtcx_name));
		assertEquals("卖出", cell(row, R.id.trade_wtcx_direction));
		assertEquals("50", cell(row, R.id.trade_wtcx_amount));
	}

	@Test
	public void bankPageAsksForBanks() throws Exception {
		login();
		// Constructing the bank page is enough to request the bank list. The name is decoded as
		// GBK bytes.
		new TradeYZZZView(parent);
		assertEquals("工商银行", new String(((TagAns_Fun1040[]) next(1040))[0].chBankName, "GBK"));
	}

	private long senders() {
		// Counts live HHTradeSendThread instances across the JVM.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof HHTradeSendThread).count();
	}

	@Test
	public void disconnectEndsTheSender() throws Exception {
		login();
		long before = senders();
		// Calling onTime directly stands in for the idle timer, and the disconnect is awaited as
		// id 0.
		client.onTime(null, 0); // the idle timer fires
		next(0);
		Thread.sleep(200); // onDisconnect comes just before the sender is told to stop
		// Exactly one sender thread has ended.
		assertEquals(before - 1, senders());
	}

	@Test
	public void idleTimeoutClosesAndReconnectWorks() throws Exception {
		login();
		client.onTime(null, 0); // the idle timer fires
		next(0);
		assertFalse(TradeNetProcessor.getInstance().isLogin());
		login(); // the new connection's sender must carry every later batch
		TagReq_Fun1031 req = new TagReq_Fun1031();
		req.nBeginDate = 20121210;
		req.nEndDate = 20121221;
		client.LSCJCXRequest(req);
		// The history query over the given date range returns two deals, which shows the new
		// connection's sender works.
		assertEquals(2, ((TagAns_Fun1031[]) next(1031)).length);
	}
}
