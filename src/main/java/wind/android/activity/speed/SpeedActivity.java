/*
 * Shows one security's quote page. onCreate wires a SpeedManager (trend or K-line chart plus
 * title), a SpeedDetail panel, a SpeedNews list and an FQFactorNet for price adjustment to a
 * NewSpeedNetManager, then subscribes. Network data enters updateData wrapped in a TCPInvokeType
 * with its request type, and InvokeOnMainThread routes each type to the chart, the detail panel or
 * the transaction list. The first real-time snapshot sets up the page. After that the floating
 * buttons switch between trend and K-line, open the K-line settings panel, push the F9 view or add
 * to the watch list. onPause unsubscribes, and onResume subscribes again and re-requests the
 * K-line cycle in use.
 */
package wind.android.activity.speed;

import activity.MainUIActivity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import datamodel.TCPInvokeType;
import datamodel.network.DealIntradayData;
import datamodel.network.RealQuoteItem;
import datamodel.network.SpeedConst;
import datamodel.speed.NewKLineData;
import datamodel.speed.NewTrendData;

import listener.InvokeOnMainThreadListener;

import util.ToastTool;

import wind.adf.R;
import wind.android.activity.f9.SpeedF9View;
import wind.android.activity.optionalstock.OptionalStockEdit;
import wind.android.activity.speed.net.FQFactorNet;
import wind.android.activity.speed.net.NewInterfaceSpeed;
import wind.android.activity.speed.net.NewSpeedNetManager;
import wind.android.activity.speed.net.SpeedNetManager;
import wind.android.activity.speed.view.detail.SpeedDetail;
import wind.android.activity.speed.view.news.SpeedNews;
import wind.android.activity.speed.view.speedmanager.SpeedManager;
import wind.android.activity.speed.view.speedmanager.TitleView;
import wind.android.ui.PasteFunctionView;
import wind.app.WiAndroidAppDelegate;

/**
 * 个股行情页: 分时/K线, 右侧盘口明细和逐笔, 下方新闻, 浮动按钮条
 */
