/*
 * Shows one fund's quote page. onCreate builds the trend chart (FundSpeed), the detail panel and
 * the news list, then asks FundNetManager for the fund's index data. Replies arrive in updateData
 * and onTrendDataBack and are handed to the main controller, which brings them to
 * InvokeOnMainThread. There an Object[] fills the detail panel, a TrendInfo fills the chart, and
 * the int form only closes the chart's progress. The first Object[] supplies the name and fund
 * type, and only then is the default one-year trend requested, because the trend request passes
 * fundType.
 */
package wind.android.activity.speed;

import activity.MainUIActivity;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import eventinterface.TouchEventListener;

import java.util.ArrayList;
import java.util.Calendar;

import listener.InvokeOnMainThreadListener;

import wind.adf.R;
import wind.android.activity.optionalstock.OptionalStockEdit;
import wind.android.activity.speed.fund.FundF11Activity;
import wind.android.activity.speed.fund.FundSpeed;
import wind.android.activity.speed.fund.business.TendencyDataBo;
import wind.android.activity.speed.fund.lister.ITrendDataListener;
import wind.android.activity.speed.fund.model.FundError;
import wind.android.activity.speed.fund.model.TrendInfo;
import wind.android.activity.speed.net.FundNetManager;
import wind.android.activity.speed.net.InterfaceFund;
import wind.android.activity.speed.view.detail.SpeedDetail;
import wind.android.activity.speed.view.news.SpeedNews;
import wind.android.activity.speed.view.speedmanager.FunctionHelp;
import wind.android.ui.PasteFunctionView;
import wind.android.ui.UIButtomPopView;

/**
 * 基金行情页: 业绩走势(对比基准), 基金明细和评级, 下方新闻, 浮动按钮条
 */
