/*
 * Base view for the speed screen, with a floating trend/k-line button bar whose children are
 * positioned relative to the main speed view on each layout. initSuper inflates the bar and must
 * be called before layout, and subclasses must assign speed_view, speed_news and speed_detail,
 * which onLayout reads. onLayout measures those views as offsets from this view's origin, places
 * the float at x 0, puts the settings panel 280dp wide at the main view's top, and clamps a moved
 * float vertically. treadButton switches between two icon pairs, and isTread records which pair is
 * showing. dispose drops the view references, after which layout must not run again.
 */
package wind.android.activity.speed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import database.DBBase;

import util.StringUtils;

import wind.adf.R;
import wind.android.activity.BaseHDActivity;
import wind.android.activity.speed.view.speedmanager.SettingDailog;
import wind.android.ui.PasteFunctionView;
import wind.android.ui.PasteImageView;
import wind.android.ui.UIRelativeLayout;

public class BaseSpeedActivity extends BaseHDActivity {
	// 浮动button文件、展示文件。闪电连接文件
	protected LinearLayout speed_view;
	protected RelativeLayout speed_news;
	protected LinearLayout speed_detail;
	protected PasteImageView addButton, treadButton, textButton, setButton;
	protected UIRelativeLayout floatTreadKline;
	protected PasteFunctionView pasteFunctionView;
	protected SettingDailog settingDailog;

	//是否移动到底部
	protected boolean isTread;
	
	// 获得坐标
	private int[] locationXY = new int[2];

	/*
	 * 设置滑动的距离
	 */
	protected int animinWidth;

	public static final int default_ZERO = -1;

	public BaseSpeedActivity(Context context) {
		super(context);
	}

	public void initSuper() {
		initFloatButton();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		int childCount = getChildCount();
		int speedMainLeft = 0, speedMainTop = 0, speedDetailHeight = 0, speedDetailTop = 0;
		for (int i = 0; i < childCount; i++) {
			View childView = getChildAt(i);
			// The offsets are computed only in this branch, so main_speed_view must precede the
			// float and settings children in child order.
			if (childView.getId() == R.id.main_speed_view) {// 主框架
                //根据主框架的坐标进而确定其他的坐标
                getLocationOnScreen(locationXY);
                int xScreen = locationXY[0];
                int yScreen = locationXY[1];
                speed_view.getLocationInWindow(locationXY);
                speedMainLeft = locationXY[0] - xScreen;
                speedMainTop = locationXY[1] - yScreen;
                int menuWidth = speed_view.getMeasuredWidth();
                int menuHeight = speed_view.getMeasuredHeight();
                //底部滑动的距离
                speed_news.getLocationInWindow(locationXY);
                int newLeft = locationXY[0] - xScreen;
                int newsTop = locationXY[1] - yScreen;
                int newsWidth = speed_news.getMeasuredWidth();
                int newHeight = speed_news.getMeasuredHeight();
                //右侧布局
                speed_detail.getLocationInWindow(locationXY);
                int detailLeft = locationXY[0] - xScreen;
                speedDetailTop = locationXY[1] - yScreen;
                int detailWidth = speed_detail.getMeasuredWidth();
                speedDetailHeight = speed_detail.getMeasuredHeight();
			} else if (childView.getId() == R.id.float_kline_tread) {//查看趋势，k线的按钮
				//判断按钮的是否开放
				speedMainLeft = 0;
				int l1 = speedMainLeft;
				((UIRelativeLayout) childView).initTLeft(l1);
				int t1 = 0;
				((UIRelativeLayout) childView).initTTop(t1);
				int right = ((UIRelativeLayout) childView).getTLeft() + childView.getMeasuredWidth();
				int bottom = ((UIRelativeLayout) childView).getTTop() + childView.getMeasuredHeight();
				childView.layout(((UIRelativeLayout) childView).getTLeft(), ((UIRelativeLayout) childView).getTTop(), right, bottom);
			} else if (childView.getId() == R.id.speed_setting_view) {
				int l1 = speedMainLeft;
				// The settings panel sits at the main view's top and is a fixed 280dp wide.
				int t1 = speedMainTop;
				int r1 = l1 + StringUtils.dipToPx(280);
				animinWidth = r1 - l1;
				int b1 = t1 + childView.getMeasuredHeight();
				childView.layout(l1, t1, r1, b1);
			}
			//滑动后的布局
			if (childView.getId() == R.id.float_kline_tread && ((UIRelativeLayout) childView).isMove()) {
				int l2 = ((UIRelativeLayout) childView).getTLeft();
				// The target top is the stored top plus the float's Y offset. Anything at or above
				// the main view's top snaps to it, and anything lower than the detail bottom minus
				// the float height is held there; with a detail top of 100, a height of 500 and a
				// float 60 high, 600 becomes 540.
				int t2 = ((UIRelativeLayout) childView).getTTop() + (int) ((UIRelativeLayout) childView).getYScreen();
				if (speedMainTop >= t2) {
					t2 = speedMainTop;
				} else if (t2 >= speedDetailTop + speedDetailHeight - childView.getMeasuredHeight()) {
					t2 = speedDetailTop + speedDetailHeight - childView.getMeasuredHeight();
				}
				((UIRelativeLayout) childView).setTTop(t2);
				int r2 = l2 + childView.getMeasuredWidth();
				int b2 = t2 + childView.getMeasuredHeight();
				childView.layout(l2, t2, r2, b2);
			}
		}

	}

