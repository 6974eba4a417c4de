/*
 * Subscribes to live quote indicators for one security code and passes every accepted result to
 * the NewInterfaceSpeed it was built with, acting as the TCP callback for its own requests.
 * requestStockIndex stores the code and subscribes with the _tcpMarketTime indicator list. The
 * first full reply (type 24) is forwarded, parsed by analysisTread and then triggers
 * requestDayTread. The type 21 reply to that request becomes the cached newTrendData, which later
 * pushes through onSubDataRecived keep updating. dispose nulls the code so that later callbacks
 * fail the code checks and are dropped.
 */
package wind.android.activity.optionalstock.speed;

import business.Stock;

import data.network.TcpRequestEvent;

import datamodel.network.RealQuoteItem;
import datamodel.network.SpeedConst;
import datamodel.speed.NewTrendData;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Vector;

import listener.ITcpDataReceiver;

import network.TcpProcessor;
import network.model.NetCallerModel;
import network.sky.data.AuthData;

import wind.android.activity.speed.net.NewInterfaceSpeed;
import wind.android.activity.speed.view.speedmanager.FunctionHelp;
import wind.android.tools.Skin;

public class SimpleTreadNet implements ITcpDataReceiver {

	/**
	 * Set by dispose and returned from onMaskDataReceived, so the caller learns after each
	 * callback that this receiver has been released.
	 */
	private boolean isDispose = false; // 是否已释放
	/**
	 * Cached trend series for the current code, filled by the type 21 reply; analysisTread skips
	 * every series update while it is null.
	 */
	private NewTrendData newTrendData = null;
	private NewInterfaceSpeed inter;
	private int secType;
	private String windCode;
	private Vector _windList = new Vector();
	/**
	 * Close time in HHmm00 form, parsed from indicator 141; it stays 0 until that indicator
	 * arrives.
	 */
	private int timeCloseTime; // 关盘时间
	/**
	 * Latest update time parsed from indicator 2; it is compared with timeCloseTime to decide
	 * whether the trend series still changes.
	 */
	private int currentTimeTread = 0;
	/**
	 * Indicator set sent with every quote subscription; the type 24 branch accepts a reply only if
	 * it carries the same count and the same first indicator.
	 */
	private int[] _tcpMarketTime = { 138, 139, 140, 141, 4, 136, 133, 75, 202,
			4, 3, 81, 80, 131, 2, 10, 9, 6, 7 };

	public SimpleTreadNet(NewInterfaceSpeed in) {
		inter = in;
	}

	public void onDispose() {
		isDispose = true;
	}

	public void setSecType(int secType) {
		this.secType = secType;
	}

	/**
	 * Both branches accept data only for the current code, compared case-insensitively, so replies
	 * for a previous code are ignored.
	 */
	@Override
	public synchronized boolean onMaskDataReceived(Object data, int type) {
		switch (type) {
		case 21:
			if (windCode != null && type == 21
					&& data instanceof NewTrendData) {
				if (windCode
						.equalsIgnoreCase(((NewTrendData) data).getWindCode())) {
					newTrendData = (NewTrendData) data;
					if (windCode.equalsIgnoreCase(newTrendData.getWindCode())) {
						inter.updateData(newTrendData,
								SpeedConst.REQ_FORMALIZED_TREND);
					}
				}
			}
			break;
		case 24:
			// 初始订阅
			Vector item = (Vector) data;
			if (item.size() > 0) {
				RealQuoteItem rt = (RealQuoteItem) item.elementAt(0);
				if (windCode != null && windCode.equalsIgnoreCase(rt.WindCode)) {
					// Length and first-entry checks confirm that the reply answers this
					// subscription; a reply with no indicators clears the view, and any other
					// mismatch is ignored.
					if (rt.indicators.length == _tcpMarketTime.length
							&& rt.indicators.length > 0
							&& rt.indicators[0] == _tcpMarketTime[0]) {
						inter.updateData(rt, type);
						// 解析走势数据和最新报价
						analysisTread(rt);
						// The intraday trend is requested only after the first valid quote, so
						// newTrendData stays null until then and analysisTread updates nothing on
						// that first pass.
						requestDayTread();
					} else if (rt.indicators.length == 0) {
						inter.clean();
					}
				}
			}
			break;
		default:
			break;
		}
		return isDispose;
	}

