// Stand-in for the broker trade SDK class HHTrade (native library hhtrade): an in-process gateway with branches and small accounts.
package cn.com.hh.trade;

import cn.com.hh.trade.data.TagAns_Fun1010;
import cn.com.hh.trade.data.TagAns_Fun1012;
import cn.com.hh.trade.data.TagAns_Fun1023_0;
import cn.com.hh.trade.data.TagAns_Fun1023_1;
import cn.com.hh.trade.data.TagAns_Fun1024;
import cn.com.hh.trade.data.TagAns_Fun1026;
import cn.com.hh.trade.data.TagAns_Fun1031;
import cn.com.hh.trade.data.TagAns_Fun1040;
import cn.com.hh.trade.data.TagAns_Fun1042;
import cn.com.hh.trade.data.TagReq_Fun1002;
import cn.com.hh.trade.data.TagReq_Fun1010;
import cn.com.hh.trade.data.TagReq_Fun1012;
import cn.com.hh.trade.data.TagReq_Fun1031;
import cn.com.hh.trade.data.TagReq_Fun1042;
import cn.com.hh.trade.data.Trade_Ans;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Requests are answered through IHHTradeRunnable from the SDK's own thread, a moment after the call
 * returns, as over a connection to the broker's server; in the order they came. Prices are ints in
 * 1/10000 yuan. Every accepted order fills at once at its own price, so each order is also a deal;
 * the last fill price of a stock values the positions. Branches and accounts are kept in the class,
 * so they outlast a connection.
 */
public class HHTrade {

	private static final Charset GBK = Charset.forName("GBK");

	private static final String[][] BRANCHES = { { "0001", "上海营业部" }, { "0002", "深圳营业部" } };

	private static class Stock {
		String name;
		byte market;
		int price;
	}

	private static class Deal {
		String code;
		byte bs;
		int price, volume, date, time;

		Deal(String code, int bs, int price, int volume, int date, int time) {
			this.code = code;
			this.bs = (byte) bs;
			this.price = price;
			this.volume = volume;
			this.date = date;
			this.time = time;
		}
	}

	private static class Account {
		String code, password, orgId, name;
		String[] holders, banks;
		double cash;
		// balance in each bank of banks; transfers made
		double[] bankCash;
		int transfers;
		// stock code -> { quantity, average cost price }
		LinkedHashMap<String, int[]> positions = new LinkedHashMap<String, int[]>();
		ArrayList<Deal> deals = new ArrayList<Deal>();
	}

	private static final HashMap<String, Stock> STOCKS = new HashMap<String, Stock>();
	private static final HashMap<String, Account> ACCOUNTS = new HashMap<String, Account>();

	static {
		stock("600000", "浦发银行", '1');
		stock("600036", "招商银行", '1');
		stock("000001", "平安银行", '2');
		stock("000002", "万科A", '2');
		Account a = new Account();
		a.code = "10001";
		a.password = "123456";
		a.orgId = "0001";
		a.name = "张三";
		a.holders = new String[] { "A100010001", "0100010001" };
		a.banks = new String[] { "工商银行", "建设银行" };
		a.bankCash = new double[] { 50000, 30000 };
		a.cash = 200000;
		fill(a, new Deal("600000", 'B', 95000, 1000, 20121212, 100523));
		fill(a, new Deal("000001", 'B', 120000, 500, 20121214, 141002));
		ACCOUNTS.put(a.code, a);
	}