public class FundActivity extends BaseFundActivity implements InterfaceFund, ITrendDataListener,
		InvokeOnMainThreadListener, PasteFunctionView.OptionalListener, TouchEventListener {
	/** 周期行 0..5: 季度, 半年, 一年, 三年, 五年, 成立以来 */
	private static final float[] INTERVAL_YEARS = { 0.25f, 0.5f, 1, 3, 5, 100 };
	/**
	 * Row of INTERVAL_YEARS used for the first trend request: one year.
	 */
	private static final int ONE_YEAR = 2;
	/** 周期弹出框的今年以来: 从今年1月1日起 */
	public static final int THIS_YEAR = 6;
	private String windCode;
	private String fundName;
	private String fundType = "";
	/**
	 * -1 until a cycle has been requested; after that, the row last passed to rquestCycle.
	 */
	private int requestType = -1;
	private Object[] fundData;
	private UIButtomPopView cyclePop;
	private FundSpeed fundSpeed;
	private SpeedDetail speedDetail;
	private SpeedNews speedNews;

	public FundActivity(Context context, String windCode) {
		super(context);
		this.windCode = windCode;
		onCreate(null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentPage(R.layout.fund_activity);
		fund_left = findViewById(R.id.fund_left);
		fund_view = findViewById(R.id.fund_view);
		fund_news = findViewById(R.id.fund_news);
		fund_detail = findViewById(R.id.fund_detail);
		fund_view.setTag(windCode);
		fund_news.setTag(windCode);
		fund_detail.setTag(windCode);
		initSuperView();
		pasteFunctionView.setOptionalListener(this);
		cyclePop = findViewById(R.id.fund_cycle_pop);
		cyclePop.setFundActivity(this);
		cyclePop.setTouchListener(this);

		fundSpeed = new FundSpeed(fund_view);
		fundSpeed.showProgress();
		speedDetail = new SpeedDetail(fund_detail, SpeedDetail.DRAW_FUND);
		speedNews = new SpeedNews(fund_news, false);
		new FundNetManager(this, windCode).requestFundIndex();
	}

	/**
	 * data: 0 行情{81,230,243}, 1 基金概况行, 2 评级行, 3 基金类别行
	 */
	@Override
	public void updateData(Object[] data) {
		// Cached so that repaint can send the same rows again without a new request.
		fundData = data;
		MainUIActivity.getMainController().sendMessage(this, data);
	}

	@Override
	public void repaint() {
		if (fundData != null) {
			MainUIActivity.getMainController().sendMessage(this, fundData);
		}
	}

	@Override
	public void onTrendDataBack(TrendInfo trendinfo, String tag) {
		if (trendinfo != null) {
			MainUIActivity.getMainController().sendMessage(this, trendinfo);
		} else {
			// A null trend sends the int 0, which only closes the chart's progress and leaves the
			// last chart in place.
			MainUIActivity.getMainController().sendMessage(this, 0);
		}
	}

	@Override
	public void onTrendDataError(FundError error, String info) {
		MainUIActivity.getMainController().sendMessage(this, 0);
	}

	@Override
	public void InvokeOnMainThread(Object obj) {
		// speedDetail is null after baseDispose, so messages that arrive later are dropped here.
		if (speedDetail == null) {
			return;
		}
		if (obj instanceof TrendInfo) {
			fundSpeed.setData((TrendInfo) obj);
			return;
		}
		Object[] data = (Object[]) obj;
		speedDetail.setData(data);
		if (fundName == null) {
			// 第一次: 名称和类别到齐后才取走势(封闭式基金的走势行排列不同)
			fundName = (String) ((ArrayList) data[1]).get(1);
			fundType = (String) ((ArrayList) data[3]).get(0);
			speedNews.setWindName(fundName);
			// The button strip appears only now, so the add button always has a fund name to pass.
			pasteFunctionView.setVisibility(View.VISIBLE);
			// A cycle the user picked from the pop-up before the first data arrived is kept, not
			// overridden.
			if (requestType == -1) {
				rquestCycle(ONE_YEAR);
			}
		}
	}

	@Override
	public void InvokeOnMainThread(int tag) {
		if (fundSpeed != null) {
			fundSpeed.closeProgress();
		}
	}

	/**
	 * 取一个周期的走势
	 */
	public void rquestCycle(int index) {
		requestType = index;
		fundSpeed.showProgress();
		// THIS_YEAR turns the days already past this year into years: on day 74 that is 73 /
		// 365.25, about 0.2 years, and on 1 January it is 0. Other rows read INTERVAL_YEARS, where
		// 100 years stands for since inception.
		TendencyDataBo.getInstance().getHorizontalScreenTrendData(windCode, FunctionHelp.getToday(), index == THIS_YEAR
				? (Calendar.getInstance().get(Calendar.DAY_OF_YEAR) - 1) / 365.25f : INTERVAL_YEARS[index], fundType, this);
	}

	public int getRequestType() {
		return requestType;
	}

	@Override
	public void touchEvent(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			cyclePop.show();
		}
	}

	@Override
	public void onOptionalClick(View view) {
		if (view == f11Button) {
			MainUIActivity.getMainController().pushView(new FundF11Activity(getContext(), windCode));
		} else if (view == setButton) {
			// The set button toggles the settings panel: an open panel closes with an animation, a
			// closed one opens with one.
			if (fundSettingDailog.isVisibility()) {
				hideDialog();
			} else {
				fundSettingDailog.setVisibility(View.VISIBLE);
				fundSettingDailog.startAnimation(floatFund, animinWidth, this);
			}
		} else if (view == addButton) {
			new OptionalStockEdit(getContext()).addToOptional(windCode, fundName);
		}
	}

	@Override
	public boolean getUnMoveState() {
		return true;
	}

	/**
	 * 关闭周期设置面板
	 */
	public void hideDialog() {
		if (fundSettingDailog != null && fundSettingDailog.isVisibility()) {
			fundSettingDailog.endAnimation(floatFund, animinWidth);
		}
	}

	@Override
	public boolean keyBackEvent() {
		// Back first closes an open settings panel and reports the key as handled; otherwise it is
		// left to the caller.
		if (fundSettingDailog != null && fundSettingDailog.isVisibility()) {
			hideDialog();
			return true;
		}
		return false;
	}

	@Override
	public void baseDispose() {
		speedNews.dispose();
		speedDetail.dispose();
		// Nulling speedDetail marks the page as disposed for InvokeOnMainThread.
		speedDetail = null;
	}
}
