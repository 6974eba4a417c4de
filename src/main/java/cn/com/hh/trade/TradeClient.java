/*
 * Connects to a trade server through a native library and turns typed calls into numbered
 * requests. Each request becomes a TradeModel holding a function ID, an optional head, an optional
 * body and a body count, which is posted to a sender thread and followed by a timeout. Answers
 * come back through the IHHTradeRunnable callbacks. Text answers for 1001 and 1020 are parsed from
 * comma-separated key:value fields, structured answers are decoded by commonAnswer, and each
 * result is forwarded to the IHHTradeCallBack given at construction. connectTradeServer must run
 * before any request, because it creates both the sender that requests post to and the HHTrade
 * that callbacks use.
 */
package cn.com.hh.trade;

import cn.com.hh.trade.data.TagAns_Fun1010;
import cn.com.hh.trade.data.TagAns_Fun1012;
import cn.com.hh.trade.data.TagREQ_HEAD;
import cn.com.hh.trade.data.TagReq_Fun1002;
import cn.com.hh.trade.data.TagReq_Fun1010;
import cn.com.hh.trade.data.TagReq_Fun1011;
import cn.com.hh.trade.data.TagReq_Fun1012;
import cn.com.hh.trade.data.TagReq_Fun1014;
import cn.com.hh.trade.data.TagReq_Fun1023;
import cn.com.hh.trade.data.TagReq_Fun1024;
import cn.com.hh.trade.data.TagReq_Fun1025;
import cn.com.hh.trade.data.TagReq_Fun1026;
import cn.com.hh.trade.data.TagReq_Fun1031;
import cn.com.hh.trade.data.TagReq_Fun1040;
import cn.com.hh.trade.data.TagReq_Fun1042;
import cn.com.hh.trade.data.TagReq_Fun1043;
import cn.com.hh.trade.data.Trade_Ans;
import cn.com.hh.trade.intf.IHHTradeCallBack;
import cn.com.hh.trade.response.TagAns_Fun1001_1;
import cn.com.hh.trade.response.TagAns_Fun1020;

import controller.TimerController;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import listener.TimerListener;

import network.NetManager;

import wind.android.activity.trade.brokers.TradeCommonFun;

/**
 * Acts both as the native connection's callback target (IHHTradeRunnable) and as the listener for
 * the request timeout (TimerListener).
 */
public class TradeClient implements IHHTradeRunnable, TimerListener {

	static {
		// Runs once, when the class is first initialised, so the native code is present before any
		// HHTrade is created; a missing library fails class initialisation.
		System.loadLibrary("hhtrade");
	}

	/**
	 * Created on the connect thread and set to null again by callbackDisconnect, and by
	 * YYBCXRequest when it catches a NullPointerException; addTimer, onTime and disConnect skip
	 * the native call while it is null.
	 */
	private HHTrade mHHTrade;

	/**
	 * Created only by startSender; every request method posts its TradeModel here.
	 */
	private HHTradeSendThread sender;

	// 定时器超时时间
	private int TIME_OUT = 5 * 60 * 1000;

	// 回调类
	private IHHTradeCallBack callback;

	/**
	 * Collects 1001 records across calls to callbackBasicData; YYBCXRequest empties it, and it is
	 * handed to the callback once its size reaches the count announced in a record.
	 */
	private ArrayList<TagAns_Fun1001_1> YYBCX_ans = new ArrayList<TagAns_Fun1001_1>();

	/**
	 * Set by autoXYGDRequest and cleared by the first 1001 record that arrives, which then sends
	 * the stored login fields as a 1002 request.
	 */
	private boolean autoXYGD;

	/**
	 * This field and the six after it hold the autoXYGDRequest arguments until callbackBasicData
	 * replays them through XYGDRequest.
	 */
	private byte chLoginType;

	private byte chAccountType;

	private byte chMarketType;

	private String chLoginCode;

	private String chPassword;

	private String chCheckPwd;

	private String chOrgId;

	/**
	 * 构造方法，注册回调
	 * 
	 * @param callback
	 */
	public TradeClient(IHHTradeCallBack callback) {
		this.autoXYGD = false;
		this.callback = callback;
	}

