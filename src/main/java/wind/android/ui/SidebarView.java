/*
 * Builds a vertical sidebar: the upper half holds fixed back, home and search buttons, and the
 * lower half holds caller-supplied item buttons, each followed by a pair of one-pixel divider
 * lines. Every button click goes to onClick, which sends a back key, returns the tab bar to index
 * 0, opens the search panel, or forwards the click to the listener given to addItems. The main
 * controller's leftPopWindow is shared state: changeLeftPopWindow swaps its single child and
 * slides it in, while hidePopWindow and the transOut end handler hide it and dispose a
 * BaseActivity child. currentSelectView remembers the last clicked view so its selected state can
 * be cleared later.
 */
package wind.android.ui;

import activity.BaseActivity;
import activity.MainUIActivity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import controller.StackController;

import ui.ViewSelector;

import util.StringUtils;

import wind.adf.R;
import wind.android.activity.news.NewsFontListView;
import wind.android.activity.news.NewsShareListView;
import wind.android.activity.optionalstock.view.OptionalFuncView;
import wind.android.activity.optionalstock.view.OptionalListView;
import wind.android.activity.search.StockSearchActivity;
import wind.android.activity.speed.FundActivity;
import wind.android.activity.speed.SpeedActivity;
import wind.android.customview.NavigationBar;
import wind.app.WiAndroidAppDelegate;

/**
 * 自定义的SidebarView
 *
 */
public class SidebarView extends LinearLayout implements View.OnClickListener {
	/**
	 * Colour of the upper line of each divider pair; LINE_COLOR_DOWN is drawn directly below it,
	 * so every separator is two one-pixel lines.
	 */
	public static final int      LINE_COLOR_UP   = 0xff000000;
	public static final int      LINE_COLOR_DOWN = 0xff454545;
	private InputMethodManager   imm;
	/**
	 * Both animations are shared by every panel change; changeLeftPopWindow re-initialises them
	 * with the new panel width before each use.
	 */
	private TranslateAnimation   transIn;
	private TranslateAnimation   transOut;

	/**
	 * Consulted only when the back button is clicked; while it reports an intercept, the click
	 * does nothing.
	 */
	private NavigationBar.BackInterceptInterface backIntecept;
	private LinearLayout bottomLayout;
	public ImageView back;
	private ImageView home;
	private ImageView search;
	/**
	 * Last view passed to onClick, except when an intercepted back click returns early; its
	 * highlight is cleared at the start of the next click and when the panel closes.
	 */
	private View currentSelectView;

	private SidebarItemClickListener listener;

	private LinearLayout.LayoutParams lineParams;
	private LinearLayout.LayoutParams params;

	public interface SidebarItemClickListener{
		void onSideBarItemClick(ImageView v);
	}

	public SidebarView(Context context) {
		super(context);
		init(context);
	}

