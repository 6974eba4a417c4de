/*
 * Toggleable popup for choosing the chart indicator (ids 0, 1, 2, 4) and the price adjustment (ids
 * 10, 11, 12). The layout is inflated lazily on the first show. Each time the popup opens it
 * copies the current choices from the SpeedActivity passed to setSpeedParent, so that setter
 * should be called before show for the highlights to match. Touching an option highlights it at
 * once and writes it back to the activity on ACTION_UP.
 */
package wind.android.activity.speed.view.speedmanager;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import eventinterface.TouchEventListener;

import ui.UIButton;
import ui.screen.UIScreen;

import wind.adf.R;
import wind.android.activity.speed.SpeedActivity;
import wind.android.ui.SettingItemView;

/**
 * 
 * @Description: 主图指标选择弹出框
 */
public class DailogSetting implements TouchEventListener {

	/**
	 * Width given to each adjustment item; on a 1080 px wide screen, 1080 * 3 / 20 - 10 = 152 px.
	 */
	private final int itemHeight = (UIScreen.screenWidth * 3 / 20) - 10;

	private UIButton pwExchange;// 普通k线
	private UIButton pwMacd;
	private UIButton pwRsi;
	private UIButton pwKdj;
	private SettingItemView fqForword;// 前复权
	private SettingItemView fqNoword;// 不复权
	private SettingItemView fqBack;// 后复权
	private View popView;
	private PopupWindow window;
	private int popHeight;
	private int popLeft;
	private int popTop;
	private int popWidth;
	/**
	 * Tracks whether the popup is meant to be open; show flips it and the dismiss listener resets
	 * it.
	 */
	private boolean isOpenPop = false;
	private ViewGroup parent;
	private SpeedActivity speedParent;

	public DailogSetting(ViewGroup parent) {
		this.parent = parent;
	}

	/**
	 * 类 名称:DailogSetting
	 * Description: 初始化布局
	 */
	private void initLayout() {
		// The ids assigned below are the values tested by the switch statements in
		// setSelectedMacd, setSelectedFQ and touchEvent. Changing one means changing those cases
		// and the values SpeedActivity returns.
		LayoutInflater inflater = (LayoutInflater) parent.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popView = inflater.inflate(R.layout.speed_dailogl_setting, null);

		this.fqForword = popView
				.findViewById(R.id.landscape_popupwindow_forword);
		this.fqForword.setResource(R.drawable.set_icon1,
				R.drawable.set_icon1_click, R.drawable.set_icon3_hide);
		this.fqForword.setTouchEventListener(this);
		this.fqForword.setId(11);
		this.fqForword.getLayoutParams().width = this.itemHeight;

		this.fqNoword = popView
				.findViewById(R.id.landscape_popupwindow_noforword);
		this.fqNoword.setResource(R.drawable.set_icon1,
				R.drawable.set_icon1_click, R.drawable.set_icon3_hide);
		this.fqNoword.setTouchEventListener(this);
		this.fqNoword.setId(12);
		this.fqNoword.getLayoutParams().width = this.itemHeight;

		this.fqBack = popView
				.findViewById(R.id.landscape_popupwindow_backforword);
		this.fqBack.setResource(R.drawable.set_icon3,
				R.drawable.set_icon3_click, R.drawable.set_icon1_hide);
		this.fqBack.setTouchEventListener(this);
		this.fqBack.setId(10);
		this.fqBack.getLayoutParams().width = this.itemHeight;

		pwExchange = popView.findViewById(R.id.setting_exchange);
		pwExchange.setTouchListener(this);
		pwExchange.setId(0);
		pwExchange.setFocus(true);// 默认选中
		pwMacd = popView.findViewById(R.id.setting_macd);
		pwMacd.setTouchListener(this);
		pwMacd.setId(2);
		pwRsi = popView.findViewById(R.id.setting_rsi);
		pwRsi.setTouchListener(this);
		pwRsi.setId(4);
		pwKdj = popView.findViewById(R.id.setting_kdj);
		pwKdj.setTouchListener(this);
		pwKdj.setId(1);

	}

	public void setSpeedParent(SpeedActivity speedParent) {
		this.speedParent = speedParent;
	}

	/**
	 * Highlights exactly one indicator button for the given id. Ids outside 0, 1, 2 and 4, and
	 * calls made before the layout exists, change nothing.
	 */
	public void setSelectedMacd(int index) {
		if (pwExchange != null && pwMacd != null && pwRsi != null && pwKdj != null) {
			switch (index) {
			case 0:
				pwExchange.setSelected(true);
				pwExchange.setFocus(true);
				pwMacd.setSelected(false);
				pwMacd.setFocus(false);
				pwRsi.setSelected(false);
				pwRsi.setFocus(false);
				pwKdj.setSelected(false);
				pwKdj.setFocus(false);
				break;
			case 1:
				pwExchange.setSelected(false);
				pwExchange.setFocus(false);
				pwMacd.setSelected(false);
				pwMacd.setFocus(false);
				pwRsi.setSelected(false);
				pwRsi.setFocus(false);
				pwKdj.setSelected(true);
				pwKdj.setFocus(true);
				break;
			case 2:
				pwExchange.setSelected(false);
				pwExchange.setFocus(false);
				pwMacd.setSelected(true);
				pwMacd.setFocus(true);
				pwRsi.setSelected(false);
				pwRsi.setFocus(false);
				pwKdj.setSelected(false);
				pwKdj.setFocus(false);
				break;
			case 4:
				pwExchange.setSelected(false);
				pwExchange.setFocus(false);
				pwMacd.setSelected(false);
				pwMacd.setFocus(false);
				pwRsi.setSelected(true);
				pwRsi.setFocus(true);
				pwKdj.setSelected(false);
				pwKdj.setFocus(false);
				break;
			}
		}
	}