	/**
	 * Creates a new sender whenever none exists or the old one has stopped or been told to stop.
	 * callbackDisconnect tells it to stop, so a later connect gets a fresh thread.
	 */
	private void startSender() {
		if (sender == null || !sender.isAlive() || sender.terminate) {
			sender = new HHTradeSendThread(this);
			sender.start();
		}
	}

	public HHTrade getHHTrader() {
		return mHHTrade;
	}

	/**
	 * Does nothing if no connection was ever made; exceptions from the native call are only
	 * printed.
	 */
	public void disConnect() {
		try {
			if (mHHTrade != null)
				mHHTrade.disConnectTradeServer();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 连接交易服务，在新线程中进行
	 * 
	 * @param IP
	 *            交易服务器IP
	 * @param port
	 *            端口号
	 */
	public void connectTradeServer(final String IP, final int port) {
		// Runs on the caller's thread, so the sender already exists when this method returns, even
		// though the connection itself is still being made.
		startSender();
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					TradeConnectParam tParam = new TradeConnectParam();
					// On an encoding or HHTradeException failure only a stack trace is printed; no
					// callback is told from here.
					tParam.btServerIP = IP.getBytes("GBK");// 服务器IP
					tParam.nPort = port;// 服务器的端口
					tParam.btRemark = "HHTRADE".getBytes("GBK");// 该连接的备注
					// Assigned before the native connect starts, so callbackConnect and the later
					// callbacks find a non-null HHTrade when they call register or commonAnswer.
					mHHTrade = new HHTrade();
					mHHTrade.connectTradeServer(tParam, TradeClient.this);
				} catch (HHTradeException e) {
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 1001 营业部查询<br>
	 * 
	 * @return
	 */
	public int YYBCXRequest() {

		try {
			// Starts the count comparison in callbackBasicData from zero, so records from an
			// earlier query are not counted again.
			YYBCX_ans.clear();
			TagREQ_HEAD req_HEAD = new TagREQ_HEAD();
			// 1001 is the only request here that sends a head; it goes with a null body and a body
			// count of 0, and the head values are fixed.
			req_HEAD.setChIPV4(new int[] { 0xc0, 0xa8, 0xa, 0x3c, 0xc0, 0xa8,
					0xa, 0x3c, 0xc0, 0xa8, 0xa, 0x3c });
			byte[] chWSType = { (byte) 0x57 };
			req_HEAD.setChWSType(chWSType);

			TradeModel model = new TradeModel();
			model.objHead = req_HEAD;
			model.objBody = null;
			model.nBobySize = 0;
			model.nFunctionID = 1001;
			sender.postRequest(model);
			addTimer(0);
			return 0;

		} catch (NullPointerException ex) {
			mHHTrade = null;
			ex.printStackTrace();
			return -1;
		}
	}

	/**
	 * 1002 先登录股东，再登录 <br>
	 * 登录方式、 <br>
	 * 登录类型、 <br>
	 * 市场类别、 <br>
	 * 登录代码、 <br>
	 * 登录密码、 <br>
	 * 验证密码、 <br>
	 * 营业部代码 <br>
	 * 
	 * @param LoginType
	 * @param AccountType
	 * @param Market
	 * @param LoginCode
	 * @param LoginPsw
	 * @param CheckPsw
	 * @param Branch
	 * @return
	 */
	public int XYGDRequest(byte LoginType, byte AccountType, byte Market,
			String LoginCode, String LoginPsw, String CheckPsw, String Branch) {

		// Runs before the request is built, so it runs even when encoding fails below.
		TradeCommonFun.submitTradeAction("002800050001");

		TagReq_Fun1002 req_Fun1002 = new TagReq_Fun1002();
		req_Fun1002.chLoginType = LoginType;
		req_Fun1002.chAccountType = AccountType;
		req_Fun1002.chMarketType = Market;
		try {
			// Each string is sent as GBK bytes; a null argument throws a NullPointerException out
			// of this method because only the encoding exception is caught.
			req_Fun1002.setChLoginCode(LoginCode.getBytes("GBK"));
			req_Fun1002.setChPassword(LoginPsw.getBytes("GBK"));
			req_Fun1002.setChCheckPwd(CheckPsw.getBytes("GBK"));
			req_Fun1002.setChOrgID(Branch.getBytes("GBK"));

			TradeModel model = new TradeModel();
			model.objHead = null;
			model.objBody = req_Fun1002;
			// The body count is 1 whenever objBody is set and 0 when it is null, as in every
			// request in this class.
			model.nBobySize = 1;
			model.nFunctionID = 1002;
			sender.postRequest(model);
			addTimer(0);
			return 0;

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return -1;
		}

	}

	/**
	 * 1020 股东查询
	 * 
	 * @return
	 */
	public int GDCXRequest() {
		// The catch-all makes a call before connectTradeServer return -1 rather than throw.
		try {
			TradeModel model = new TradeModel();
			model.objHead = null;
			model.objBody = null;
			model.nBobySize = 0;
			model.nFunctionID = 1020;
			sender.postRequest(model);
			addTimer(0);
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * 1010 买卖委托
	 * 
	 * @param MarketType
	 *            市场代码
	 * @param StockCode
	 *            股票代码
	 * @param OrderPrice
	 *            委托价格
	 * @param OrderVolume
	 *            委托数量
	 * @param BsFlag
	 *            交易方向
	 * @param ExtFlag1
	 *            合约类别
	 * @return
	 */
	public int MMWTRequest(byte MarketType, String StockCode, int OrderPrice,
			int OrderVolume, byte BsFlag, byte ExtFlag1) {
		// Only 'B' selects the first action code; any other flag, 'S' for example, selects the
		// second.
		if (BsFlag == 'B') {
			TradeCommonFun.submitTradeAction("002800010001");
		} else {
			TradeCommonFun.submitTradeAction("002800010002");
		}
		// A zero ExtFlag1 sends a plain 1010 order; any nonzero value sends 1012 carrying the
		// flag, and callbackDataAns reports 1012 answers back under ID 1010.
		if (ExtFlag1 == 0) {

			try {
				TagReq_Fun1010 req_Fun1010 = new TagReq_Fun1010();
				req_Fun1010.chMarketType = MarketType;
				req_Fun1010.setChStockCode(StockCode.getBytes("GBK"));
				req_Fun1010.nOrderPrice = OrderPrice;
				req_Fun1010.nOrderVolume = OrderVolume;
				req_Fun1010.chBSFlag = BsFlag;

				TradeModel model = new TradeModel();
				model.objHead = null;
				model.objBody = req_Fun1010;
				model.nBobySize = 1;
				model.nFunctionID = 1010;
				sender.postRequest(model);
				addTimer(0);
				return 0;

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else {

			try {
				TagReq_Fun1012 req_Fun1012 = new TagReq_Fun1012();
				req_Fun1012.chMarketType = MarketType;
				req_Fun1012.chStockCode = StockCode.getBytes("GBK");
				req_Fun1012.nOrderPrice = OrderPrice;
				req_Fun1012.nOrderVolume = OrderVolume;
				req_Fun1012.chBSFlag = BsFlag;
				req_Fun1012.chExtFlag1 = ExtFlag1;

				TradeModel model = new TradeModel();
				model.objHead = null;
				model.objBody = req_Fun1012;
				model.nBobySize = 1;
				model.nFunctionID = 1012;
				sender.postRequest(model);
				addTimer(0);
				return 0;

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		// Reached only when GBK encoding fails in either branch.
		return -1;
	}

	/**
	 * 1010 买卖委托
	 * 
	 * @param req_Fun1010
	 * @return
	 */
	public int MMWTRequest(TagReq_Fun1010 req_Fun1010) {
		// Posts the caller's object as is; the catch-all turns any failure, including one from a
		// missing sender, into -1.
		try {
			TradeModel model = new TradeModel();
			model.objHead = null;
			model.objBody = req_Fun1010;
			model.nBobySize = 1;
			model.nFunctionID = 1010;
			sender.postRequest(model);
			addTimer(0);
			return 0;

		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * 1011 撤销委托
	 * 
	 * @param req_Fun1011
	 * @return
	 */
	public int CXWTRequest(TagReq_Fun1011 req_Fun1011) {
		// Both catches only print and fall through to -1.
		try {
			TradeModel model = new TradeModel();
			model.objHead = null;
			model.objBody = req_Fun1011;
			model.nBobySize = 1;
			model.nFunctionID = 1011;
			sender.postRequest(model);
			addTimer(0);
			return 0;
		} catch (NullPointerException e1) {
			e1.printStackTrace();
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		return -1;
	}

	/**
	 * 1014 //最大委托量计算
	 * 
	 * @param MarketType
	 *            市场代码
	 * @param Stockcode
	 *            股票代码
	 * @param BS
	 *            交易方向
	 * @param OrderPrice
	 *            委托价格
	 * @param UserCode
	 *            交易账户
	 * @return
	 */
	public int MaxVolRequest(byte MarketType, String Stockcode, byte BS,
			float OrderPrice, String UserCode) {
		// Created before the try, so nothing here can fail before encoding starts.
		TagReq_Fun1014 req_Fun1014 = new TagReq_Fun1014();
		try {
			req_Fun1014.chMarketType = MarketType;
			req_Fun1014.setChStockCode(Stockcode.getBytes("GBK"));
			req_Fun1014.setChUserCode(UserCode.getBytes("GBK"));
			req_Fun1014.chBSFlag = BS;
			// Converts the price to an int scaled by 10000, e.g. 10.5f becomes 105000. The product
			// is rounded to the nearest int, so a float product of 123399.99 becomes 123400.
			req_Fun1014.nOrderPrice = Math.round(OrderPrice * 10000f);

			TradeModel model = new TradeModel();
			model.objHead = null;
			model.objBody = req_Fun1014;
			model.nBobySize = 1;
			model.nFunctionID = 1014;
			sender.postRequest(model);
			addTimer(0);
			return 0;

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Reached only when GBK encoding of the stock code or user code fails.
		return -1;
	}

	/**
	 * 1014 //最大委托量计算
	 * 
	 * @return
	 */
	public int MaxVolRequest(TagReq_Fun1014 req_Fun1014) {
		try {
			TradeModel model = new TradeModel();
			model.objHead = null;
			model.objBody = req_Fun1014;
			model.nBobySize = 1;
			model.nFunctionID = 1014;
			sender.postRequest(model);
			addTimer(0);
			return 0;

		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * 1023 // 查询当日持仓汇总 • 查询类型 • 市场类别 • 股票代码 • 预留 • 查询标记 • 请求笔数
	 * 
	 * @param QryType
	 *            查询类型
	 * @param MarketType
	 *            市场类别
	 * @param StockCode
	 *            股票代码
	 * @param chQryFlag
	 *            查询标记
	 * @param nCount
	 *            请求笔数
	 */
	public int CCCXRequest(byte QryType, byte MarketType, String StockCode,
			byte chQryFlag, int nCount) {
		// Same shape as the other field-by-field builders: encode strings as GBK, post, arm the
		// timer, and return 0, or -1 on an encoding failure.
		TagReq_Fun1023 req_Fun1023 = new TagReq_Fun1023();
		try {
			TradeCommonFun.submitTradeAction("002800010011");

			req_Fun1023.chQryType = QryType;
			req_Fun1023.chMarketType = MarketType;
			req_Fun1023.setChStockCode(StockCode.getBytes("GBK"));
			req_Fun1023.chQryFlag = chQryFlag;
			req_Fun1023.nCount = nCount;

			TradeModel model = new TradeModel();
			model.objHead = null;
			model.objBody = req_Fun1023;
			model.nBobySize = 1;
			model.nFunctionID = 1023;
			sender.postRequest(model);
			addTimer(0);
			return 0;

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * 1023 // 查询当日持仓汇总
	 * 
	 * @return
	 */
	public int CCCXRequest(TagReq_Fun1023 req_Fun1023) {
		// Unlike the field-by-field variant there is no catch, so any exception, such as one from
		// a missing sender, goes to the caller.
		TradeCommonFun.submitTradeAction("002800010011");
		TradeModel model = new TradeModel();
		model.objHead = null;
		model.objBody = req_Fun1023;
		model.nBobySize = 1;
		model.nFunctionID = 1023;
		sender.postRequest(model);
		addTimer(0);
		return 0;
	}

	/**
	 * 1024 // 委托查询<br>
	 * 
	 * @param QryType
	 * @param MarketType
	 * @param StockCode
	 * @param OrderNumber
	 * @param chQryFlag
	 * @param nCount
	 * @return
	 */
	public int WTCX(byte QryType, byte MarketType, String StockCode,
			String OrderNumber, byte chQryFlag, int nCount) {
		// Both the stock code and the order number are GBK-encoded; a null for either throws a
		// NullPointerException out of this method.
		TagReq_Fun1024 req_Fun1024 = new TagReq_Fun1024();
		try {
			TradeCommonFun.submitTradeAction("002800010010");
			req_Fun1024.chQryType = QryType;
			req_Fun1024.chMarketType = MarketType;
			req_Fun1024.setChStockCode(StockCode.getBytes("GBK"));
			req_Fun1024.setChOrderNumber(OrderNumber.getBytes("GBK"));
			req_Fun1024.chQryFlag = chQryFlag;
			req_Fun1024.nCount = nCount;

			TradeModel model = new TradeModel();
			model.objHead = null;
			model.objBody = req_Fun1024;
			model.nBobySize = 1;
			model.nFunctionID = 1024;
			sender.postRequest(model);
			addTimer(0);
			return 0;

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * 1024 // 委托查询
	 * 
	 * @return
	 */
	public int WTCX(TagReq_Fun1024 req_Fun1024) {
		// No catch; it always returns 0 when posting succeeds.
		TradeCommonFun.submitTradeAction("002800010010");
		TradeModel model = new TradeModel();
		model.objHead = null;
		model.objBody = req_Fun1024;
		model.nBobySize = 1;
		model.nFunctionID = 1024;
		sender.postRequest(model);
		addTimer(0);
		return 0;
	}

	/**
	 * 1025 // 可撤查询
	 * 
	 * @param QryType
	 * @param MarketType
	 * @param StockCode
	 * @param OrderNumber
	 * @param chQryFlag
	 * @param nCount
	 * @return
	 */
	public int KCDCXRequest(byte QryType, byte MarketType, String StockCode,
			String OrderNumber, byte chQryFlag, int nCount) {
		// Unlike the 1023 and 1024 builders, this one submits no trade action before posting.
		TagReq_Fun1025 req_Fun1025 = new TagReq_Fun1025();
		try {
			req_Fun1025.chQryType = QryType;
			req_Fun1025.chMarketType = MarketType;
			req_Fun1025.setChStockCode(StockCode.getBytes("GBK"));
			req_Fun1025.setChOrderNumber(OrderNumber.getBytes("GBK"));
			req_Fun1025.chQryFlag = chQryFlag;
			req_Fun1025.nCount = nCount;

			TradeModel model = new TradeModel();
			model.objHead = null;
			model.objBody = req_Fun1025;
			model.nBobySize = 1;
			model.nFunctionID = 1025;
			sender.postRequest(model);
			addTimer(0);
			return 0;

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * 1025 // 可撤查询
	 * 
	 * @return
	 */
	public int KCDCXRequest(TagReq_Fun1025 req_Fun1025) {
		// No catch; exceptions reach the caller.
		TradeModel model = new TradeModel();
		model.objHead = null;
		model.objBody = req_Fun1025;
		model.nBobySize = 1;
		model.nFunctionID = 1025;
		sender.postRequest(model);
		addTimer(0);
		return 0;
	}

	/**
	 * 1026 //当日成交查询
	 * 
	 * @param QryType
	 * @param MarketType
	 * @param StockCode
	 * @param OrderNumber
	 * @param chQryFlag
	 * @param nCount
	 * @return
	 */
	public int CJCXRequest(byte QryType, byte MarketType, String StockCode,
			String OrderNumber, byte chQryFlag, int nCount) {
		// Same field layout as the 1025 request, but sent under function ID 1026.
		TagReq_Fun1026 req_Fun1026 = new TagReq_Fun1026();
		try {
			req_Fun1026.chQryType = QryType;
			req_Fun1026.chMarketType = MarketType;
			req_Fun1026.setChStockCode(StockCode.getBytes("GBK"));
			req_Fun1026.setChOrderNumber(OrderNumber.getBytes("GBK"));
			req_Fun1026.chQryFlag = chQryFlag;
			req_Fun1026.nCount = nCount;

			TradeModel model = new TradeModel();
			model.objHead = null;
			model.objBody = req_Fun1026;
			model.nBobySize = 1;
			model.nFunctionID = 1026;
			sender.postRequest(model);
			addTimer(0);
			return 0;

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * 1026 //当日成交查询
	 * 
	 * @return
	 */
	public int CJCXRequest(TagReq_Fun1026 req_Fun1026) {
		// No catch; exceptions reach the caller.
		TradeModel model = new TradeModel();
		model.objHead = null;
		model.objBody = req_Fun1026;
		model.nBobySize = 1;
		model.nFunctionID = 1026;
		sender.postRequest(model);
		addTimer(0);
		return 0;
	}

	/**
	 * 1031 //历史成交查询
	 * 
	 * @param req_Fun1031
	 * @return
	 */
	public int LSCJCXRequest(TagReq_Fun1031 req_Fun1031) {
		// The caller builds the whole request; this only records the action code and posts it.
		TradeCommonFun.submitTradeAction("002800010012");
		TradeModel model = new TradeModel();
		model.objHead = null;
		model.objBody =req_Fun1031;
		model.nBobySize = 1;
		model.nFunctionID = 1031;
		sender.postRequest(model);
		addTimer(0);
		return 0;
	}

	/**
	 * 1040 用户信息查询
	 * 
	 * @return
	 */
	public int YHXXCXRequest() {
		// Sends a freshly constructed body with its default field values; the caller supplies
		// nothing.
		TagReq_Fun1040 req_Fun1040 = new TagReq_Fun1040();
		TradeModel model = new TradeModel();
		model.objHead = null;
		model.objBody = req_Fun1040;
		model.nBobySize = 1;
		model.nFunctionID = 1040;
		sender.postRequest(model);
		addTimer(0);
		return 0;
	}

	/**
	 * 1042 银证转账
	 * 
	 * @param req_Fun1042
	 * @return
	 */
	public int YZZZRequest(TagReq_Fun1042 req_Fun1042) {
		// The action code is recorded before the post, so it is recorded even when posting throws.
		TradeCommonFun.submitTradeAction("002800010008");
		TradeModel model = new TradeModel();
		model.objHead = null;
		model.objBody = req_Fun1042;
		model.nBobySize = 1;
		model.nFunctionID = 1042;
		sender.postRequest(model);
		addTimer(0);
		return 0;
	}

	/**
	 * 1043 银行余额查询
	 * 
	 * @param req_Fun1043
	 * @return
	 */
	public int YHYERequest(TagReq_Fun1043 req_Fun1043) {
		// No action code and no catch; it returns 0 once posted.
		TradeModel model = new TradeModel();
		model.objHead = null;
		model.objBody = req_Fun1043;
		model.nBobySize = 1;
		model.nFunctionID = 1043;
		sender.postRequest(model);
		addTimer(0);
		return 0;
	}

	/**
	 * 基本返回数据处理 <br>
	 */
	@Override
	public void callbackBasicAns(int functionID) {
			// Only 1002 is forwarded, with null data; basic answers for every other ID are
			// dropped.
			if (functionID == 1002) {
				callback.onCallBack(functionID, null);
			}
	}

	/**
	 * 返回的数据 <br>
	 */
	@Override
	public void callbackBasicData(int functionID, byte[] baseData) {

		String temp;
		try {
			// Text is decoded as GBK; if that charset is unavailable the platform default is used
			// instead.
			temp = new String(baseData, "GBK");
		} catch (UnsupportedEncodingException e1) {
			temp = new String(baseData);
			e1.printStackTrace();
		}
		// Local to each call, so the comparison below uses the count carried by the same record
		// that was just added.
		int ansCount = 0; // 应该有的包数

		// 1001营业部查询
		if (functionID == 1001) {
			// For example, "Ans_Fun1001_1:3,chOrgID:0101,chOrgName:X" gives ansCount 3, chOrgID
			// "0101" and chOrgName "X".
			String[] strArr = temp.split(",");
			if (temp.startsWith("Ans_Fun1001_1")) {
				TagAns_Fun1001_1 ans = new TagAns_Fun1001_1();
				for (int i = 0; i < strArr.length; i++) {
					if (strArr[i].contains("chOrgID")) {
						// The value is everything after the first colon; a field with no colon
						// gives indexOf -1, so the whole field becomes the value.
						ans.chOrgID = strArr[i].substring(
								strArr[i].indexOf(":") + 1, strArr[i].length());
						continue;
					}
					if (strArr[i].contains("chOrgName")) {
						ans.chOrgName = strArr[i].substring(
								strArr[i].indexOf(":") + 1, strArr[i].length());
						continue;
					}

					if (strArr[i].contains("Ans_Fun1001_1")) {
						// A non-numeric value after the colon throws NumberFormatException, and
						// the record is then never added.
						ansCount = Integer.parseInt(strArr[i].substring(
								strArr[i].indexOf(":") + 1, strArr[i].length()));
						continue;
					}
				}
				YYBCX_ans.add(ans);
				// In auto mode the first record sends the login with the stored branch code, not
				// the one just parsed, and is not reported; later records take the else branch.
				if (autoXYGD) {
					autoXYGD = false;
					XYGDRequest(chLoginType, chAccountType, chMarketType,
							chLoginCode, chPassword, chCheckPwd, chOrgId);
				} else {
					// Reports once, when the list reaches the announced size; with a count of 3,
					// the third record triggers the callback.
					if (YYBCX_ans.size() == ansCount) {
						callback.onCallBack(functionID, YYBCX_ans);
					}
				}
			}
			return;

		}

		// 1002 先登录股东，再登录 <br>
		if (functionID == 1002) {
			// 1002 data is ignored; login success reaches the caller through callbackBasicAns.
			return;
		}

		// 1020 股东查询 <br>
		if (functionID == 1020) {
			// Each call builds one answer and reports it at once, without the accumulation used
			// for 1001. Because there is no continue, a field containing several key names sets
			// each of them.
			String[] strArr = temp.split(",");
			TagAns_Fun1020 ans = new TagAns_Fun1020();
			for (int i = 0; i < strArr.length; i++) {
				if (strArr[i].contains("chAccountCode")) {
					ans.chAccountCode = strArr[i].substring(
							strArr[i].indexOf(":") + 1, strArr[i].length());
				}
				if (strArr[i].contains("chAccountType")) {
					ans.chAccountType = strArr[i].substring(
							strArr[i].indexOf(":") + 1, strArr[i].length());
				}
				if (strArr[i].contains("chCustomer")) {
					ans.chCustomer = strArr[i].substring(
							strArr[i].indexOf(":") + 1, strArr[i].length());
				}
				if (strArr[i].contains("chMainFlag")) {
					ans.chMainFlag = strArr[i].substring(
							strArr[i].indexOf(":") + 1, strArr[i].length());
				}
				if (strArr[i].contains("chMarketType")) {
					ans.chMarketType = strArr[i].substring(
							strArr[i].indexOf(":") + 1, strArr[i].length());
				}
				if (strArr[i].contains("chOrgID")) {
					ans.chOrgID = strArr[i].substring(
							strArr[i].indexOf(":") + 1, strArr[i].length());
				}
				if (strArr[i].contains("chPostStr")) {
					ans.chPostStr = strArr[i].substring(
							strArr[i].indexOf(":") + 1, strArr[i].length());
				}
				if (strArr[i].contains("chSeat")) {
					ans.chSeat = strArr[i].substring(
							strArr[i].indexOf(":") + 1, strArr[i].length());
				}
				if (strArr[i].contains("chStatus")) {
					ans.chStatus = strArr[i].substring(
							strArr[i].indexOf(":") + 1, strArr[i].length());
				}
				if (strArr[i].contains("chUserCode")) {
					ans.chUserCode = strArr[i].substring(
							strArr[i].indexOf(":") + 1, strArr[i].length());
				}
				if (strArr[i].contains("chUserName")) {
					ans.chUserName = strArr[i].substring(
							strArr[i].indexOf(":") + 1, strArr[i].length());
				}
			}
			
			// Function IDs other than 1001, 1002 and 1020 reach the end of the method without any
			// callback.
			callback.onCallBack(functionID, ans);
			return;
		}
	}

	@Override
	public void callbackConnect(int ret) {
		// 返回当前连接成功
		if (ret == 0) {
			try {
				// The result of register arrives later through callbackRegister. Any exception
				// here reports -1.
				mHHTrade.register();
			} catch (HHTradeException e) {
				e.printStackTrace();
				callback.onRegister(-1);
			} catch (Exception e) {
				callback.onRegister(-1);
			}
		} else {
			callback.onRegister(-1);
		}
	}

	/**
	 * 返回的数据
	 */
	@Override
	public void callbackDataAns(Trade_Ans trade_Ans) {
		Object o = null;
		try {
			// If decoding throws, o stays null and is still forwarded; for 1012 that becomes a
			// 1010 callback with null.
			o = mHHTrade.commonAnswer(trade_Ans);
		} catch (HHTradeException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A 1012 answer is reshaped into a one-element TagAns_Fun1010 array, so callers handle
		// both order kinds under ID 1010; only the first element is copied.
		if (trade_Ans.nFunctionID == 1012) {
			TagAns_Fun1012[] ans = (TagAns_Fun1012[]) o;
			if (ans == null || ans.length == 0) {
				callback.onCallBack(1010, null);
				return;
			}
			TagAns_Fun1010[] temp = { new TagAns_Fun1010() };
			temp[0].chBSFlag = ans[0].chBSFlag;
			temp[0].chExtFlag1 = ans[0].chExtFlag1;
			temp[0].chMarketType = ans[0].chMarketType;
			temp[0].chOrderGroup = ans[0].chOrderGroup;
			temp[0].chOrderNumber = ans[0].chOrderNumber;
			temp[0].chResv = ans[0].chResv;
			temp[0].chStockCode = ans[0].chStockCode;
			temp[0].dFundAvl = ans[0].dFundAvl;
			temp[0].nOrderPrice = ans[0].nOrderPrice;
			temp[0].nOrderVolume = ans[0].nOrderVolume;
			temp[0].nStockAvl = ans[0].nStockAvl;

			callback.onCallBack(1010, temp);
		} else {
			callback.onCallBack(trade_Ans.nFunctionID, o);
		}
	}

	@Override
	public void callbackDisconnect(int ret) {
		// Only this callback checks for a null callback before using it.
		if (callback != null)
			callback.onDisconnect(ret);
		// After this, every request path needs a new connectTradeServer. That restarts the sender
		// because of the terminate check.
		mHHTrade = null;
		sender.terminate();
	}

	@Override
	public void callbackFailedAns(int functionID, byte[] failInfo) {
		try {
			// The failure text is decoded as GBK; if decoding throws, nothing reaches the
			// callback.
			callback.onError(functionID, new String(failInfo, "GBK"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void callbackRegister(int ret) {
		// Completes the chain started in callbackConnect: register is called there and its result
		// is passed on here unchanged.
		callback.onRegister(ret);
	}

	@Override
	public void callbackReqFinish(int ret) {
	}

	private void addTimer(int commandId) {
		// With no network the connection is closed at once, after the request has already been
		// posted; otherwise a timer of TIME_OUT (five minutes) is set with this class as listener.
		if (!NetManager.isNetworkAvailable()) {
			if (mHHTrade != null) {
				try {
					mHHTrade.disConnectTradeServer();
				} catch (HHTradeException e) {
					e.printStackTrace();
				}

			}
		} else {
			TimerController.getInstance()
					.addTradeTime(this, TIME_OUT);
		}
	}

	@Override
	public void onTime(Object obj, int commandId) {
		// Closes the connection whenever the timer fires while a connection object exists;
		// callbackDisconnect then informs the caller.
		if (mHHTrade != null) {
			try {
				mHHTrade.disConnectTradeServer();
			} catch (HHTradeException e) {
				e.printStackTrace();
			}

		}
	}
	
	/**
	 * Stores the login fields, then connects; the 1002 login goes out only when a 1001 record
	 * later arrives in callbackBasicData.
	 */
	public void autoXYGDRequest(String ip, int port, byte chLoginType,
			byte chAccountType, byte chMarketType, String chLoginCode,
			String chPassword, String chCheckPwd, String chOrgId) {
		
		this.autoXYGD = true;
		this.chLoginType = chLoginType;
		this.chAccountType = chAccountType;
		this.chMarketType = chMarketType;
		this.chLoginCode = chLoginCode;
		this.chPassword = chPassword;
		this.chCheckPwd = chCheckPwd;
		this.chOrgId = chOrgId;
		// Called after the fields are stored, so they are already set when any answer comes back.
		connectTradeServer(ip, port);
		
	}
}
