/*
 * Shows one stock's name and code above a small intraday chart whose data is handled by a
 * SimpleSpeedManager built over the chart and the top panel. The model field records the stock on
 * display, with code in a, name in b and type in c as the setters fill them. initView() takes the
 * first stock of Skin.currentOptionalGroup or shows dashes, the setStock overloads switch to a
 * given stock, and sub, unSub and dispose pass through to the manager, with unSub also run when
 * the view leaves the window.
 */
package wind.android.activity.optionalstock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import util.StringUtils;

import wind.adf.R;
import wind.android.activity.optionalstock.model.OptionalStockHistoryModel;
import wind.android.activity.optionalstock.speed.SimlpeTreadView;
import wind.android.activity.optionalstock.speed.SimpleSpeedManager;
import wind.android.model.SelfStockTreeGroupModel;
import wind.android.model.SelfStockTreeModel;
import wind.android.tools.Skin;

/**
 * 描述：  自选股简单分时图
 */
public class SimpleTrendView extends LinearLayout 
{
	private SimlpeTreadView simpletrendview;
	
	private TextView text_stockName;
	private TextView text_windcode;
	private TextView text_nowprice;
	private TextView text_change;
	private TextView text_changerate;
	private ImageView image_up_down;
	
	private Context context;
	private SimpleSpeedManager simpleSpeedManager;//分时图管理类
	private OptionalStockHistoryModel model;
	
	/**
	 * initView must run before initData, since the manager is built from views found in the
	 * inflated layout.
	 */
	public SimpleTrendView(Context context)
	{
		super(context);	
		initView(context);
		this.context = context;
		initData();
	}


	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		
		// When the chart is the second child of the inflated root, it is laid out over this view's
		// whole area rather than its inflated position.
		View view = getChildAt(0);
		if(null!=view){
			View innerView = ((LinearLayout)view).getChildAt(1);
			if(innerView == simpletrendview)
				simpletrendview.layout(0, 0, r - l, b - t);
		}
	}


	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the chart's subscription once the view is no longer in a window.
		if (null != simpleSpeedManager) {
			simpleSpeedManager.unSub();//退出取消订阅
		}
	}

	private void initData(){
		model=new OptionalStockHistoryModel();
		// Both arguments come from the layout inflated in initView, so this must follow it.
		simpleSpeedManager = new SimpleSpeedManager(simpletrendview,findViewById(R.id.relativeLayout_top));
	}
	
	private void initView(Context context) 
	{
		LayoutInflater.from(context).inflate(R.layout.optional_trend, this);
		text_stockName = findViewById(R.id.text_stockname);
		text_windcode = findViewById(R.id.text_windcode);
		text_nowprice = findViewById(R.id.text_nowprice);
		text_change = findViewById(R.id.text_change);
		text_changerate = findViewById(R.id.text_changerate);
		image_up_down = findViewById(R.id.image_up_down);
		
		simpletrendview = findViewById(R.id.simpletrendview);
		simpletrendview.setPaddingSimpleLine(StringUtils.dipToPx(20));
	}
	
	public SimpleTrendView(Context mContext, AttributeSet attrs) 
	{
		super(mContext, attrs);
		this.context = mContext;
		initView(mContext);
		initData();
	}
	/**
	 * With stocks in the current group, the first record is shown and the manager is pointed at
	 * its code; otherwise the chart is hidden, labels show red dashes, the subscription is stopped
	 * and the model's code and name are cleared.
	 */
	public void initView(){
		SelfStockTreeGroupModel currentGroup = Skin.currentOptionalGroup;
		if(currentGroup != null && currentGroup.records.length != 0){
			if(simpletrendview == null){//如果当前为空，新建一个
				initView(context);//简单分时图
			}
			SelfStockTreeModel nearbyStock = currentGroup.records[0];
			text_stockName.setText(nearbyStock.stockName);
			text_windcode.setText(nearbyStock.windCode);
			if (simpleSpeedManager != null) {
				simpletrendview.setVisibility(View.VISIBLE);
				simpleSpeedManager.cleanTime();
				simpleSpeedManager.changeWindCode(nearbyStock.windCode);
			}
			model.setA(nearbyStock.windCode);
			model.setB(nearbyStock.stockName);
			model.setC(nearbyStock.stockType);
		}else{
			if(simpletrendview != null){//自选股中没有股票时，去除原有分时图
				simpletrendview.setVisibility(View.GONE);
				// The chart stays in place, hidden, so a later call with stocks shows it again.
			}
			
			text_stockName.setText("--");
			text_windcode.setText("--");
			text_change.setText("--");
			text_change.setTextColor(0xfffa0000);
			text_nowprice.setText("--");
			text_nowprice.setTextColor(0xfffa0000);
			text_changerate.setText("--");
			text_changerate.setTextColor(0xfffa0000);
			image_up_down.setImageResource(wind.adf.R.drawable.stock_up);
			unSub();
			// An empty code makes sub() do nothing until another stock is set.
			model.setA("");
			model.setB("");
		}
	}
	
	private void updateIndicator()
	{
		
	}
	
	/**
	 * The passed object becomes the model itself, so later setters here change the caller's object
	 * too; a null argument changes nothing.
	 */
	public void setStock(OptionalStockHistoryModel optionalStockHistoryModel){
        if(null!=optionalStockHistoryModel){
        	text_stockName.setText(optionalStockHistoryModel.b);
        	text_windcode.setText(optionalStockHistoryModel.a);
        	if (simpleSpeedManager != null) {
				simpletrendview.setVisibility(View.VISIBLE);
				simpleSpeedManager.cleanTime();
				simpleSpeedManager.changeWindCode(optionalStockHistoryModel.a);
			}
        	model=optionalStockHistoryModel;
		}
	}
	
	/**
	 * Does nothing when the code matches the current one, letter case ignored; unlike the model
	 * overload it does not call cleanTime before switching.
	 */
	public void setStock(String windcode,String stockName){
		if(!windcode.equalsIgnoreCase(model.a)){
			text_windcode.setText(windcode);
			text_stockName.setText(stockName);
			
			if (simpleSpeedManager != null){
				simpletrendview.setVisibility(View.VISIBLE);
				simpleSpeedManager.changeWindCode(windcode);
			}
			model.setA(windcode);
			model.setB(stockName);
		}
	}

	/**
	 * Changes only the labels and the model; the chart manager keeps its code until sub or another
	 * setStock passes a new one.
	 */
	public void setStock(SelfStockTreeModel selfStockModel){
        if(null!=selfStockModel){
        	text_stockName.setText(selfStockModel.stockName);
        	text_windcode.setText(selfStockModel.windCode);
        	model.setA(selfStockModel.windCode);
			model.setB(selfStockModel.stockName);
			model.setC(selfStockModel.stockType);
		}
		
	}

	public void unSub() {
		if (null != simpleSpeedManager) {
			simpleSpeedManager.unSub();
		}
	}
	
	public void sub()
	{
		// Requires a non-empty code, so after the empty-group branch of initView nothing is
		// subscribed.
		if (null != simpleSpeedManager&&model!=null&&model.a.length()>0) 
		{
			simpletrendview.setVisibility(View.VISIBLE);
			simpleSpeedManager.sub(model.a);
		}
	}
	
	public void dispose()
	{
		if (null != simpleSpeedManager) 
		{
			simpleSpeedManager.dispose();
		}
	}
	
}
