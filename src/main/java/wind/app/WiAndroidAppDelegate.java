/*
 * The main activity. onCreate sets the config, the screen size and the database, inflates the
 * frame, fills the tab bar and pushes the splash page. After login, goToPrePage shows the frame
 * and selects tab 0; each tab click clears the page stack and pushes that tab's root page.
 * Reconnect events from the Sky client reach the page on top of the stack through skyMonitor and
 * are moved onto the UI thread. The back key first closes the sidebar pop-up, then the navigation
 * pop-up, then offers the key to the top page, and only after that pops the stack or asks whether
 * to exit.
 */
package wind.app;

import activity.BaseActivity;
import activity.MainUIActivity;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import business.SkyRegister;

import controller.StackController;

import data.StoreData;

import database.DBBase;

import datamodel.ViewStackModel;
import datamodel.WindConfig;

import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import network.SkyProcessor;
import network.sky.SkyClient;
import network.sky.data.AuthData;
import network.sky.data.LoginConfig;
import network.sky.intf.ISkyClientMonitor;

import ui.UIAlertView;
import ui.UINavigationBar;
import ui.screen.UIScreen;

import util.ToastTool;

import wind.adf.R;
import wind.android.activity.LogoActivity;
import wind.android.activity.f9.SpeedF9View;
import wind.android.activity.market.MarketView;
import wind.android.activity.news.NewsViewController;
import wind.android.activity.optionalstock.OptionalStockActivity;
import wind.android.activity.research.ResearchViewController;
import wind.android.customview.NavigationBar;
import wind.android.tools.Language;
import wind.android.tools.Skin;
import wind.android.ui.BottomToolView;
import wind.android.ui.CustomTabView;
import wind.android.ui.SidebarView;

/**
 * The launcher: builds the frame (navigation bar, tab bar, sidebar, page container, side panels,
 * status bar), then shows the splash page, which logs in and calls goToPrePage.
 */
public class WiAndroidAppDelegate extends MainUIActivity implements CustomTabView.ICustomTabClickListener {

	public CustomTabView tabBar;

	public SidebarView sidebarView;

	/**
	 * Visible while the sidebar's pop-up is shown; the back key checks it before anything else.
	 */
	public ViewGroup leftPopWindow;

	/**
	 * Its visibility tells onTabClick and onKeyDown that the navigation bar has a pop-up open.
	 */
	public RelativeLayout ppw;

	private BottomToolView bottomTool;

	/** Hands a reconnect of the Sky link, or its failure, to the top page. */
	private final ISkyClientMonitor skyMonitor = new ISkyClientMonitor() {
		public void onSkyClientReConnected() {
			runOnTop(true);
		}

		public void onSkyClientReConnectFailed() {
			runOnTop(false);
		}

		// The remaining link events are ignored here.
		public void onSkyClientConnected() {
		}

		public void onSkyClientConnectFailed() {
		}

		public void onSkyClientDisconnect() {
		}

		public void onSkyClientStartConnect() {
		}

		public void onSkyClientReConnect() {
		}

		public void onUpdateSession() {
		}

		public void willUpdateSession() {
		}
	};

	/**
	 * Casts the shared main controller, so it holds only while this class is the main activity.
	 */
	public static WiAndroidAppDelegate getMainController() {
		return (WiAndroidAppDelegate) MainUIActivity.getMainController();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Supplies version, terminal, login mode and product rights through the nested Config.
		windConfig = new Config();
		// UINavigationBar reads the screen height when it inflates
		UIScreen.resetMainScreen(this);
		// Copies the screen size just measured into StoreData.
		StoreData.screenWidth = UIScreen.screenWidth;
		StoreData.screenHeight = UIScreen.screenHeight;
		StoreData.deviceName = Build.MODEL;
		try {
			DBBase.getInstance().createOrOpenDatabase(Skin.DATABASE_NAME);
		} catch (FileNotFoundException e) {
			// A database that cannot be opened is only logged, and start-up goes on.
			e.printStackTrace();
		}
		setContentView(R.layout.main);
		navigationBar = findViewById(R.id.navigationBar);
		// Sets the inflated bar to the height the bar itself reports.
		navigationBar.getLayoutParams().height = navigationBar.barHeight;
		tabBar = findViewById(R.id.tabBar);
		sidebarView = findViewById(R.id.sidebarView);
		container = findViewById(R.id.main_container);
		leftPopWindow = findViewById(R.id.left_pop_window);
		ppw = findViewById(R.id.ppw);
		bottomTool = findViewById(R.id.bottom_tool);
		// before the first layout: the tab bar divides by the item count
		tabBar.addItem(new Vector<String>(Arrays.asList(Language.STOCK_OPTIONAL, Language.STOCK_MARKET,
				Language.STOCK_NEWS, "F9", "研报")));
		tabBar.setTabClickListener(this);
		// The splash page stays on the stack until goToPrePage pops it.
		pushView(new LogoActivity(this));
	}

	@Override
	protected void onStackChange() {
		// Runs on every stack change: the sidebar pop-up and its items are cleared and the main
		// title is restored.
		sidebarView.hidePopWindow();
		sidebarView.removeItems();
		((NavigationBar) navigationBar).showMainTitle();
	}

	public ViewGroup getContainer() {
		return container;
	}

	/** Top chrome: navigation bar and tabs. */
	public void hideHead(boolean hide) {
		int v = hide ? View.GONE : View.VISIBLE;
		navigationBar.setVisibility(v);
		tabBar.setVisibility(v);
	}

	/** Sidebar and status bar. */
	public void hideBottom(boolean hide) {
		int v = hide ? View.GONE : View.VISIBLE;
		sidebarView.setVisibility(v);
		bottomTool.setVisibility(v);
	}

