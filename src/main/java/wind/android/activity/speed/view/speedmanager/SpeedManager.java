/*
 * Coordinates a daily K-line view and an intraday trend chart that share one container. It
 * switches which one is visible and feeds each from network callbacks. The constructor inflates
 * both views into the container, and initKline and initTread then toggle visibility, the title
 * container and the layout weight. onMaskDataReceived is the data entry point: quote items fill
 * market session times and reference prices on this object, later copied onto each formalized
 * trend data object, while K-line data goes straight to the K-line view. Most other public methods
 * forward to whichever view still exists and do nothing once dispose has cleared them.
 */
package wind.android.activity.speed.view.speedmanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import datamodel.network.RealQuoteItem;
import datamodel.network.SpeedConst;
import datamodel.network.WFTType;
import datamodel.speed.NewKLineData;
import datamodel.speed.NewTrendData;

import wind.adf.R;
import wind.android.activity.speed.net.FQFactorNet;
import wind.android.activity.speed.net.NewSpeedNetManager;
import wind.android.activity.speed.trendchart.TrendChartView;
import wind.android.activity.speed.view.detail.SpeedDetail;

/**
 * 控制每日分时和K线的控制类
 */
public class SpeedManager implements TrendChartView.TrendChartViewListener{

	private HDKlineView hdKlineView;// 日线
	private TrendChartView trendChartView;// 分时
	private ViewGroup parentTitle;
	private ViewGroup viewParent;// 分时日k图的容器
	/**
	 * Stays -1 until the first K-line data arrives, and getKlineType passes -1 through unchanged.
	 */
	private int klineType = -1;
	private String windCode;
	private float middleValue;
	private float todayHigh;
	private float todayLow;
	
	private NewSpeedNetManager manager;
	private SpeedDetail detail;
	/**
	 * Session times are set by the first quote item and never changed afterwards, because every
	 * branch that fills them leaves open or close nonzero.
	 */
	private int marketOpenTime;
	private int marketSuspendTime;
	private int marketResumeTime;
	private int marketCloseTime;
	private int secType;

