package wind.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static wind.android.activity.speed.Screens.drawn;
import static wind.android.activity.speed.Screens.top;

import activity.BaseActivity;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import business.SkyRegister;

import controller.StackController;

import database.DBBase;
import database.DBManager;

import java.util.List;

import network.sky.data.LoginConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.sky.SkyServer;
import util.MD5;
import wind.adf.R;
import wind.android.activity.market.MarketView;
import wind.android.activity.news.NewsViewController;
import wind.android.activity.optionalstock.OptionalStockActivity;
import wind.android.activity.setting.LoginActivity;
import wind.android.activity.setting.SettingActivity;
import wind.android.activity.speed.Screens;
import wind.android.activity.speed.SpeedActivity;
import wind.android.customview.NavigationBar;
import wind.android.dbrms.RmsCommon;
import wind.android.dbrms.RmsStockHistory;
import wind.android.dbrms.StockBaseInfo;
import wind.android.model.LoginUserInfoModel;
import wind.android.model.SearchRecord;
import wind.android.tools.Skin;
import wind.android.ui.BottomToolView;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppStart.QUALIFIERS)
public class FrameTest {

	/**
	 * Stays null when a test fails before it builds an AppStart, which stop checks for.
	 */
	private AppStart app;

	@After
	public void stop() {
		if (app != null) {
			app.stop();
		}
	}

	@Test
	public void theStartLogsInAnonymouslyAndShowsTab0InTheFrameWithTheIndexQuotes() throws Exception {
		app = AppStart.start();
		WiAndroidAppDelegate main = app.main;
		// After the start, only tab 0's page is on the stack.
		assertEquals(1, StackController.getInstance().getStackSize());
		// The anonymous login name saved in the database carries the SJZC_ prefix.
		assertTrue(app.db().getKeyValue("_anonymousLoginName").startsWith("SJZC_"));
		final BottomToolView status = main.findViewById(R.id.bottom_tool);
		for (View v : new View[] { main.navigationBar, main.tabBar, main.sidebarView, status }) {
			assertTrue(v.isShown());
		}
		// the status bar draws 沪 price change amount, 深 price change amount, news line
		app.idleUntil("index quotes", () -> {
			// Index 1 and index 5 hold the change amounts, e.g. "12.34" matches digits, a dot and
			// two digits.
			List<String> texts = drawn(status);
			return texts.get(1).matches("\\d+\\.\\d\\d") && texts.get(5).matches("\\d+\\.\\d\\d");
		});
		List<String> texts = drawn(status);
		assertEquals("沪", texts.get(0));
		assertEquals("深", texts.get(4));
		// a new size (as the tablet turns) keeps the quotes received
		status.layout(status.getLeft(), status.getTop(), status.getRight() - 1, status.getBottom());
		assertTrue(drawn(status).get(1).matches("\\d+\\.\\d\\d"));
		// a row tapped beside the open settings panel pushes the quote page with tab 0's title
		Screens.tap(main.navigationBar.findViewById(R.id.navigationbtn_2));
		ListView rows = top(app).findViewById(R.id.fixedView);
		app.idleUntil("rows", () -> rows.getChildCount() > 0);
		Screens.tapRow(rows, 0, 10);
		app.idleUntil("quote page", () -> top(app) instanceof SpeedActivity);
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		app.idleUntil("closed pop-up", () -> main.ppw.getVisibility() == View.GONE);
		// Back closes the pop-up and leaves tab 0's title, which is empty.
		assertEquals("", title());
	}

	@Test
	public void theLegacyRecordStoreIsMigratedOnTheFirstStartOnly() throws Exception {
		// The app is not launched yet, so the legacy store can be seeded before its first start.
		app = new AppStart();
		RmsCommon.getInstance().setAccount("demo");
		// The store holds the MD5 of the password, not the plain text.
		RmsCommon.getInstance().setPassword(new MD5().getMD5ofStr("demo123"));
		RmsStockHistory.getInstance().addToStockSearchHistory(new StockBaseInfo("600000.SH", "浦发银行"));
		app.launch();
		app.idleUntilTab0();
		// the migrated name and password log in
		assertEquals("demo", SkyRegister.getAnonymousLoginName());
		// The one search history entry arrives as one SearchRecord row.
		assertEquals(1, DBManager.getInstance().selectAll(SearchRecord.class).size());
		app.main.exitApp();
		// A second launch after exitApp still finds one row, so the migration did not run again.
		app.launch();
		app.idleUntilTab0();
		assertEquals(1, DBManager.getInstance().selectAll(SearchRecord.class).size());
	}

