/*
 * Base view for the fund screen that inflates a floating button bar and positions its children
 * relative to the main fund view each time layout runs. initSuperView must be called to inflate
 * the bar, and subclasses must assign fund_view, fund_left, fund_news and fund_detail before the
 * first layout, because onLayout reads them. onLayout measures these views as offsets from this
 * view's own origin, then places the float at the main view's left, puts the settings panel 280dp
 * wide at fund_left's top, and clamps the float's top once it has been moved.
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
import wind.android.activity.speed.fund.FundSettingDailog;
import wind.android.ui.PasteFunctionView;
import wind.android.ui.PasteImageView;
import wind.android.ui.UIRelativeLayout;

public class BaseFundActivity extends BaseHDActivity {
	// 浮动button文件、展示文件。闪电连接文件
	protected LinearLayout fund_view, fund_left;
	protected RelativeLayout fund_news;
	protected LinearLayout fund_detail;
	protected PasteImageView addButton, f11Button, setButton;
	protected UIRelativeLayout floatFund;
	protected PasteFunctionView pasteFunctionView;
	protected FundSettingDailog fundSettingDailog;

	// 获得坐标
	private int[] locationXY = new int[2];

	/*
	 * 设置滑动的距离
	 */
	protected int animinWidth;

	public static final int default_ZERO = -1;

	public BaseFundActivity(Context context) {
		super(context);
	}

	public void initSuperView() {
		initFloatButton();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		int childCount = getChildCount();
		int fundMainLeft = 0, fundMainTop = 0, fundDetailHeight = 0, fundDetailTop = 0, treadTop = 0;
		for (int i = 0; i < childCount; i++) {
			View childView = getChildAt(i);
			// The offsets are computed only in this branch, so main_fund_view must come before the
			// float and settings children in child order; otherwise those children are placed
			// using zeros.
			if (childView.getId() == R.id.main_fund_view) {// 主框架
				//根据主框架的坐标进而确定其他的坐标
				getLocationOnScreen(locationXY);
				int xScreen = locationXY[0];
				int yScreen = locationXY[1];
				fund_left.getLocationInWindow(locationXY);
				treadTop = locationXY[1] - yScreen;
				
				fund_view.getLocationInWindow(locationXY);
				fundMainLeft = locationXY[0] - xScreen;
				fundMainTop = locationXY[1] - yScreen;
				int menuWidth = fund_view.getMeasuredWidth();
				int menuHeight = fund_view.getMeasuredHeight();
				//底部滑动的距离
				fund_news.getLocationInWindow(locationXY);
				int newLeft = locationXY[0] - xScreen;
				int newsTop = locationXY[1] - yScreen;
				int newsWidth = fund_news.getMeasuredWidth();
				int newHeight = fund_news.getMeasuredHeight();
				//右侧布局
				fund_detail.getLocationInWindow(locationXY);
				int detailLeft = locationXY[0] - xScreen;
				fundDetailTop = locationXY[1] - yScreen;
				int detailWidth = fund_detail.getMeasuredWidth();
				fundDetailHeight = fund_detail.getMeasuredHeight();
			} else if (childView.getId() == R.id.float_fund_tread) {
				//判断按钮的是否开放
				((UIRelativeLayout) childView).initTLeft(fundMainLeft);
				((UIRelativeLayout) childView).initTTop(0);
				int right = ((UIRelativeLayout) childView).getTLeft() + childView.getMeasuredWidth();
				int bottom = ((UIRelativeLayout) childView).getTTop() + childView.getMeasuredHeight();
				childView.layout(((UIRelativeLayout) childView).getTLeft(), ((UIRelativeLayout) childView).getTTop(), right, bottom);
			} else if (childView.getId() == R.id.fund_setting_view) {
				// The settings panel starts at fund_left's left and top offsets and is a fixed
				// 280dp wide, whatever width it measured.
				int l1 = fundMainLeft;
				int t1 = treadTop;
				int r1 = l1 + StringUtils.dipToPx(280);
				animinWidth = r1 - l1;
				int b1 = t1 + childView.getMeasuredHeight();
				childView.layout(l1, t1, r1, b1);
			}
			//滑动后的布局
			if (childView.getId() == R.id.float_fund_tread && ((UIRelativeLayout) childView).isMove()) {
				int l2 = ((UIRelativeLayout) childView).getTLeft();
				int t2 = ((UIRelativeLayout) childView).getTTop() + (int) ((UIRelativeLayout) childView).getYScreen();
				if (treadTop >= t2) {
					t2 = fundMainTop;
				} else if (t2 >= fundDetailTop + fundDetailHeight - childView.getMeasuredHeight()) {
					t2 = fundDetailTop + fundDetailHeight - childView.getMeasuredHeight();
				}
				((UIRelativeLayout) childView).setTTop(t2);
				int r2 = l2 + childView.getMeasuredWidth();
				int b2 = t2 + childView.getMeasuredHeight();
				childView.layout(l2, t2, r2, b2);
			}
		}

	}

	/**
	 * 构造floatFund
	 */
	private void initFloatButton() {
		// The inflated layout is attached to this view, and the float is taken as child index 1,
		// so exactly one child must already be present.
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		//layout xml
		inflater.inflate(R.layout.fund_float_button, this);
		
		//识别xml中的标签
		floatFund = (UIRelativeLayout) this.getChildAt(1);
		//浮动按钮
		pasteFunctionView = floatFund.findViewById(R.id.pasteFunctionView);
		// The bar starts hidden; the buttons are added to it while it is gone.
		pasteFunctionView.setVisibility(View.GONE);
		
		f11Button = new PasteImageView(context);
		f11Button.setBackResourceId(R.drawable.sidebar_speed_detail, R.drawable.sidebar_speed_detail_click);
		setButton = new PasteImageView(context);
		setButton.setBackResourceId(R.drawable.sidebar_speed_set, R.drawable.sidebar_speed_set_click);
		addButton = new PasteImageView(context);
		addButton.setBackResourceId(R.drawable.sidebar_speed_add, R.drawable.sidebar_speed_add_click);

		// Bar order is f11, set, then add.
		pasteFunctionView.addAlone(f11Button);
		pasteFunctionView.addAlone(setButton);
		pasteFunctionView.addAlone(addButton);
		floatFund.setBaseActivity(this);
		
		//设置对话框
		fundSettingDailog = new FundSettingDailog(this);

		/*
		 * 当前未登陆状态显示问题
		 */
		String loginName = DBBase.getInstance().getKeyValue("_loginName");
		// With no stored login name, the f11 button is taken out of the bar.
		if (TextUtils.isEmpty(loginName)) {
			pasteFunctionView.removeView(f11Button);
		}
	}
}