	private static final ScheduledExecutorService SERVER = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread t = new Thread(r, "hhtrade");
		t.setDaemon(true);
		return t;
	});

	private IHHTradeRunnable cb;

	// the account logged in on this connection
	private Account user;

	private static void stock(String code, String name, int market) {
		Stock s = new Stock();
		s.name = name;
		s.market = (byte) market;
		STOCKS.put(code, s);
	}

	public void connectTradeServer(TradeConnectParam param, IHHTradeRunnable cb) throws HHTradeException {
		this.cb = cb;
		cb.callbackConnect(0);
	}

	public void register() throws HHTradeException {
		cb.callbackRegister(0);
	}

	public void disConnectTradeServer() throws HHTradeException {
		user = null;
		cb.callbackDisconnect(0);
	}

	public Object commonAnswer(Trade_Ans ans) throws HHTradeException {
		return ans.data;
	}

	public void commonRequest(Object head, Object body, int nBodyCount, int nFunctionID) throws HHTradeException {
		SERVER.schedule(() -> {
			String error = answer(body, nFunctionID);
			if (error != null) {
				cb.callbackFailedAns(nFunctionID, error.getBytes(GBK));
			}
		}, 20, TimeUnit.MILLISECONDS);
	}

	/**
	 * Answers one request; returns the failure text, or null when answered.
	 */
	private String answer(Object body, int fid) {
		if (fid == 1001) {
			for (String[] b : BRANCHES) {
				text(fid, "Ans_Fun1001_1:" + BRANCHES.length + ",chOrgID:" + b[0] + ",chOrgName:" + b[1]);
			}
			return null;
		}
		if (fid == 1002) {
			TagReq_Fun1002 r = (TagReq_Fun1002) body;
			Account a = ACCOUNTS.get(str(r.chLoginCode));
			if (a == null || !a.password.equals(str(r.chPassword)) || !a.orgId.equals(str(r.chOrgID))) {
				return "资金账号或密码错误";
			}
			user = a;
			cb.callbackBasicAns(fid);
			return null;
		}
		if (user == null) {
			return "请先登录";
		}
		switch (fid) {
		case 1020:
			for (int i = 0; i < user.holders.length; i++) {
				text(fid, "chAccountCode:" + user.holders[i] + ",chAccountType:11,chCustomer:" + user.code
						+ ",chMainFlag:" + (i == 0 ? 1 : 0) + ",chMarketType:" + (i + 1) + ",chOrgID:" + user.orgId
						+ ",chPostStr:,chSeat:,chStatus:0,chUserCode:" + user.code + ",chUserName:" + user.name);
			}
			return null;
		case 1010:
		case 1012:
			return order((TagReq_Fun1010) body, fid);
		case 1023:
			return positions();
		case 1024:
		case 1026:
		case 1031:
			return deals(body, fid);
		case 1040:
			TagAns_Fun1040[] banks = new TagAns_Fun1040[user.banks.length];
			for (int i = 0; i < banks.length; i++) {
				banks[i] = new TagAns_Fun1040();
				banks[i].chBankName = user.banks[i].getBytes(GBK);
			}
			data(fid, banks);
			return null;
		case 1042:
			return transfer((TagReq_Fun1042) body);
		}
		return "不支持的功能号 " + fid;
	}

	private String order(TagReq_Fun1010 r, int fid) {
		Deal d = new Deal(str(r.chStockCode), r.chBSFlag, r.nOrderPrice, r.nOrderVolume, clock("yyyyMMdd"),
				clock("HHmmss"));
		String error = fill(user, d);
		if (error != null) {
			return error;
		}
		TagAns_Fun1010 a = fid == 1012 ? new TagAns_Fun1012() : new TagAns_Fun1010();
		a.chMarketType = STOCKS.get(d.code).market;
		a.chBSFlag = d.bs;
		a.chExtFlag1 = fid == 1012 ? ((TagReq_Fun1012) r).chExtFlag1 : 0;
		a.chStockCode = d.code.getBytes(GBK);
		a.chOrderNumber = String.valueOf(user.deals.size()).getBytes(GBK);
		a.nOrderPrice = d.price;
		a.nOrderVolume = d.volume;
		int[] pos = user.positions.get(d.code);
		a.nStockAvl = pos == null ? 0 : pos[0];
		a.dFundAvl = user.cash;
		data(fid, fid == 1012 ? new TagAns_Fun1012[] { (TagAns_Fun1012) a } : new TagAns_Fun1010[] { a });
		return null;
	}

	/**
	 * Applies a filled order to the account's cash and positions and records it.
	 */
	private static String fill(Account a, Deal d) {
		Stock s = STOCKS.get(d.code);
		if (s == null) {
			return "证券代码不存在";
		}
		if (d.price <= 0 || d.volume <= 0) {
			return "委托价格或数量错误";
		}
		double amount = (double) d.price * d.volume / 10000;
		int[] pos = a.positions.get(d.code);
		if (d.bs == 'B') {
			if (amount > a.cash) {
				return "可用资金不足";
			}
			if (pos == null) {
				a.positions.put(d.code, pos = new int[2]);
			}
			pos[1] = (int) (((long) pos[0] * pos[1] + (long) d.price * d.volume) / (pos[0] + d.volume));
			pos[0] += d.volume;
			a.cash -= amount;
		} else if (d.bs == 'S') {
			if (pos == null || pos[0] < d.volume) {
				return "可卖数量不足";
			}
			if ((pos[0] -= d.volume) == 0) {
				a.positions.remove(d.code);
			}
			a.cash += amount;
		} else {
			return "买卖方向错误";
		}
		s.price = d.price;
		a.deals.add(d);
		return null;
	}

	/** 1042: moves the amount from the bank to the cash ('1') or back ('2'), no more than there is. */
	private String transfer(TagReq_Fun1042 r) {
		int bank = Arrays.asList(user.banks).indexOf(str(r.chBankName));
		int sign = r.chTransType == '1' ? 1 : r.chTransType == '2' ? -1 : 0;
		if (bank < 0 || sign == 0 || r.chMoneyType != '0') {
			return "转账方向、银行或币种错误";
		}
		if (r.dAmount <= 0 || r.dAmount > (sign > 0 ? user.bankCash[bank] : user.cash)) {
			return "转账金额错误或余额不足";
		}
		user.cash += sign * r.dAmount;
		user.bankCash[bank] -= sign * r.dAmount;
		TagAns_Fun1042 a = new TagAns_Fun1042();
		a.chSerialNo = String.valueOf(++user.transfers).getBytes(GBK);
		data(1042, new TagAns_Fun1042[] { a });
		return null;
	}

	/** 1023: the RMB fund line and one row per position, valued at the last fill price. */
	private String positions() {
		TagAns_Fun1023_0 fund = new TagAns_Fun1023_0();
		fund.chMoneyType = '0';
		fund.dFundBal = fund.dFundAvl = user.cash;
		ArrayList<TagAns_Fun1023_1> rows = new ArrayList<TagAns_Fun1023_1>();
		for (Map.Entry<String, int[]> e : user.positions.entrySet()) {
			Stock s = STOCKS.get(e.getKey());
			int[] pos = e.getValue();
			TagAns_Fun1023_1 row = new TagAns_Fun1023_1();
			row.chStockName = s.name.getBytes(GBK);
			row.nStockQty = row.nStockAvl = pos[0];
			row.nBuyCost = pos[1];
			row.dMktVal = (double) s.price * pos[0] / 10000;
			row.dIncome = (double) (s.price - pos[1]) * pos[0] / 10000;
			fund.dStkValue += row.dMktVal;
			fund.dIncome += row.dIncome;
			rows.add(row);
		}
		fund.dMarketValue = fund.dFundBal + fund.dStkValue;
		data(1023, new Object[] { new TagAns_Fun1023_0[] { fund }, rows.toArray(new TagAns_Fun1023_1[0]) });
		return null;
	}

	/** 1024 today's orders, 1026 today's deals, 1031 deals between two dates. */
	private String deals(Object body, int fid) {
		int from = clock("yyyyMMdd"), to = from;
		if (fid == 1031) {
			from = ((TagReq_Fun1031) body).nBeginDate;
			to = ((TagReq_Fun1031) body).nEndDate;
		}
		ArrayList<Object> rows = new ArrayList<Object>();
		for (Deal d : user.deals) {
			if (d.date < from || d.date > to) {
				continue;
			}
			byte[] name = STOCKS.get(d.code).name.getBytes(GBK);
			if (fid == 1024) {
				TagAns_Fun1024 o = new TagAns_Fun1024();
				o.chStockName = name;
				o.chRemark = (d.bs == 'B' ? "买入" : "卖出").getBytes(GBK);
				o.nOrderTime = d.time;
				o.nOrderVolume = o.nMadeVolume = d.volume;
				o.nOrderPrice = d.price;
				rows.add(o);
			} else if (fid == 1026) {
				TagAns_Fun1026 o = new TagAns_Fun1026();
				o.chStockName = name;
				o.chBSFlag = d.bs;
				o.nMadeVolume = o.nOrderVolume = d.volume;
				o.nMadeTime = d.time;
				o.nMadePrice = d.price;
				rows.add(o);
			} else {
				TagAns_Fun1031 o = new TagAns_Fun1031();
				o.chStockName = name;
				o.chBSFlag = d.bs;
				o.nMadeVolume = d.volume;
				o.nMadeTime = d.time;
				o.nMadePrice = d.price;
				rows.add(o);
			}
		}
		data(fid, rows.toArray(fid == 1024 ? new TagAns_Fun1024[0] : fid == 1026 ? new TagAns_Fun1026[0]
				: new TagAns_Fun1031[0]));
		return null;
	}

	private void text(int fid, String s) {
		cb.callbackBasicData(fid, s.getBytes(GBK));
	}

	private void data(int fid, Object result) {
		Trade_Ans ans = new Trade_Ans();
		ans.nFunctionID = fid;
		ans.data = result;
		cb.callbackDataAns(ans);
	}

	private static String str(byte[] b) {
		return b == null ? "" : new String(b, GBK).trim();
	}

	private static int clock(String format) {
		return Integer.parseInt(new SimpleDateFormat(format).format(new Date()));
	}
}
