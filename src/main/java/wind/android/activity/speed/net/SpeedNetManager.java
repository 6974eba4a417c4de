/*
 * Serves one security's quote page over a fixed list of subscribed indicators, _tcpMarketTime.
 * Requests and subscriptions are queued on TcpProcessor with this object as receiver. Replies
 * arrive in onMaskDataReceived, keyed by command 17, 21 or 24, and pushes arrive in
 * onSubDataRecived. Trend and K-line replies are cached in treadIndexData and klineData. analysis
 * writes each incremental quote into both caches and repaints the InterfaceSpeed only when one of
 * their lists grows. The receiver methods and dispose are synchronized, so a push cannot
 * interleave with teardown.
 */
package wind.android.activity.speed.net;

import data.network.TcpRequestEvent;

import datamodel.network.RealQuoteItem;
import datamodel.network.SpeedConst;
import datamodel.network.TransactionDetailData;
import datamodel.network.TrendData;
import datamodel.speed.NewKLineData;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Vector;

import listener.ITcpDataReceiver;

import network.TcpProcessor;
import network.model.NetCallerModel;
import network.sky.data.AuthData;

import wind.android.activity.speed.view.speedmanager.FunctionHelp;
import wind.android.tools.Skin;

/**
 * 处理获取相应的数据并封装对象
 */
public class SpeedNetManager implements ITcpDataReceiver {

	// 17 分时 21 K线 24 实时行情

	// 实时订阅的指标
	public final static int _tcpMarketTime[] = { 2, 3, 138, 139, 140, 141, 4,
			136, 133, 75, 1, 131, 81, 80, 10, 9, 6, 8, 7, 59, 172, 205, 206,
			219, 199, 217, 187, 218, 198, 202, 56, 21, 22, 23, 24, 25, 41, 42,
			43, 44, 45, 11, 12, 13, 14, 15, 31, 32, 33, 34, 35, 79, 512, 5,
			188, 189, 207, 176, 208, 181, 182, 191, 193, 197, 200, 201, 146 };

	private NewKLineData klineData = null;
	private NewKLineData _trendData = null;
	/**
	 * Latest trend from command 17; analysis feeds push values into it.
	 */
	private TrendData treadIndexData = null;
	private TransactionDetailData transactionDetail = null;
	private Vector _windList = new Vector();
	private InterfaceSpeed inter;
	private String windCode;// 标签Wind代码

	public SpeedNetManager(InterfaceSpeed inter_, String windcode_) {
		windCode = windcode_;
		inter = inter_;
	}