	/**
	 * Handles pushed quote updates. It reads only the first item, so it expects a non-empty
	 * vector.
	 */
	@Override
	public synchronized void onSubDataRecived(Vector items) {
		// 仅仅是行情使用
		RealQuoteItem rt = (RealQuoteItem) items.elementAt(0);
		if (windCode != null && windCode.equalsIgnoreCase(rt.WindCode)) {
			analysis(rt, false);
		}

	}

	/**
	 * K线请求
	 * 
	 * @param type
	 */
	public void requestKlineCycle(int type) {
		// Types 0 to 4 each queue one request that differs only in the fourth argument; any other
		// type sends nothing.
		switch (type) {
		case 0:
			TcpProcessor.getInstance().addEvent(
					new TcpRequestEvent(windCode, 2,
							33554432, 0, 0, 0,
							this), new NetCallerModel(""));
			break;
		case 1:
			TcpProcessor.getInstance().addEvent(
					new TcpRequestEvent(windCode, 2,
							33554432,
							5, 0, 0, this),
					new NetCallerModel(""));
			break;
		case 2:
			TcpProcessor.getInstance().addEvent(
					new TcpRequestEvent(windCode, 2,
							33554432, 0, 0, 0,
							this), new NetCallerModel(""));
			break;
		case 3:
			TcpProcessor.getInstance().addEvent(
					new TcpRequestEvent(windCode, 2,
							33554432,
							9, 0, 0, this),
					new NetCallerModel(""));
			break;
		case 4:
			TcpProcessor.getInstance().addEvent(
					new TcpRequestEvent(windCode, 2,
							33554432,
							1, 0, 0, this),
					new NetCallerModel(""));
			break;
		default:
			break;
		}
	}