	/**
	 * Selects one adjustment option by id; any other id, including the indicator ids, leaves the
	 * options as they are.
	 */
	public void setSelectedFQ(int index) {
		switch (index) {
		case 10:
			this.fqForword.setSelected(false);
			this.fqNoword.setSelected(false);
			this.fqBack.setSelected(true);
			break;
		case 11:
			this.fqForword.setSelected(true);
			this.fqNoword.setSelected(false);
			this.fqBack.setSelected(false);
			break;
		case 12:
			this.fqForword.setSelected(false);
			this.fqNoword.setSelected(true);
			this.fqBack.setSelected(false);
			break;
		case 100:// 不支持复权,选中不复权并禁用全部复权选项
			this.fqForword.setSelected(false);
			this.fqNoword.setSelected(true);
			this.fqBack.setSelected(false);
			this.fqForword.setEnabled(false);
			this.fqNoword.setEnabled(false);
			this.fqBack.setEnabled(false);
			break;
		}
	}

	public void show() {
		// 切换弹出窗口的显示状态
		isOpenPop = !isOpenPop;
		// Because the dismiss listener resets isOpenPop, a popup closed some other way still opens
		// on the next call instead of needing two calls.
		if (isOpenPop) {
			popAwindow();
		} else {
			if (window != null) {
				window.dismiss();
			}
		}
	}

	/**
	 * 类 名称:DailogSetting Description: 弹出窗口
	 */
	private void popAwindow() {
		// 计算参数
		popLeft = (UIScreen.screenWidth / 6);
		// Centers the popup: on a 1080 x 1920 screen it is 720 x 960 at (180, 480), with equal
		// margins on each side.
		popTop = UIScreen.screenHeight / 4;

		popWidth = UIScreen.screenWidth * 2 / 3;
		popHeight = UIScreen.screenHeight / 2;

		// The views are built once and reused until dismissPopWindow clears window; the next open
		// after that inflates a fresh layout.
		if (window == null) {
			initLayout();
			window = new PopupWindow(popView, popWidth, popHeight);
		}
		window.setBackgroundDrawable(parent.getResources().getDrawable(R.drawable.speed_pop_bg));
		window.setFocusable(true);
		window.setOutsideTouchable(false);
		// Keeps the toggle in step when the popup closes for any reason.
		window.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				isOpenPop = false;
			}
		});
		// A value of -1 from the activity means no choice: the indicator falls back to 0 and the
		// adjustment to 12.
		if (speedParent != null) {
			setSelectedMacd((speedParent.getIndicator() == -1 ? 0 : speedParent.getIndicator()));
			if (speedParent.isFq()) {
				// Re-enables the options in case an earlier opening disabled them through case
				// 100.
				fqForword.setEnabled(true);
				fqNoword.setEnabled(true);
				fqBack.setEnabled(true);
				setSelectedFQ(speedParent.getFqNetInt() == -1 ? 12 : speedParent.getFqNetInt());
			} else
				setSelectedFQ(100);
		}

		window.update();
		int arr[] = new int[2];
		parent.getLocationOnScreen(arr);
		window.showAtLocation(parent, Gravity.TOP | Gravity.LEFT, popLeft, popTop);
	}

	public void close() {
		dismissPopWindow();
	}

	/**
	 * 撤销弹出的窗口
	 */
	public void dismissPopWindow() {
		if (window != null && window.isShowing()) {
			window.dismiss();
			window = null;
		}
	}

	@Override
	public void touchEvent(View sender, MotionEvent event) {
		int action = event.getAction();
		// 10000 matches no case, so a null sender or a failed id lookup highlights nothing and
		// sends nothing.
		int i = 10000;
		if (sender != null)
			try {
				i = sender.getId();
			} catch (Exception e) {
			}
		// Both groups are updated on every action so the highlight follows the finger; each call
		// ignores ids from the other group.
		setSelectedMacd(i);
		setSelectedFQ(i);
		// The choice is written to the activity only when the finger lifts.
		if (action != MotionEvent.ACTION_UP) {
			return;
		}
		switch (i) {
		case 1:
			if (speedParent != null)
				speedParent.setIndicator(1);
			break;
		case 2:
			if (speedParent != null)
				speedParent.setIndicator(2);
			break;
		case 4:
			if (speedParent != null)
				speedParent.setIndicator(4);
			break;
		case 0:
			if (speedParent != null)
				speedParent.setIndicator(0);
			break;
		case 10:
			if (speedParent != null)
				speedParent.setFqNetInt(10);
			break;
		case 11:
			if (speedParent != null)
				speedParent.setFqNetInt(11);
			break;
		case 12:
			if (speedParent != null)
				speedParent.setFqNetInt(12);
			break;
		}
	}

	public void dispose() {
		// close releases the window before the view references are cleared.
		close();
		fqForword = null;
		fqNoword = null;
		fqBack = null;
		pwExchange = null;
		pwMacd = null;
		pwRsi = null;
		pwKdj = null;
		speedParent = null;
		window = null;
		popView = null;
		parent = null;
	}

}