	/** After the login: drops the splash page and shows tab 0. */
	public void goToPrePage() {
		// Removes the splash page pushed in onCreate; the frame is then shown and skyMonitor is
		// attached before tab 0 is selected.
		popView();
		hideHead(false);
		hideBottom(false);
		watchSkyClient();
		tabBar.setIndex(0, true);
	}

	/** After a new login (2: anonymous after a logout): watches the new session's link. */
	public void loginSucesess(int type) {
		// Each login hands skyMonitor to whichever client the processor holds at that moment.
		watchSkyClient();
	}

	private void watchSkyClient() {
		SkyClient client = SkyProcessor.getInstance().getSkyClient();
		// With no client, no monitor is set; the next goToPrePage or loginSucesess call tries
		// again.
		if (client != null) {
			client.setSkyClientMonitor(skyMonitor);
		}
	}

	private void runOnTop(final boolean reconnected) {
		// The pages are touched on the UI thread, whatever thread the monitor call arrived on.
		runOnUiThread(new Runnable() {
			public void run() {
				ViewStackModel top = getTopViewStackModel();
				// With an empty stack there is no page to tell, so the event is dropped.
				if (top == null) {
					return;
				}
				if (reconnected) {
					top.getBaseActivity().netReconnectSuccess();
				} else {
					top.getBaseActivity().netConnectFailed(0);
				}
			}
		});
	}

	/** Drops the current session, so the next login starts afresh. */
	public void exitLogin() {
		SkyClient client = SkyProcessor.getInstance().getSkyClient();
		if (client != null) {
			// The link is terminated before the cached auth data is cleared; with no client, only
			// the auth data is cleared.
			client.terminate();
		}
		Skin.loginAuthData = null;
	}

	public void exitApp() {
		// Every page leaves the stack before the activity finishes.
		StackController.getInstance().popAllView();
		finish();
	}

	/** A product right the server granted to the logged-in user (a licence check). */
	public boolean isAuthorized(String right) {
		AuthData auth = SkyRegister.getAuthData();
		// False while there is no auth data.
		return auth != null && auth.productRights.contains(right);
	}

	public void updateStateInfo(String hhmm) {
		// E.g. "0930" shows "0930 市场行情已更新".
		bottomTool.setUpdateInfo(hhmm + " 市场行情已更新");
	}

	public void onTabClick(int index) {
		sidebarView.hidePopWindow();
		if (ppw.getVisibility() == View.VISIBLE) {
			((NavigationBar) navigationBar).popRemoveAll();
		}
		// The old top page is told it is disappearing before the stack is emptied.
		ViewStackModel top = getTopViewStackModel();
		if (top != null) {
			top.getBaseActivity().onDisappear();
		}
		StackController.getInstance().popAllView();
		// Clears leftover views, so only the new root page sits in the container.
		container.removeAllViews();
		pushView(createRoot(index));
	}

	private BaseActivity createRoot(int index) {
		// Indices follow the labels added in onCreate, with F9 at 3; 4 and any other index,
		// negatives included, build the research page.
		switch (index) {
		case 0:
			return new OptionalStockActivity(this);
		case 1:
			return new MarketView(this);
		case 2:
			return new NewsViewController(this);
		case 3:
			// F9 opens on the first entry of Skin.STATEBAR_INDEX.
			return new SpeedF9View(this, Skin.STATEBAR_INDEX[0]);
		default:
			return new ResearchViewController(this);
		}
	}

	public void onTabUnLogin(int index) {
		// Any tab refused for lack of login opens the navigation bar's login as well as showing
		// the toast.
		ToastTool.showToast("请先登录", 2000);
		((NavigationBar) navigationBar).openLogin(false);
	}

	public void onTabNoAuthorized(int index) {
		ToastTool.showToast("没有权限", 2000);
	}

	/** Back acts at key-down: the side panels first, then the page, then the stack. */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Other keys get the default handling; back is always consumed and returns true.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		ViewStackModel top = getTopViewStackModel();
		if (leftPopWindow.getVisibility() == View.VISIBLE) {
			sidebarView.hidePopWindow();
		} else if (ppw.getVisibility() == View.VISIBLE) {
			((NavigationBar) navigationBar).popView();
		} else if (top == null || !top.getBaseActivity().keyBackEvent()) {
			// With two or more pages, one is popped; on the last page, or with an empty stack, the
			// user must confirm before the app exits.
			if (StackController.getInstance().getStackSize() > 1) {
				popView();
			} else {
				UIAlertView exit = new UIAlertView(this, "提示", "确定退出吗？", "确定", "取消");
				// Only the left button gets a listener, and it exits the app.
				exit.setLeftButton(null, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						exitApp();
					}
				});
				exit.show();
			}
		}
		return true;
	}

	/**
	 * Fixed values the framework reads through WindConfig; the StoreData ones are read again on
	 * each call.
	 */
	private static class Config implements WindConfig {
		public String getLastVersion() {
			return ".0";
		}

		public String getVersion() {
			return StoreData.Version;
		}

		public String getTerminalType() {
			return StoreData.TerminalType;
		}

		public String getTerminalFlag() {
			return StoreData.TerminalFlag;
		}

		public String getSoftWareType() {
			return StoreData.SoftWareType;
		}

		public String getProjectName() {
			return StoreData.productName;
		}

		public String getLogInfo() {
			return "";
		}

		public int getLoginModel() {
			return LoginConfig.LOGIN_MODE_MOBILE;
		}

		public List<String> getProductRights() {
			// A fixed list of two rights; Arrays.asList makes it fixed-size, so callers cannot add
			// to it.
			return Arrays.asList("F_MobileF9", "F_MobileReport");
		}
	}
}
