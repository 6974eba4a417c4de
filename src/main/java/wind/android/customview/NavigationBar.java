/*
 * Keeps a stack of pop-up pages that are shown one at a time in the main controller's ppw
 * container, and keeps the bar's title in step with the top page. A push records the bar's current
 * title for the page. If ppw is hidden, the page loads at once. Otherwise transOut slides the old
 * page away, and its end handler empties ppw and slides in the page now on top. A pop disposes the
 * top BaseActivity, restores the title of the page below, passes it the popped page's object and
 * replays the slide. Pressing Settings or About while that page is the only one open closes it;
 * otherwise the stack is cleared and a fresh page is pushed.
 */
package wind.android.customview;

import activity.BaseActivity;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import controller.StackController;

import datamodel.ViewStackModel;

import eventinterface.TouchEventListener;

import java.util.Map;
import java.util.Stack;
import java.util.WeakHashMap;

import ui.UIButton;
import ui.UINavigationBar;

import util.StringUtils;

import wind.adf.R;
import wind.android.activity.optionalstock.OptionalStockActivity;
import wind.android.activity.setting.AboutActivity;
import wind.android.activity.setting.LoginActivity;
import wind.android.activity.setting.SettingActivity;
import wind.app.WiAndroidAppDelegate;

public class NavigationBar extends UINavigationBar implements Animation.AnimationListener {

	private UIButton btnSearch;
	private UIButton btnSetting;
	private UIButton btnAbout;
	/**
	 * Cached by findSerachView on first use.
	 */
	View search_triggle;
	private Stack<View> viewStack;
	/** The title each pop-up page set while it was built. */
	private final Map<View, String> titles = new WeakHashMap<View, String>();

	private UIButton btnBack;
	/**
	 * Slide distance in pixels, shared by both animations.
	 */
	private int width = StringUtils.dipToPx(305);

	/**
	 * Both animations move ppw horizontally only: transOut goes from 0 to width and transIn from
	 * width back to 0.
	 */
	TranslateAnimation transOut = new TranslateAnimation(0, width, 0, 0);
	TranslateAnimation transIn = new TranslateAnimation(width, 0, 0, 0);

	/**
	 * Set by the button handlers (0 for Settings, 1 for About) and read when transIn ends to place
	 * the search triangle.
	 */
	int location;

	public interface BackInterceptInterface {
		boolean isIntercept();
	}

	private BackInterceptInterface backIntecept;