	public void setVisibleButton(boolean is) {
	}

	/**
	 * 构造floatTreadKline
	 */
	private void initFloatButton() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		//layout xml
		inflater.inflate(R.layout.speed_float_button, this);
		
		
		//识别xml中的标签
		floatTreadKline = (UIRelativeLayout) this.getChildAt(1);
		//浮动按钮
		pasteFunctionView = floatTreadKline.findViewById(R.id.pasteFunctionView);
		pasteFunctionView.setVisibility(View.GONE);
		
		treadButton = new PasteImageView(context);
		// The trend icons are set here, which also sets isTread to true before the bar is filled.
		initKlineButton();	//初始化按钮的背景图片
		
		textButton = new PasteImageView(context);
		textButton.setBackResourceId(R.drawable.sidebar_speed_detail, R.drawable.sidebar_speed_detail_click);
		setButton = new PasteImageView(context);
		setButton.setBackResourceId(R.drawable.sidebar_speed_set, R.drawable.sidebar_speed_set_click);
		addButton = new PasteImageView(context);
		addButton.setBackResourceId(R.drawable.sidebar_speed_add, R.drawable.sidebar_speed_add_click);

		// Bar order is tread, text, then add.
		pasteFunctionView.addAlone(treadButton);
		pasteFunctionView.addAlone(textButton);
		pasteFunctionView.addAlone(addButton);
		
		
		//设置对话框
		settingDailog = new SettingDailog(this);
		// The float is linked to this view after the dialog exists.
		floatTreadKline.setBaseActivity(this);
		
		/*
		 * 当前未登陆状态显示问题
		 */
		String loginName = DBBase.getInstance().getKeyValue("_loginName");
		// With no stored login name, the text button is taken out of the bar.
		if (TextUtils.isEmpty(loginName)) {
			pasteFunctionView.removeView(textButton);
		}
	}

	/**
	 * 移出到底部的按钮
	 */
	protected void initTreadButton() {
		// Switches treadButton to the k-line icons and clears isTread; initKlineButton reverses
		// both.
		treadButton.setBackResourceId(R.drawable.sidebar_speed_kline, R.drawable.sidebar_speed_kline_click);
		isTread = false;
	}

	/**
	 * 从底部移出的按钮
	 */
	protected void initKlineButton() {
		treadButton.setBackResourceId(R.drawable.sidebar_speed_trend, R.drawable.sidebar_speed_trend_click);
		isTread = true;
	}
	
	/**
	 * 清理按钮和视图的引用
	 */
	public void dispose(){
		// After these are cleared, onLayout would dereference null fields, including locationXY,
		// so this view must not be laid out again.
		treadButton = null;
		textButton = null;
		setButton = null;
		addButton = null;
		speed_view = null;
		speed_news = null;
		speed_detail = null;
		// The null check covers a view whose initSuper never ran.
		if(floatTreadKline != null)
			floatTreadKline.dispose();
		locationXY = null;
	}
}