	/**
	 * @param parent
	 *            分时日k图的容器
	 */
	public SpeedManager(ViewGroup parent,ViewGroup parent_Title) {
		viewParent = parent;
		parentTitle = parent_Title;
		// The container's tag must be a String, or this cast throws.
		windCode = (String) parent.getTag();
		initView();
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) viewParent.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Both layouts are inflated with a root, so they attach to viewParent, and the second call
		// returns viewParent itself rather than the inflated layout.
		inflater.inflate(R.layout.speed_kline, viewParent);
		LinearLayout view1 = (LinearLayout) inflater.inflate(R.layout.speed_tread, viewParent);
		if (null != view1) {
			// Child 0 and child 1 rely on viewParent being empty beforehand and on the inflate
			// order above; swapping the two inflate calls breaks these casts.
			hdKlineView = (HDKlineView) view1.getChildAt(0);
			trendChartView = (TrendChartView) view1.getChildAt(1);
			trendChartView.setListener(this);
			hdKlineView.setVisibility(View.GONE);
			hdKlineView.setTitleParent(parentTitle);
		}
	}

	public void initKline() {
		setFqNetInt(12);
		// The weight cast on the next line requires viewParent's parent to be a LinearLayout, and
		// viewParent is null after dispose, so this must not run after dispose.
		parentTitle.setVisibility(View.VISIBLE);
		((LinearLayout.LayoutParams) viewParent.getLayoutParams()).weight = 56;
		if (null != trendChartView) {
			trendChartView.setVisibility(View.GONE);
		}
		if (null != hdKlineView) {
			hdKlineView.setVisibility(View.VISIBLE);
		}
	}

	public void initTread(){
		parentTitle.setVisibility(View.GONE);
		((LinearLayout.LayoutParams) viewParent.getLayoutParams()).weight = 60;
		if (null != trendChartView) {
			trendChartView.setVisibility(View.VISIBLE);
		}
		if (null != hdKlineView) {
			hdKlineView.setVisibility(View.GONE);
		}
	}
	public void onMaskDataReceived(Object o, int type) {
		// Every data type, trend data included, is dropped while the title container is gone;
		// initTread hides it and initKline shows it.
		if (parentTitle.getVisibility()==View.GONE) {			
			return;
		}
		
		if (type == SpeedConst.REQ_MASKED_SUBUNSUB) {
			// These locals shadow the fields of the same name, and any indicator id absent from
			// the item leaves its local at 0.
			float marketOpenTime = 0,marketSuspendTime=0,marketResumeTime = 0,marketCloseTime = 0,prevClose=0,middlePrice=0;
			RealQuoteItem quoteItem = (RealQuoteItem) o;
			for (int i=0;i<quoteItem.indicators.length;i++) {
				switch (quoteItem.indicators[i]) {
				case 4:
					prevClose = quoteItem.value[i];
					if (null != hdKlineView) {
						hdKlineView.setPrePrice(prevClose);
					}
					break;
				case 6:
					todayHigh = quoteItem.value[i];
					break;				
				case 7:
					todayLow = quoteItem.value[i];
					break;
				case 75:
					middlePrice = quoteItem.value[i];
					break;
				case 138:
					marketOpenTime = quoteItem.value[i];
					break;
				case 139:
					marketSuspendTime = quoteItem.value[i];
					break;
				case 140:
					marketResumeTime = quoteItem.value[i];
					break;
				case 141:
					marketCloseTime = quoteItem.value[i];
					break;
				}
			}
			secType = quoteItem.SecType;
			if (this.marketOpenTime == 0 && this.marketCloseTime == 0) {
				// SecType 81 with no open time gets a fixed 360 to 1799 session with no midday
				// break.
				if (quoteItem.SecType == 81	&& (int)marketOpenTime == 0) {
					this.marketOpenTime = 360;// 6*60
					this.marketSuspendTime = 0;
					this.marketResumeTime = 0;
					this.marketCloseTime = 1799;
				} else if( (int)marketOpenTime ==0 && (int)marketCloseTime ==0){
					this.marketOpenTime = (int)marketOpenTime;
					this.marketSuspendTime = (int)marketSuspendTime;
					this.marketResumeTime = (int)marketResumeTime;
					this.marketCloseTime =  24 * 60;
				}else {
					this.marketOpenTime = (int)marketOpenTime;
					this.marketSuspendTime = (int)marketSuspendTime;
					//-----------港股-------特殊处理
					if (WFTType.isHKStock(quoteItem.SecType)) {
						this.marketResumeTime = 780;
					}else {
						this.marketResumeTime = (int)marketResumeTime;
					}
					this.marketCloseTime = (int)marketCloseTime;
				}
			}
			// SecType 83 centres the chart on the id-75 value; every other type uses the previous
			// close.
			if (quoteItem.SecType==83) {
				middleValue = middlePrice;
			}else {
				middleValue = prevClose;
			}
		}else if (type == SpeedConst.REQ_FORMALIZED_TREND) {
			NewTrendData trendDataManager = (NewTrendData) o;
			trendDataManager.setMarketOpenTime(marketOpenTime);
			trendDataManager.setMarketSuspendTime(marketSuspendTime);
			trendDataManager.setMarketResumeTime(marketResumeTime);
			trendDataManager.setMarketCloseTime(marketCloseTime);
			// Zero or negative values are not applied, so the trend data keeps its own mid price,
			// high/low pair or type until a quote with positive values has arrived.
			if (middleValue>0) {
				trendDataManager.setMidPrice(middleValue);
			}
			if (todayHigh >0 && todayLow >0) {
				trendDataManager.setTodayHighLow(todayHigh,todayLow);
			}
			if(secType>0){
				trendDataManager.setSecType(secType);
			}
		}else if (type == 21) {
			if (null != hdKlineView) {
				hdKlineView.setListData((NewKLineData) o);
				klineType = ((NewKLineData) o).getKlineType();
			}
		}
		
	}

	public int getKlineType() {
		int ktype = 0;
		// Remaps the received K-line type to a local index, for example 9 becomes 1 and 0 becomes
		// 2; unlisted values such as 3 pass through.
		switch (klineType) {
		case 5:
			ktype = 0;
			break;
		case 2:
			ktype = 4;
			break;
		case 1:
			ktype = 3;
			break;
		case 0:
			ktype = 2;
			break;
		case 9:
			ktype = 1;
			break;
		default:
			ktype = klineType;
			break;
		}
		return ktype;
	}
	/**
	 * 设置复权
	 * 
	 * @param fq
	 */
	public void setFqNet(FQFactorNet fq) {
		if (null != hdKlineView) {
			hdKlineView.setFqNet(fq);
		}
	}

	/**
	 * 刷新分时图和日k图
	 */
	public void repaint() {
		if (null != trendChartView) {
			trendChartView.postInvalidate();
		}
		if (null != hdKlineView) {
			hdKlineView.repaint();
		}
	}

	/**
	 * 设置复权
	 * 
	 * @param i
	 */
	public void setFqNetInt(int i) {
		if (null != hdKlineView) {
			hdKlineView.setRehabilitation(i);
		}
	}

	/**
	 * 获得复权类型
	 */
	public int getFqNetInt() {
		if (null != hdKlineView) {
			return hdKlineView.getRehabilitation();
		}
		// -1 signals that no K-line view exists, either before inflation succeeds or after
		// dispose.
		return -1;
	}
	
	/**
	 * 获得指标类型
	 */
	public int getIndicator() {
		if (null != hdKlineView) {
			return hdKlineView.getIndicator();
		}
		return -1;
	}

	/**
	 * 设置指标类型
	 * 
	 * @param i
	 */
	public void setIndicator(int i) {
		if (null != hdKlineView) {
			hdKlineView.setIndicator(i);
		}
	}

	/**
	 * 释放资源
	 */
	public void dispose() {
		if (null != hdKlineView) {
			hdKlineView.dispose();
		}
		if (null != trendChartView) {
			trendChartView.dispose();
		}
		// After this the null checks turn the forwarding methods into no-ops.
		viewParent = null;
		hdKlineView = null;
		trendChartView = null;
	}

	public void closeProgressbar() {
		if (null != trendChartView) {
			trendChartView.closeProgressBar();
		}
	}

	/*
	 * 设置RealQuote初始化实时行情分时所要用的数据 @param realItem
	 */
	public void setRealQuoteItem(RealQuoteItem realItem) {
		if (null != trendChartView) {
			trendChartView.setRealQuoteItem(realItem);
		}
	}

	public void setNewTrendData(NewTrendData realItem) {
		if (null != trendChartView) {
			trendChartView.setNewTrendData(realItem);
		}
	}

	/*
	 * 设置LRealQuote实时交易分时所要用的数据 @param realItem
	 */
	public void setUpdateRealQuoteItem(RealQuoteItem realItem) {
		if (null != trendChartView) {
			trendChartView.setUpdateRealQuoteItem(realItem);
		}
	}

	/**
	 * 清除移动
	 */
	public void clearMove() {
		if (null != hdKlineView) {
			hdKlineView.clearMove();
		}
	}

	@Override
	public void onClickToDetail(String windCode) {
	}

	@Override
	public void onShowRealQuoteItem(RealQuoteItem realQuoteItem) {
		
	}

	@Override
	public void onShowUpdateRealQuoteItem(String stockCode, float newprice,
			float updownPrice, float updownPricePre, float open) {
		// An all-zero update triggers a full resubscribe, with clean running between unsubscribing
		// and subscribing again; it does nothing until setRequestManager has been called.
		if (newprice==0 && updownPrice==0 && updownPricePre==0 && manager!=null) {			
			manager.unSubData();
			clean();
			manager.subData();
		}
	}

	public void clean() {
		if (trendChartView!=null) {
			trendChartView.dispose();
		}
		if (detail!=null) {
			detail.clean();
		}
	}

	public void setRequestManager(NewSpeedNetManager manager) {
		this.manager = manager;
	}

	public void setDetailManager(SpeedDetail detailManager) {
		this.detail = detailManager;
	}
	public View getKlineView(){
		return hdKlineView;
	}
	public void childOnHover(View view, MotionEvent event){
		if (null != trendChartView) {
			trendChartView.childOnHover(view,event);
		}
	}
}
