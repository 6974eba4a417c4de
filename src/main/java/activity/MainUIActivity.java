package activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import controller.StackController;

import datamodel.NavigationItemModel;
import datamodel.TextViewModel;
import datamodel.ViewStackModel;
import datamodel.WindConfig;

import listener.InvokeOnMainThreadListener;

import ui.UINavigationBar;
import ui.UIToolBarView;

/**
 * The one Activity. Pages are BaseActivity views kept on StackController's stack; only the top one
 * is shown in the page container. The subclass builds the frame, then sets container,
 * navigationBar and windConfig, and overrides onStackChange for its side panels.
 */
public class MainUIActivity extends Activity {

	public static boolean IS_VERSION_FOUTH = Build.VERSION.SDK_INT >= 14;

	public static boolean monitoringNetWork = false;

	private static MainUIActivity mainController;

	public UINavigationBar navigationBar;

	public UIToolBarView toolBar;

	public Bitmap cacheBitmap;

	public Bitmap cacheToolBitmap;

	public WindConfig windConfig;

	/**
	 * Holds the pages of the main stack. onCreate makes it the whole content; a subclass that
	 * sets its own content view points it at its page area.
	 */
	protected ViewGroup container;

	private final Handler handler = new Handler(Looper.getMainLooper());

	public static MainUIActivity getMainController() {
		return mainController;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainController = this;
		container = new FrameLayout(this);
		setContentView(container);
	}

	/**
	 * Called before a page is pushed and after one is popped, while the stack changes its top.
	 */
	protected void onStackChange() {
	}

	public void pushView(final BaseActivity page) {
		StackController stack = StackController.getInstance();
		ViewStackModel top = stack.getTopView();
		if (top != null) {
			top.getBaseActivity().onDisappear();
			top.getContainerView().setVisibility(View.GONE);
		}
		onStackChange();
		// The title the page set while it was built (else the page below's); a page pushed on an
		// empty stack (a tab root) has none.
		String title = navigationBar == null || top == null ? "" : navigationBar.getTitleModel().label;
		ViewStackModel model = new ViewStackModel(page, new NavigationItemModel(null, null, null, new TextViewModel(title), true));
		model.setBaseActivity(page);
		model.navigationBar = navigationBar;
		stack.pushView(model);
		container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		if (navigationBar != null) {
			navigationBar.setTitle(title);
			navigationBar.setDefaultBack();
		}
		// After the first layout, so the page can measure itself.
		page.post(new Runnable() {
			public void run() {
				page.onPushViewEnd();
			}
		});
	}

	/**
	 * Drops the top page and hands its getObj() to onCallBack of the page below. An empty stack
	 * is left alone.
	 */
	public void popView() {
		StackController stack = StackController.getInstance();
		ViewStackModel top = stack.getTopView();
		if (top == null) {
			return;
		}
		BaseActivity page = top.getBaseActivity();
		Object obj = page.getObj();
		page.onDisappear();
		page.baseDispose();
		container.removeView(page);
		stack.popView();
		onStackChange();
		if (navigationBar != null) {
			navigationBar.setDefaultBack();
		}
		ViewStackModel newTop = stack.getTopView();
		if (newTop != null) {
			if (navigationBar != null) {
				navigationBar.setTitle(newTop.getNavigationItem().textModel.label);
			}
			newTop.getContainerView().setVisibility(View.VISIBLE);
			newTop.getBaseActivity().onCallBack(obj);
		}
	}

	public ViewStackModel getTopViewStackModel() {
		return StackController.getInstance().getTopView();
	}

	@Override
	protected void onPause() {
		super.onPause();
		ViewStackModel top = getTopViewStackModel();
		if (top != null)
			top.getBaseActivity().onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		ViewStackModel top = getTopViewStackModel();
		if (top != null)
			top.getBaseActivity().onResume();
	}

	public WindConfig getConfig() {
		return windConfig;
	}

	/**
	 * The tool bar is not part of this frame, so its height changes nothing here.
	 */
	public void ChangeFrameT(int toolBarHeight) {
	}

	public void sendMessage(final InvokeOnMainThreadListener listener, final Object arg) {
		handler.post(new Runnable() {
			public void run() {
				listener.InvokeOnMainThread(arg);
			}
		});
	}

	public void sendMessage(final InvokeOnMainThreadListener listener, final int tag) {
		handler.post(new Runnable() {
			public void run() {
				listener.InvokeOnMainThread(tag);
			}
		});
	}

	public void sendMessage(final InvokeOnMainThreadListener listener, final Object arg, long delayMillis) {
		handler.postDelayed(new Runnable() {
			public void run() {
				listener.InvokeOnMainThread(arg);
			}
		}, delayMillis);
	}
}