	public SidebarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(final Context context) {
		// Moves the panel by minus one of its own widths horizontally, so it ends fully off to the
		// left.
		transOut = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f,
				Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f);// 向左滑出动画
		transOut.setDuration(200);
		transOut.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				WiAndroidAppDelegate.getMainController().leftPopWindow.setVisibility(View.GONE);
				if (WiAndroidAppDelegate.getMainController().leftPopWindow.getChildCount() == 1) {
					View child = WiAndroidAppDelegate.getMainController().leftPopWindow.getChildAt(0);
					if (child instanceof BaseActivity) {
						((BaseActivity) child).baseDispose();
					}
					WiAndroidAppDelegate.getMainController().leftPopWindow.removeAllViews();
				}
			}
		});
		// Used only by closeKeyBroad.
		imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

		transIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f);// 从左侧滑入动画
		transIn.setDuration(200);

		setBackgroundColor(0xff1f1f1f);
		setOrientation(LinearLayout.VERTICAL);

		lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1);

		final LinearLayout topLayout = new LinearLayout(getContext());
		topLayout.setOrientation(VERTICAL);
		bottomLayout = new LinearLayout(getContext());
		bottomLayout.setOrientation(VERTICAL);

		// Both halves get height 0 and weight 1, so they split the sidebar height equally,
		// whatever the number of items.
		final LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 0, 1);
		addView(topLayout, viewParams);
		addView(bottomLayout, viewParams);

		// The dimension is cast to int before the integer multiply and divide; for example, 48 px
		// gives 48 * 11 / 8 = 66 px per button.
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int) getResources().getDimension(R.dimen.main_sidebar_width) * 11 / 8);

		back = new ImageView(getContext());
		// The back button passes four drawables to ViewSelector; home and search pass two.
		back.setBackgroundDrawable(ViewSelector.newSelector(getContext(), R.drawable.sidebar_back, R.drawable.sidebar_back_click, 
				R.drawable.sidebar_back_click, R.drawable.sidebar_back_unable));
		topLayout.addView(back, params);
		// Each fixed button is followed by two 1 px lines, LINE_COLOR_UP then LINE_COLOR_DOWN.
		LinearLayout line = new LinearLayout(getContext());
		line.setBackgroundColor(LINE_COLOR_UP);
		line.setLayoutParams(lineParams);
		topLayout.addView(line);
		line = new LinearLayout(getContext());
		line.setBackgroundColor(LINE_COLOR_DOWN);
		line.setLayoutParams(lineParams);
		topLayout.addView(line);
		home = new ImageView(getContext());
		home.setBackgroundDrawable(ViewSelector.newSelector(getContext(), R.drawable.sidebar_home, R.drawable.sidebar_home_click));
		topLayout.addView(home, params);
		line = new LinearLayout(getContext());
		line.setBackgroundColor(LINE_COLOR_UP);
		line.setLayoutParams(lineParams);
		topLayout.addView(line);
		line = new LinearLayout(getContext());
		line.setBackgroundColor(LINE_COLOR_DOWN);
		line.setLayoutParams(lineParams);
		topLayout.addView(line);

		search = new ImageView(getContext());
		search.setBackgroundDrawable(ViewSelector.newSelector(getContext(), R.drawable.sidebar_search, R.drawable.sidebar_search_click));
		topLayout.addView(search, params);
		line = new LinearLayout(getContext());
		line.setBackgroundColor(LINE_COLOR_UP);
		line.setLayoutParams(lineParams);
		topLayout.addView(line);
		line = new LinearLayout(getContext());
		line.setBackgroundColor(LINE_COLOR_DOWN);
		line.setLayoutParams(lineParams);
		topLayout.addView(line);

		back.setOnClickListener(this);
		home.setOnClickListener(this);
		search.setOnClickListener(this);		
	}

	/**
	 * Replaces the listener and appends to bottomLayout without clearing it, so call removeItems
	 * first to avoid duplicates. The children end up as [line, line, item, line, line, item, line,
	 * line, ...], which puts items at indices 2, 5, 8 and so on; onLayout depends on this layout.
	 * An empty array adds only the leading pair.
	 */
	public void addItems(ImageView[] items, SidebarItemClickListener listener){
		this.listener = listener;

		//add Line
		LinearLayout line = new LinearLayout(getContext());
		line.setBackgroundColor(LINE_COLOR_UP);
		line.setLayoutParams(lineParams);
		bottomLayout.addView(line);
		line = new LinearLayout(getContext());
		line.setBackgroundColor(LINE_COLOR_DOWN);
		line.setLayoutParams(lineParams);
		bottomLayout.addView(line);

		//add items
		int size = items.length;
		for (int i=0; i<size; i++){
			bottomLayout.addView(items[i], params);
			items[i].setOnClickListener(this);

			//add Line
			line = new LinearLayout(getContext());
			line.setBackgroundColor(LINE_COLOR_UP);
			line.setLayoutParams(lineParams);
			bottomLayout.addView(line);
			line = new LinearLayout(getContext());
			line.setBackgroundColor(LINE_COLOR_DOWN);
			line.setLayoutParams(lineParams);
			bottomLayout.addView(line);
		}
	}

	/**
	 * Drops the listener and every bottom child, divider lines included; the fixed top buttons
	 * stay.
	 */
	public void removeItems(){
		listener = null;
		bottomLayout.removeAllViews();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// 隐藏/显示与各项目可见性对应的分隔线
		if (bottomLayout.getChildCount() >= 5 && (StackController.getInstance().getTopView().getBaseActivity() instanceof SpeedActivity || 
				StackController.getInstance().getTopView().getBaseActivity() instanceof FundActivity)) {
			for (int index = 2; index < bottomLayout.getChildCount(); index += 3) {
				if (bottomLayout.getChildAt(index) instanceof ImageView && bottomLayout.getChildAt(index).getVisibility() == GONE
						&& bottomLayout.getChildAt(index + 1) instanceof LinearLayout && bottomLayout.getChildAt(index + 1).getVisibility() == VISIBLE) {
					bottomLayout.getChildAt(index + 1).setVisibility(GONE);
					bottomLayout.getChildAt(index + 2).setVisibility(GONE);
				} else if (bottomLayout.getChildAt(index) instanceof ImageView && bottomLayout.getChildAt(index).getVisibility() == VISIBLE
						&& bottomLayout.getChildAt(index + 1) instanceof LinearLayout && bottomLayout.getChildAt(index + 1).getVisibility() == GONE) {
					bottomLayout.getChildAt(index + 1).setVisibility(VISIBLE);
					bottomLayout.getChildAt(index + 2).setVisibility(VISIBLE);
				}
			}
		}
		super.onLayout(changed, l, t, r, b);
	}

	/**
	 * 设置返回按钮拦截器
	 * @param intercept
	 */
	public void setIntercept(NavigationBar.BackInterceptInterface intercept){
		backIntecept = intercept;
	}

	@Override
	public void onClick(View v) {
		// Clears the previous click's highlight before the new click is handled.
		if (currentSelectView != null && currentSelectView.isSelected()) {
			currentSelectView.setSelected(false);
		}
		if(v == back){
			if(backIntecept != null && backIntecept.isIntercept()){
				return;
			}
			// The back key is sent only when the stack holds more than one view, so this button
			// never pops the last one. It is a synthetic ACTION_DOWN sent through the main
			// controller's dispatchKeyEvent.
			if(StackController.getInstance().getStackSize() > 1){
				KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
				WiAndroidAppDelegate.getMainController().dispatchKeyEvent(keyEvent);
			}			
		}else if(v == home){
			// Closes any open panel before switching the tab bar to index 0.
			hidePopWindow();
			WiAndroidAppDelegate.getMainController().tabBar.setNowSelection(0);	
			WiAndroidAppDelegate.getMainController().tabBar.setIndex(0, false);
		}else if(v == search){
			v.setSelected(true);
			// Creates a new StockSearchActivity on each click; changeLeftPopWindow closes the
			// panel instead if a search panel with the same tag is already showing.
			changeLeftPopWindow(StockSearchActivity.class, new StockSearchActivity(getContext()));
		}else{
			if(listener != null && v instanceof ImageView){
				listener.onSideBarItemClick((ImageView)v);
			}
		}
		// Recorded for every branch that does not return early, so the next click or panel close
		// can deselect it.
		currentSelectView = v;
	}

	/**
	 * 改变左边弹出框的View
	 * @param cls
	 * @param view
	 */
	public void changeLeftPopWindow(Class<?> cls, View view) {
		// Any dialog of a SpeedActivity or FundActivity on top of the stack is dismissed first.
		if (StackController.getInstance().getTopView().getBaseActivity() instanceof SpeedActivity) {
			((SpeedActivity) (StackController.getInstance().getTopView().getBaseActivity())).hideDialog();
		} else if (StackController.getInstance().getTopView().getBaseActivity() instanceof FundActivity) {
			((FundActivity) (StackController.getInstance().getTopView().getBaseActivity())).hideDialog();
		}
		// When the panel is showing and its single child has the same class and the same tag
		// object (compared with ==) as the new view, the click toggles the panel closed and
		// returns; the transOut end handler then hides it. Any other view disposes the old
		// BaseActivity child, starts transOut, and carries on to replace the content at once.
		if (WiAndroidAppDelegate.getMainController().leftPopWindow.getVisibility() == View.VISIBLE) {
			closeKeyBroad();
			if (WiAndroidAppDelegate.getMainController().leftPopWindow.getChildCount() == 1
					&& WiAndroidAppDelegate.getMainController().leftPopWindow.getChildAt(0).getClass() == cls&&
					WiAndroidAppDelegate.getMainController().leftPopWindow.getChildAt(0).getTag()==view.getTag()) {// 点的同一个
				WiAndroidAppDelegate.getMainController().leftPopWindow.startAnimation(transOut);
				currentSelectView.setSelected(false);
				return;
			} else {// 点的不是同一个
				if (WiAndroidAppDelegate.getMainController().leftPopWindow.getChildCount() == 1
						&& WiAndroidAppDelegate.getMainController().leftPopWindow.getChildAt(0) instanceof BaseActivity) {
					((BaseActivity) WiAndroidAppDelegate.getMainController().leftPopWindow.getChildAt(0)).baseDispose();
				}
				WiAndroidAppDelegate.getMainController().leftPopWindow.startAnimation(transOut);
			}
		}
		// The panel is shown, focused and emptied before the new view is added, so it always holds
		// exactly the one new child.
		WiAndroidAppDelegate.getMainController().leftPopWindow.setVisibility(View.VISIBLE);
		WiAndroidAppDelegate.getMainController().leftPopWindow.requestFocus();// 获取焦点
		WiAndroidAppDelegate.getMainController().leftPopWindow.removeAllViews();

		// Chooses the panel width: 250 dp for the news font and share lists, the optional list, or
		// an OptionalFuncView whose tag parses to 5; 320 dp otherwise. The OptionalFuncView test
		// requires a non-null numeric tag, because getTag().toString() and Integer.valueOf run on
		// it.
		if ((view instanceof NewsFontListView) || (view instanceof NewsShareListView) || (view instanceof OptionalListView) || ((view instanceof OptionalFuncView) && (Integer.valueOf(view.getTag().toString()) == 5))) {
			WiAndroidAppDelegate.getMainController().leftPopWindow.getLayoutParams().width = StringUtils.dipToPx(250.0f);
			// Initialising with the new width as the animated object's width makes
			// RELATIVE_TO_SELF values resolve against that width (here -1 means minus 250 dp in
			// pixels), not against an older measured size.
			transIn.initialize(StringUtils.dipToPx(250.0f), 0, 0, 0);
			transOut.initialize(StringUtils.dipToPx(250.0f), 0, 0, 0);
		} else {
			WiAndroidAppDelegate.getMainController().leftPopWindow.getLayoutParams().width = StringUtils.dipToPx(320.0f);
			transIn.initialize(StringUtils.dipToPx(320.0f), 0, 0, 0);
			transOut.initialize(StringUtils.dipToPx(320.0f), 0, 0, 0);
		}

		WiAndroidAppDelegate.getMainController().leftPopWindow.addView(view);
		WiAndroidAppDelegate.getMainController().leftPopWindow.startAnimation(transIn);
	}

	/**
	 * 隐藏PopWindow
	 */
	public void hidePopWindow(){
		// Does nothing when the panel is not visible. The panel is set to GONE before transOut
		// starts; the end handler then disposes a single remaining child.
		if (WiAndroidAppDelegate.getMainController().leftPopWindow.getVisibility() == View.VISIBLE) {
			closeKeyBroad();
			WiAndroidAppDelegate.getMainController().leftPopWindow.setVisibility(View.GONE);
			if (currentSelectView != null) {
				currentSelectView.setSelected(false);
			}
			WiAndroidAppDelegate.getMainController().leftPopWindow.startAnimation(transOut);
		}
	}

	/**
	 * 关闭键盘
	 */
	private void closeKeyBroad() {
		// Hides the soft keyboard using the window token of the main controller's focused view;
		// nothing happens when no view has focus.
		if (MainUIActivity.getMainController().getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(MainUIActivity.getMainController().getCurrentFocus().getWindowToken(), 2);
		}
	}
}