	/**
	 * 接收服務器數據
	 */
	@Override
	public synchronized boolean onMaskDataReceived(Object value, int cmdid) {
		// Every path returns true. Exceptions, such as a cast failure on an unexpected payload,
		// are printed and swallowed.
		try {
			switch (cmdid) {
			case 17:// 分时
				if (((Vector) value).size() > 0) {
					treadIndexData = (TrendData) ((Vector) value).elementAt(0);
					// The trend is cached even when its code differs from windCode; only the
					// listener call depends on the match.
					if (windCode.equalsIgnoreCase(treadIndexData.pickWindCode())) {
						inter.updateF5SubTreadKlineData(treadIndexData,
								SpeedConst.REQ_FORMALIZED_TREND);
					}
					// An optional second element holding TransactionDetailData is forwarded
					// separately.
					if (((Vector) value).size() > 1
							&& ((Vector) value).elementAt(1) instanceof TransactionDetailData) {
						transactionDetail = (TransactionDetailData) ((Vector) value)
								.elementAt(1);
						if (transactionDetail != null) {
							inter.updateF5SubTransactionDetailData(transactionDetail);
						}
					}
				}
				break;
			case 21: {
				if (value != null && value instanceof NewKLineData) {
					klineData = (NewKLineData) value;
					if (windCode.equalsIgnoreCase(klineData.getWindCode())) {
						inter.updateF5KlineData(klineData, 21);
					}
				}
				break;
			}
			case 24: {// 实时行情订阅
				if (((Vector) value).size() > 0) {
					RealQuoteItem item = (RealQuoteItem) ((Vector) value)
							.elementAt(0);

					// A full snapshot is recognised by having exactly as many indicators as
					// _tcpMarketTime, with the same first one. It goes straight to the listener,
					// triggers the trade-detail request and skips analysis. Anything else is
					// treated as an incremental push.
					if (windCode != null
							&& windCode.equalsIgnoreCase(item.WindCode)
							&& item.indicators.length == _tcpMarketTime.length
							&& item.indicators[0] == _tcpMarketTime[0]) {
						inter.updateF5SubData(item, cmdid);// 实时行情
						requestDayTread();
						return true;
					}
					analysis(item);
				}
				break;
			}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return true;
	}

	@Override
	public synchronized void onSubDataRecived(Vector objec) {
		// Expects a non-empty vector whose first element is a RealQuoteItem.
		RealQuoteItem items = (RealQuoteItem) objec.elementAt(0);
		if (windCode != null && windCode.equalsIgnoreCase(items.WindCode)) {
			analysis(items);
		}

	}

	/**
	 * 请求k线
	 * 
	 * @param i
	 */
	public void requestKlineCycle(int i) {
		// Only cycles 0, 1, 2, 5 and 9 send a request, each passing the cycle unchanged; other
		// values do nothing.
		switch (i) {
		case 0: {

			TcpProcessor.getInstance().addEvent(
					new TcpRequestEvent(windCode,
							2,
							33554432, 0,
							0, 0, this), new NetCallerModel(""));

			break;
		}
		case 1: {
			TcpProcessor.getInstance().addEvent(
					new TcpRequestEvent(windCode,
							2,
							33554432, 1,
							0, 0, this), new NetCallerModel(""));

			break;
		}
		case 2: {
			TcpProcessor.getInstance().addEvent(
					new TcpRequestEvent(windCode,
							2,
							33554432, 2,
							0, 0, this), new NetCallerModel(""));
			break;
		}
		case 5: {

			TcpProcessor.getInstance().addEvent(
					new TcpRequestEvent(windCode,
							2,
							33554432, 5,
							0, 0, this), new NetCallerModel(""));
			break;
		}
		case 9: {

			TcpProcessor.getInstance().addEvent(
					new TcpRequestEvent(windCode,
							2,
							33554432, 9,
							0, 0, this), new NetCallerModel(""));
			break;
		}

		}
	}

	/**
	 * 获取登录后的日期
	 * 
	 * @return 当前日期
	 */
	private int GetCurrentDate() {
		// Uses the login date when auth data exists, and the device clock formatted as yyyyMMdd
		// only when it does not. Auth data with an empty date yields 0, and a non-numeric date
		// makes parseInt throw.
		AuthData data = Skin.loginAuthData;
		int currentDate = 0;
		if (data != null) {
			if (data.date != null && data.date.length() > 0) {
				currentDate = Integer.parseInt(data.date);
			}
		} else {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
			Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
			String str = formatter.format(curDate);
			if (str != null && str.length() > 0) {
				currentDate = Integer.parseInt(str);
			}
		}
		return currentDate;
	}

	public void doTcpTreadLine(int chPeriod) {

		// The start date is today moved by chPeriod natural days via FunctionHelp.changeDate; the
		// end date is today.
		int stDate = Integer.parseInt(FunctionHelp.getToday());
		stDate = FunctionHelp.changeDate(stDate, chPeriod);// 自然日

		int endDate = Integer.parseInt(FunctionHelp.getToday());
		TcpProcessor.getInstance().addEvent(
				new TcpRequestEvent(windCode, stDate, endDate, this),
				new NetCallerModel(""));

	}

	/**
	 * 实时订阅
	 */
	public void requestStockIndex() {
		// Subscribing passes the code in the second slot, while unsubscribing passes it in the
		// first.
		TcpRequestEvent event = new TcpRequestEvent(null, new String[] { windCode },
				_tcpMarketTime, this);
		TcpProcessor.getInstance().addEvent(event, new NetCallerModel(""));
	}

	/**
	 * 实时反订阅
	 */
	public void unRequestStockIndex() {
		TcpRequestEvent event = new TcpRequestEvent(
				new String[] { windCode }, null, _tcpMarketTime, this);
		TcpProcessor.getInstance().addEvent(event, new NetCallerModel(""));
	}

	/**
	 * 逐笔成交数据
	 */
	public void requestDayTread() {
		TcpRequestEvent tcpEvent = new TcpRequestEvent(windCode,
				0, this);
		TcpProcessor.getInstance().addEvent(tcpEvent, new NetCallerModel(""));
	}

	public void doTcpCurrentTrendLine() {
	}

	public void doRequestSpecialKline(int cycle, int type) {
	}

	/**
	 * 退出页面实时反订阅
	 */
	public void unSubRequestData() {
		// Skipped once dispose has cleared windCode.
		if (windCode != null) {
			TcpRequestEvent event = new TcpRequestEvent(new String[] { windCode },
					null, _tcpMarketTime, this);
			TcpProcessor.getInstance().addEvent(event, new NetCallerModel(""));
		}

	}

	public synchronized void dispose() {
		// Must come before windCode is cleared, because the unsubscribe request needs it.
		unSubRequestData();

		if (transactionDetail != null)
			transactionDetail.dispose();
		if (klineData != null)
			klineData.dispose();
		if (_trendData != null)
			_trendData.dispose();
		if (treadIndexData != null)
			treadIndexData.dispose();
		klineData = null;
		_trendData = null;
		treadIndexData = null;
		transactionDetail = null;
		if (_windList != null)
			_windList.clear();
		_windList = null;
		windCode = null;
	}

	private void analysis(RealQuoteItem item) {
		if (inter != null)
			inter.updateF5SubData(item, SpeedConst.REQ_SUBSCRIBE_INDICATORS);// 实时行情

		// List sizes before and after applying the push are compared to decide whether to repaint.
		int oldCount = 0;
		int oldKlineCount = 0;
		int newCount = 0;
		int newKlineCount = 0;
		if (treadIndexData != null)
			oldCount = treadIndexData.pickList().size();
		if (klineData != null)
			oldKlineCount = klineData.getKlineList().size();
		// Indicator 2 sets both the trend time and the K-line time, 3 both prices and 10 both
		// volumes. Indicator 8 sets the K-line summed volume and 9 only the trend amount. Codes
		// ending in .fx skip 8, 9 and 10.
		for (int j = 0; j < item.indicators.length; j++) {// 填充

			switch (item.indicators[j]) {
			case 1:// 日期
				if (klineData != null)
					klineData.assignDate(item.TodayDate);
				break;
			case 2:// 时间
				if (treadIndexData != null)
					treadIndexData.asgTime((int) item.value[j]);
				if (klineData != null)
					klineData.assignTime((int) item.value[j]);
				break;
			case 3:// 最新
				if (treadIndexData != null)
					treadIndexData.asgNewPrice(item.value[j]);
				if (klineData != null)
					klineData.setNewPrice(item.value[j]);
				break;
			case 5:// 开盘
				if (klineData != null)
					klineData.setKlineOpen(item.value[j]);
				break;
			case 6:// 最高
				if (klineData != null)
					klineData.setKlineHigh(item.value[j]);
				break;
			case 7:// 最低
				if (klineData != null)
					klineData.setKlineLow(item.value[j]);
				break;
			case 74:// 昨收
				if (klineData != null)
					klineData.setNewSettle(item.value[j]);
				break;
			case 8:// 成交量
				if (!windCode.toLowerCase().endsWith(".fx")) {
					if (klineData != null)
						klineData.setSumVolumn(item.value[j]);
				}
				break;
			case 9:// 成交额
				if (!windCode.toLowerCase().endsWith(".fx")) {
					if (treadIndexData != null)
						treadIndexData.asgNewAmount(item.value[j]);
				}
				break;
			case 10:
				if (!windCode.toLowerCase().endsWith(".fx")) {
					if (treadIndexData != null)
						treadIndexData.asgNewVolumn(item.value[j]);
					if (klineData != null)
						klineData.setNewVolumn(item.value[j]);
				}
				break;

			default:
				break;

			}
		}
		if (treadIndexData != null)
			newCount = treadIndexData.pickList().size();
		if (klineData != null)
			newKlineCount = klineData.getKlineList().size();
		if (inter != null) {
			// Repaints only when a list grew, for example trend points going from 120 to 121.
			// Changes within an existing point do not repaint here, though the listener already
			// received the item above.
			if (oldCount < newCount || oldKlineCount < newKlineCount)// 时间变化刷新
			{
				inter.repaint();
			}
		}
	}
}