	public NavigationBar(Context context, AttributeSet attr) {
		super(context, attr);
		((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.newnavigationbar, this);
		viewStack = new Stack<View>();
		btnSetting = findViewById(R.id.navigationbtn_2);
		// openSettingActivity returns null when it has just closed an open settings page, so a
		// page is pushed only when a new one was built.
		btnSetting.setTouchListener(new TouchEventListener() {

			@Override
			public void touchEvent(View sender, MotionEvent event) { // setting按钮
				location = 0;
				SettingActivity sa = openSettingActivity(false);
				if (sa != null) {
					pushPopWindow(sa);
				}
			}
		});

		btnAbout = findViewById(R.id.navigationbtn_3);
		btnAbout.setTouchListener(new TouchEventListener() {

			@Override
			public void touchEvent(View sender, MotionEvent event) { // 关于按钮
				location = 1;
				BaseActivity baseActivity = StackController.getInstance().getTopView().getBaseActivity();
				if (baseActivity instanceof OptionalStockActivity) {
					((OptionalStockActivity) baseActivity).backFuncPopWindow();
				}
				// 如果当前页面已经在这个页面，则回到上一页面
				if (viewStack.size() == 1 && viewStack.firstElement() instanceof AboutActivity) {
					popView();
				} else {
					// Disposes every open pop-up page before the new About page is pushed, so at
					// most one About page is ever on the stack.
					popToRoot();
					AboutActivity aa = new AboutActivity(WiAndroidAppDelegate.getMainController());
					pushPopWindow(aa);
				}
			}
		});

		// One listener serves both animations; onAnimationEnd tells them apart by comparing with
		// transOut.
		transOut.setAnimationListener(this);
		transOut.setDuration(200);
		transIn.setAnimationListener(this);
		transIn.setDuration(200);

	}

	public Stack<View> getStack() {
		return viewStack;
	}

	public void setIntercept(BackInterceptInterface backIntecept) {
		this.backIntecept = backIntecept;
	}

	/**
	 * The view is looked up in the hosting Activity, so the context must be an Activity or the
	 * cast fails.
	 */
	private View findSerachView() {
		if (search_triggle == null) {
			search_triggle = ((Activity) getContext()).findViewById(R.id.search_triggle);
		}
		return search_triggle;
	}

	/**
	 * 显示search上三角
	 * 
	 * @param location
	 *            0为setting 1为about
	 */
	private void showImageView(int location) {
		// With location 0 the triangle's left margin is the left of the Settings button's parent.
		// With location 1 the About button's left offset is added, for example parent left 100
		// plus About left 60 gives a margin of 160.
		if (location == 0) {
	        ((FrameLayout.LayoutParams) findSerachView().getLayoutParams()).leftMargin = ((View) btnSetting.getParent()).getLeft();
		} else if (location == 1) {
	        ((FrameLayout.LayoutParams) findSerachView().getLayoutParams()).leftMargin = ((View) btnSetting.getParent()).getLeft() + btnAbout.getLeft();
		}
		findSerachView().setVisibility(View.VISIBLE);
		// requestLayout is needed for the changed margin to take effect.
		findSerachView().requestLayout();
		findSerachView().invalidate();
	}

	/**
	 * 移除search上三角
	 */
	private void hideImageView() {
		findSerachView().setVisibility(View.GONE);
	}

	/**
	 * 为navigationBar打开设置页面
	 * 
	 * @param isLogout
	 *            当前是否是账户登出
	 */
	public SettingActivity openSettingActivity(boolean isLogout) {
		BaseActivity baseActivity = null;
		if (StackController.getInstance().getTopView() != null) {
			baseActivity = StackController.getInstance().getTopView().getBaseActivity();
		}
		if (baseActivity instanceof OptionalStockActivity) {
			((OptionalStockActivity) baseActivity).backFuncPopWindow();
		}
		// 如果当前页面已经在这个页面，则回到上一页面
		if (viewStack.size() == 1 && viewStack.firstElement() instanceof SettingActivity) {
			popView();
		} else {
			popToRoot();
			SettingActivity aa = new SettingActivity(WiAndroidAppDelegate.getMainController());
			// The title is recorded here because openLogin pushes this page straight onto the
			// stack, bypassing pushPopWindow.
			titles.put(aa, getTitleModel().label);
			// 退出登录部分
			if (isLogout) {
				aa.logoutAction();
			}
			// The page is not on the stack yet; the caller pushes it.
			return aa;
		}
		return null;
	}

	/**
	 * 打开登录页面
	 * 
	 * @param isLogout
	 *            当前是否是登出方式进入的
	 */
	public void openLogin(boolean isLogout) {
		// The settings page goes onto the stack directly, with no load or animation, so it sits
		// under the login page and shows again when login is popped.
		SettingActivity sa = openSettingActivity(isLogout);
		if (sa != null && viewStack != null) {
			viewStack.push(sa);
		}
		LoginActivity loginActivity = new LoginActivity(WiAndroidAppDelegate.getMainController());
		pushPopWindow(loginActivity);
	}

	/**
	 * Disposes pages from the top down without animating or touching ppw, then shows the main
	 * page's title.
	 */
	protected void popToRoot() {
		while (!viewStack.empty()) {
			View v = viewStack.pop();
			if (v instanceof BaseActivity) {
				((BaseActivity) v).onDisappear();
				((BaseActivity) v).baseDispose();
			}
		}
		viewStack.clear();
		showTopTitle();
	}

	/**
	 * Gives the bar the title of the page on top: the pop-up page's, else the main page's.
	 */
	private void showTopTitle() {
		// titles is a WeakHashMap, so a page with no recorded entry gives a null title here.
		setTitle(!viewStack.empty() ? titles.get(viewStack.peek()) : mainTitle());
	}

	private String mainTitle() {
		ViewStackModel main = StackController.getInstance().getTopView();
		// An empty string stands in when the main stack has no top view.
		return main != null ? main.getNavigationItem().textModel.label : "";
	}

	/**
	 * Before the main stack changes: a bar that still shows the open pop-up page's title takes the
	 * main page's, so a page pushed now gets the title it would get with the pop-up closed.
	 */
	public void showMainTitle() {
		// The title is swapped only while the bar still shows the stored pop-up title, so a title
		// that has been changed since then is kept.
		if (!viewStack.empty() && getTitleModel().label.equals(titles.get(viewStack.peek()))) {
			setTitle(mainTitle());
		}
	}

	public void pushPopWindow(View contentView) {
		// The page itself is the key, so pushing the same view again keeps one entry holding the
		// latest title.
		titles.put(contentView, getTitleModel().label);
		viewStack.push(contentView);
		// A hidden container has nothing to slide out, so the page loads at once. Otherwise the
		// slide-out runs first, and its end handler loads the new top page.
		if (WiAndroidAppDelegate.getMainController().ppw.getVisibility() == View.GONE) {
			loadView();
		} else {
			WiAndroidAppDelegate.getMainController().ppw.startAnimation(transOut);
		}
	}

	/**
	 * 弹出栈顶页面
	 */
	public void popView() {
		hideImageView();
		Object callBackObj = null;
		// On an empty stack this only hides the triangle.
		if (!viewStack.empty()) {
			View v = viewStack.pop();
			if (v instanceof BaseActivity) {
				((BaseActivity) v).onDisappear();
				((BaseActivity) v).baseDispose();
				callBackObj = ((BaseActivity) v).getObj();
			}
			showTopTitle();
			if (viewStack.size() == 0) {
				// This was the last page: after the slide-out, loadView finds the stack empty and
				// hides ppw.
				WiAndroidAppDelegate.getMainController().ppw.startAnimation(transOut);
			} else {
				// The page underneath receives the popped page's object. A SettingActivity then
				// gets a second onCallBack with null.
				pushWindow(viewStack.elementAt(viewStack.size() - 1));
				((BaseActivity) viewStack.elementAt(viewStack.size() - 1)).onCallBack(callBackObj);
				if (viewStack.elementAt(viewStack.size() - 1) instanceof SettingActivity) {
					((SettingActivity) viewStack.elementAt(viewStack.size() - 1)).onCallBack(null);
				}
			}
		}
	}

	private void pushWindow(View popWindowBase) {
		// The page shown afterwards is whichever is on top of the stack when transOut ends,
		// because onAnimationEnd reloads from the stack.
		WiAndroidAppDelegate.getMainController().ppw.startAnimation(transOut);
	}

	/**
	 * 清空所有弹出页面
	 */
	public void popRemoveAll() {
		popToRoot();
		viewStack.clear();
		// The pages are already disposed here; this slide only clears ppw, and loadView then hides
		// it.
		WiAndroidAppDelegate.getMainController().ppw.startAnimation(transOut);
	}

	private void loadView() {
		if (viewStack.size() == 0) {
			WiAndroidAppDelegate.getMainController().ppw.setVisibility(GONE);
		} else {
			WiAndroidAppDelegate.getMainController().ppw.setVisibility(View.VISIBLE);
			// Only the top page is added, filling the container; onAnimationEnd removed the
			// earlier one before this call.
			WiAndroidAppDelegate.getMainController().ppw.addView(viewStack.elementAt(viewStack.size() - 1), new RelativeLayout.LayoutParams(
			        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
			WiAndroidAppDelegate.getMainController().ppw.startAnimation(transIn);
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (animation.equals(transOut)) {
			WiAndroidAppDelegate.getMainController().ppw.removeAllViews();
			loadView();
		} else {
			// Any animation other than transOut is transIn; when it ends, the triangle is shown
			// under the button chosen by location.
			showImageView(location);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		if (animation.equals(transOut)) {
			// The triangle disappears as soon as a page starts sliding out.
			hideImageView();
		}
	}

	public View getPreTopView() {

		// A value is returned only with three or more pages. For example, size 3 gives the page at
		// index 1, while size 2 gives null.
		if (viewStack.size() > 2) {
			return viewStack.elementAt(viewStack.size() - 2);
		} else {
			return null;
		}
	}

	/**
	 * 获取最顶端的View
	 * 
	 * @return
	 */
	public View getTopView() {
		if (viewStack.size() > 0) {
			return viewStack.elementAt(viewStack.size() - 1);
		} else {
			return null;
		}
	}

}