	@Test
	public void aRefusedSavedPasswordShowsTheAlertAndFallsBackToAnonymous() throws Exception {
		app = new AppStart();
		DBBase db = app.db();
		db.updateKeyValue("_loginName", "demo");
		db.updateKeyValue("_loginPassword", SkyServer.passwordForm("wrong"));
		app.launch();
		app.idleUntil("alert", () -> ShadowDialog.getLatestDialog() != null);
		AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(LoginConfig.getLoginReturnMessage(LoginConfig.LOGIN_PASSWORDERROR),
				org.robolectric.Shadows.shadowOf(alert).getMessage().toString());
		// The refused name is already cleared before the alert is dismissed.
		assertEquals("", db.getKeyValue("_loginName"));
		// The positive button goes on to the anonymous login.
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		app.idleUntilTab0();
		assertTrue(SkyRegister.getAnonymousLoginName().startsWith("SJZC_"));
	}

	@Test
	public void backClosesThePanelsThenPopsThePageThenAsksToExit() throws Exception {
		app = AppStart.start();
		WiAndroidAppDelegate main = app.main;
		// A bare page, pushed as the second page on the stack.
		BaseActivity page = new BaseActivity(main);
		// as a page sets its title while it is built
		main.navigationBar.setTitle("页");
		main.pushView(page);
		// F9 without a named login opens the login page over the settings page
		tap(3);
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		NavigationBar bar = (NavigationBar) main.navigationBar;
		assertTrue(bar.getTopView() instanceof LoginActivity);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back pops the login page to the settings page, titled 更多.
		main.dispatchKeyEvent(back);
		assertTrue(bar.getTopView() instanceof SettingActivity);
		assertEquals("更多", title());
		// The second back closes the settings pop-up, and the pushed page's title 页 returns.
		main.dispatchKeyEvent(back);
		app.idleUntil("closed pop-up", () -> main.ppw.getVisibility() == View.GONE);
		assertEquals("页", title());
		// Opens the left pop window; the next back only hides it, so the stack stays at 2.
		main.sidebarView.changeLeftPopWindow(View.class, new View(main));
		main.dispatchKeyEvent(back);
		assertEquals(View.GONE, main.leftPopWindow.getVisibility());
		assertEquals(2, StackController.getInstance().getStackSize());
		// the sidebar's back button sends the key-down
		main.sidebarView.back.performClick();
		assertTrue(top(app) instanceof OptionalStockActivity && top(app).isShown());
		// The popped page is also removed from the view tree.
		assertEquals(null, page.getParent());
		assertEquals("", title());
		// With only tab 0 left, back shows the exit dialog and pops nothing.
		main.dispatchKeyEvent(back);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(1, StackController.getInstance().getStackSize());
	}

	@Test
	public void aSavedLoginThenTabsBuildTheirRootPagesAndTabs3And4NeedAProductRight() throws Exception {
		app = new AppStart();
		app.db().updateKeyValue("_loginName", "demo");
		app.db().updateKeyValue("_loginPassword", SkyServer.passwordForm("demo123"));
		// Two remembered logins, demo first and analyst second.
		for (String name : new String[] { "demo", "analyst" }) {
			LoginUserInfoModel login = new LoginUserInfoModel();
			login.a_loginUserName = name;
			DBManager.getInstance().updateValue("_newLoginUserInfo", login);
		}
		app.launch();
		app.idleUntilTab0();
		// the saved login moves to the end of the remembered ones
		List<Object> logins = DBManager.getInstance().selectAllByTableName("_newLoginUserInfo", LoginUserInfoModel.class);
		// After the saved login, demo is the last remembered login.
		assertEquals("demo", ((LoginUserInfoModel) logins.get(logins.size() - 1)).a_loginUserName);
		for (int tab = 3; tab <= 4; tab++) {
			// Toasts are reset, so each tab's 没有权限 is its own.
			ShadowToast.reset();
			tap(tab);
			assertEquals("没有权限", ShadowToast.getTextOfLatestToast());
			assertTrue(top(app) instanceof OptionalStockActivity);
		}
		tap(1);
		app.idleUntil("market", () -> top(app) instanceof MarketView);
		tap(2);
		app.idleUntil("news", () -> top(app) instanceof NewsViewController);
		// as after a logout; the page's group request is answered before the stop, not in a later test
		Object groups = Skin.optionalGroupList;
		app.main.tabBar.setIndex(0, true);
		app.idleUntilTab0();
		app.idleUntil("groups", () -> Skin.optionalGroupList != groups);
	}

	/**
	 * The navigation bar's title text.
	 */
	private String title() {
		return app.main.navigationBar.getTitleView().getText().toString();
	}

	/** Taps a tab without running the looper, so the toast it shows is the latest. */
	private void tap(int tab) {
		View bar = app.main.tabBar;
		// The bar is split into five equal slots, and tab + 0.5 is a slot's middle; e.g. for an
		// 800 px bar, tab 3 lands at 560. The tap is 10 px from the top.
		Screens.tap(bar, bar.getWidth() / 5f * (tab + 0.5f), 10);
	}
}