public class SpeedActivity extends BaseSpeedActivity implements NewInterfaceSpeed, InvokeOnMainThreadListener,
		PasteFunctionView.OptionalListener {
	private String windCode;
	private String windName;
	private int secType;
	private SpeedManager speedManager;
	private SpeedDetail speedDetail;
	private SpeedNews speedNews;
	private FQFactorNet fqNet;
	private NewSpeedNetManager netManager;
	private boolean hasQuote;
	/**
	 * Last K-line cycle requested, -1 before any; kept so a return to the K-line view or a resume
	 * asks for the same cycle.
	 */
	private int klineCycle = -1;

	public SpeedActivity(Context context, String windCode) {
		this(context, windCode, -1);
	}

	/**
	 * @param secType 市场列表的类型: 0 指数, 1 股票, 2 基金, 3 期货, 4 全球, 6 外汇, -1 未知
	 */
	public SpeedActivity(Context context, String windCode, int secType) {
		super(context);
		this.windCode = windCode;
		this.secType = secType;
		onCreate(null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentPage(R.layout.speed_activity);
		speed_view = findViewById(R.id.speed_view);
		speed_news = findViewById(R.id.speed_news_layout);
		speed_detail = findViewById(R.id.speed_detail);
		speed_view.setTag(windCode);
		speed_news.setTag(windCode);
		speed_detail.setTag(windCode);
		initSuper();
		pasteFunctionView.setOptionalListener(this);

		speedManager = new SpeedManager(speed_view, (TitleView) findViewById(R.id.speed_title));
		speedManager.initTread();
		// secType 0 (index) draws the detail panel in the F5 layout, and every other type in the
		// stock layout.
		speedDetail = new SpeedDetail(speed_detail, secType == 0 ? SpeedDetail.DRAW_F5 : SpeedDetail.DRAW_STOCK);
		// The news list gets a flag for codes ending in .HK, in any letter case.
		speedNews = new SpeedNews(speed_news, windCode.toUpperCase().endsWith(".HK"));
		fqNet = new FQFactorNet(windCode);
		// The adjustment factors are requested before the subscription and handed to the chart
		// manager.
		fqNet.request();
		speedManager.setFqNet(fqNet);
		netManager = new NewSpeedNetManager(this, windCode, SpeedNetManager._tcpMarketTime);
		speedManager.setRequestManager(netManager);
		speedManager.setDetailManager(speedDetail);
		// Starts the subscription; its replies come back through updateData.
		netManager.subData();
	}

	/**
	 * 网络线程的数据转到主线程处理
	 */
	@Override
	public void updateData(Object data, int type) {
		MainUIActivity.getMainController().sendMessage(this, new TCPInvokeType(type, data));
	}

	@Override
	public void repaint() {
		if (speedManager != null) {
			speedManager.repaint();
		}
	}

	@Override
	public void clean() {
		if (speedManager != null) {
			speedManager.clean();
		}
	}

	@Override
	public void InvokeOnMainThread(Object obj) {
		// speedManager is null after baseDispose, so late messages are dropped.
		if (speedManager == null) {
			return;
		}
		TCPInvokeType invoke = (TCPInvokeType) obj;
		Object data = invoke.getObject();
		int type = invoke.getInvokeType();
		if (type == SpeedConst.REQ_MASKED_SUBUNSUB) {
			RealQuoteItem item = (RealQuoteItem) data;
			if (!hasQuote) {
				// 第一次快照: 建分时和明细, 此后才可切K线和加自选
				hasQuote = true;
				windName = item.StockName;
				speedManager.setRealQuoteItem(item);
				speedDetail.updateCreateData(item);
				speedNews.setWindName(windName);
				pasteFunctionView.setVisibility(View.VISIBLE);
			}
			// Every masked snapshot, the first one included, also goes to the chart.
			speedManager.onMaskDataReceived(item, type);
		} else if (type == SpeedConst.REQ_SUBSCRIBE_INDICATORS) {
			speedManager.setUpdateRealQuoteItem((RealQuoteItem) data);
			speedDetail.updateSubDatas((RealQuoteItem) data);
		} else if (type == SpeedConst.REQ_FORMALIZED_TREND) {
			speedManager.onMaskDataReceived(data, type);
			speedManager.setNewTrendData((NewTrendData) data);
		} else if (data instanceof NewKLineData) {
			speedManager.onMaskDataReceived(data, type);
		} else if (data instanceof DealIntradayData) {
			speedDetail.upDateSubTransactionDetailData((DealIntradayData) data);
		}
	}

	@Override
	public void InvokeOnMainThread(int tag) {
	}

	@Override
	public void onOptionalClick(View view) {
		if (view == treadButton) {
			// isTread true means the trend chart is showing. The code switches to K-line, puts the
			// settings button back at position 1 of the strip, and asks for the last cycle, or
			// cycle 0 (daily) the first time.
			if (isTread) {
				speedManager.initKline();
				initTreadButton();
				pasteFunctionView.addAlone(setButton, 1);
				requestKlineCycle(klineCycle == -1 ? 0 : klineCycle);
			} else {
				// Going back to the trend chart closes the settings panel first, since its button
				// leaves the strip.
				hideDialog();
				speedManager.initTread();
				initKlineButton();
				pasteFunctionView.removeView(setButton);
			}
		} else if (view == setButton) {
			if (settingDailog.isVisibility()) {
				hideDialog();
			} else {
				settingDailog.setVisibility(View.VISIBLE);
				settingDailog.startAnimation(floatTreadKline, animinWidth, this);
			}
		} else if (view == textButton) {
			// The F9 view opens only for users authorised for F_MobileF9; others get a two-second
			// toast.
			if (WiAndroidAppDelegate.getMainController().isAuthorized("F_MobileF9")) {
				MainUIActivity.getMainController().pushView(new SpeedF9View(getContext(), windCode));
			} else {
				ToastTool.showToast("没有权限", 2000);
			}
		} else if (view == addButton) {
			new OptionalStockEdit(getContext()).addToOptional(windCode, windName);
		}
	}

	@Override
	public boolean getUnMoveState() {
		return true;
	}

	/**
	 * 关闭K线设置面板
	 */
	public void hideDialog() {
		if (settingDailog != null && settingDailog.isVisibility()) {
			settingDailog.endAnimation(floatTreadKline, animinWidth);
		}
	}

	/**
	 * @param klineType 5 五分钟, 9 六十分钟, 0 日, 1 周, 2 月
	 */
	public void requestKlineCycle(int klineType) {
		klineCycle = klineType;
		netManager.requestKlineCycle(klineType);
	}

	public void clearMove() {
		speedManager.clearMove();
	}

	public void setIndicator(int indicator) {
		speedManager.setIndicator(indicator);
	}

	public int getIndicator() {
		return speedManager.getIndicator();
	}

	public void setFqNetInt(int fq) {
		speedManager.setFqNetInt(fq);
	}

	public int getFqNetInt() {
		return speedManager.getFqNetInt();
	}

	public boolean isFq() {
		return fqNet.isFq();
	}

	/**
	 * @return 设置面板的周期行 0..4, 未选为 -1
	 */
	public int getKlineType() {
		return speedManager.getKlineType();
	}

	@Override
	public boolean keyBackEvent() {
		if (settingDailog != null && settingDailog.isVisibility()) {
			hideDialog();
			return true;
		}
		return false;
	}

	@Override
	protected void onPause() {
		netManager.unSubData();
	}

	@Override
	protected void onResume() {
		netManager.subData(true);
		netManager.setUpdateOnResume();
		// The cycle is asked for again only in the K-line view, and only once a cycle has been
		// chosen.
		if (!isTread && klineCycle != -1) {
			netManager.requestKlineCycle(klineCycle);
		}
	}

	@Override
	public void baseDispose() {
		// The network manager goes first, so no new data arrives while the views are torn down;
		// speedManager is then nulled as the disposed marker for InvokeOnMainThread.
		netManager.dispose();
		speedManager.dispose();
		speedDetail.dispose();
		speedNews.dispose();
		fqNet.dispose();
		speedManager = null;
		dispose();
	}
}