	/**
	 * Prefers the login date and falls back to today's date as a yyyyMMdd integer only when there
	 * is no login data. Login data with an empty date returns 0.
	 */
	private int GetCurrentDate() {
		AuthData authData = Skin.loginAuthData;
		int currentDate = 0;

		if (authData != null) {
			if (authData.date != null && authData.date.length() > 0) {
				currentDate = Integer.parseInt(authData.date);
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

	// 请求从今天往前推指定天数到今天的走势
	public void doTcpTreadLine(int Type) {

		// The start date is today shifted by Type through FunctionHelp.changeDate, and the end
		// date is today, so the request covers that span up to today.
		int sTime = FunctionHelp.changeDate(Integer.parseInt(FunctionHelp
				.getToday()), Type);
		TcpProcessor.getInstance().addEvent(
				new TcpRequestEvent(windCode, sTime, Integer
						.parseInt(FunctionHelp.getToday()), this),
				new NetCallerModel(""));

	}

	public void doTcpCurrentTrendLine() {
	}

	public void doRequestSpecialKline(int buttonType, int requestID) {
	}

	/**
	 * 订阅
	 * 
	 * @param windCode
	 */
	public void requestStockIndex(String windCode) {
		// The code must be non-null because it is compared against each status-bar index.
		this.windCode = windCode;
		// For codes listed in Skin.STATEBAR_INDEX, a request with the code in the second array is
		// sent first. Every code then gets the subscribe request with the code in the first array.
		for (int j = 0; j < Skin.STATEBAR_INDEX.length; j++) {
			if (windCode.equalsIgnoreCase(Skin.STATEBAR_INDEX[j])) {
				// 仅仅取消订阅行情 不取消订阅K线 -------------------------------------------
				Stock.SubscribeRequest(null, new String[] { this.windCode },
						_tcpMarketTime, new NetCallerModel(""), this);
			}
		}
		// 请求行情
		Stock.SubscribeRequest(new String[] { windCode }, null, _tcpMarketTime,new NetCallerModel(""), this);
	}

	/**
	 * 取消订阅
	 */
	public void unRequestStockIndex() {
		// 仅仅取消订阅行情 不取消订阅K线 -------------------------------------------
		Stock.SubscribeRequest(null, Skin.FilterStateSubCode(new String[] { this.windCode }),
				_tcpMarketTime, new NetCallerModel(""), this);
	}

	/**
	 * 每日分时成交图折线图
	 */
	public void requestDayTread() {
		// 分时图订阅
		TcpRequestEvent.getNewTrendRequestEvent(windCode, 0, 0, 0,
				new NetCallerModel(""), this);
	}

	/*
	 * 取消之前的行情和K线tcp请求
	 */
	public void unSubRequestData() {
		// Does nothing when no code is set; otherwise it queues two requests, one for the quote
		// indicators and one for the _tcpKline set.
		if (windCode != null) {
			TcpProcessor.getInstance().addEvent(
					new TcpRequestEvent(Skin.FilterStateSubCode(new String[] { windCode }),
							null, _tcpMarketTime, this),
					new NetCallerModel(""));
			TcpProcessor.getInstance().addEvent(
					new TcpRequestEvent(Skin.FilterStateSubCode(new String[] { windCode }),
							null, _tcpKline, this), new NetCallerModel(""));
		}

	}

	private int[] _tcpKline = { 1, 2, 3, 74, 5, 6, 7, 10, 8, 9, 59, 136 };

	public synchronized void dispose() {

		if (_windList != null)
			_windList.clear();
		_windList = null;
		// Clearing the code makes every callback guard fail, so data still in flight after
		// disposal is discarded.
		windCode = null;
		onDispose();

	}

	/**
	 * The isMask flag is not read. The quote goes to the interface before the trend is updated,
	 * and repainting comes last so it shows both changes.
	 */
	private void analysis(RealQuoteItem rt, boolean isMask) {
		if (inter != null)
			inter.updateData(rt, SpeedConst.REQ_MASKED_SUBUNSUB);
		analysisTread(rt);
		if (inter != null)
			inter.repaint();
	}

	private synchronized void analysisTread(RealQuoteItem rt) {
		for (int ijj = 0; ijj < rt.indicators.length; ijj++) {
			// 明细字段
			switch (rt.indicators[ijj]) {
			case 2:
				// 交易时间 STRUCT_PARAM_UPDATETIME
				this.currentTimeTread = (int) (rt.value[ijj]);
				break;
			case 141:
				// 141 关盘时间，分钟数换算为 HHmm00
				int closeTime = (int) rt.value[ijj];
				// The close time arrives in minutes. For example, 900 gives (900 % 1440) / 60 =
				// 15, which becomes 1500, plus 900 % 60 = 0, so the result is (1500 + 0) * 100 =
				// 150000.
				int hour = ((closeTime % 1440) / 60) * 100;
				int moment = closeTime % 60;
				this.timeCloseTime = (hour + moment) * 100;
				break;
			default:
				break;
			}
		}

		// 关盘时间 STRUCT_PARAM_CLOSETIME
		if (timeCloseTime > currentTimeTread) {
			for (int ijj = 0; ijj < rt.indicators.length; ijj++) {
				switch (rt.indicators[ijj]) {
				case 1:
					// 日期 STRUCT_PARAM_TRADEDATE
					if (newTrendData != null) {
						newTrendData.setDate((int) (rt.value[ijj]));
					}
					break;
				case 2:
					// 交易时间 STRUCT_PARAM_UPDATETIME
					if (newTrendData != null)
						newTrendData.setTime((int) (rt.value[ijj]));

					break;
				case 10:
					// 总手 STRUCT_PARAM_VOLUME
					if (!this.windCode.toLowerCase().endsWith(".fx"))
						if (newTrendData != null)
							newTrendData.setNewVolume((rt.value[ijj]),
									currentTimeTread);
					break;
				case 9:
					// 金额 STRUCT_PARAM_AMOUNT
					if (!this.windCode.toLowerCase().endsWith(".fx"))
						if (newTrendData != null)
							newTrendData.setNewAmount(rt.value[ijj],
									currentTimeTread);
					break;
				case 3:
					// 最新价 STRUCT_PARAM_NEWSETPRI
					if (newTrendData != null) {
						newTrendData.setNewPrice(rt.value[ijj]);
					}
					break;
				case 79:
					// 均价
					if (newTrendData != null) {
						newTrendData.setNewAvgPrice(rt.value[ijj]);
					}
					break;
				default:
					break;
				}
			}
		}
	}
}
