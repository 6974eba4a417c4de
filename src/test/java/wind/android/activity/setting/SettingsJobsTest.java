/*
 * Runs the settings jobs from the navigation bar of a started app: login and logout, a refused
 * login, phone registration, password recovery, password change, Weibo binding, and the help and
 * trade rows. Helpers wait until a page of a given class is on top and shown, build RoundRectList
 * rows through their adapter to reach tap targets and labels, and wait for alerts and check their
 * messages. Login state is checked through SkyRegister's login name, the key-value store and the
 * login table.
 */
package wind.android.activity.setting;

import static wind.android.activity.speed.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adapter.RoundRectListAdapter;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import business.SkyRegister;

import controller.StackController;

import database.DBManager;

import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import network.sky.data.LoginConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import ui.RoundRectList;

import weibo.wind.AuthoSharePreference;

import wind.adf.R;
import wind.android.activity.market.MarketView;
import wind.android.activity.speed.Screens;
import wind.android.activity.trade.TradeViewController;
import wind.android.customview.NavigationBar;
import wind.android.model.LoginUserInfoModel;
import wind.app.AppStart;

/** The settings jobs, from the navigation bar of the started app, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppStart.QUALIFIERS)
public class SettingsJobsTest {
	private AppStart app;

	@Before
	public void start() throws Exception {
		app = AppStart.start();
	}

	@After
	public void stop() {
		app.stop();
	}

	private NavigationBar nav() {
		return (NavigationBar) app.main.navigationBar;
	}

	/** The page on top of the panel, once shown. */
	private <T> T top(Class<T> page) {
		// Waiting on both the class and isShown excludes a page that is pushed but not yet
		// visible; the class's simple name labels the wait.
		app.idleUntil(page.getSimpleName(), () -> page.isInstance(nav().getTopView()) && nav().getTopView().isShown());
		return page.cast(nav().getTopView());
	}

	private static RoundRectListAdapter.ViewHolder row(View page, int list, int i) {
		RoundRectList l = page.findViewById(list);
		// Row i is built through the adapter with rowItemList as parent, and its ViewHolder tag
		// gives the row's label and tap target.
		return (RoundRectListAdapter.ViewHolder) l.adapter.getView(i, null, l.rowItemList).getTag();
	}

	private static String label(View page, int list, int i) {
		return row(page, list, i).labelLeft.getText().toString();
	}

	/** The alert shown, its message checked. */
	private AlertDialog alert(String message) {
		// The dialog must be showing before its message is read; the message also goes into the
		// assertion text, so a mismatch prints it.
		app.idleUntil("alert", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(shadowOf(alert).getMessage().toString(), shadowOf(alert).getMessage().toString().contains(message));
		return alert;
	}

	/** Taps the button; its listener runs on the looper. */
	private void press(AlertDialog alert, int button) {
		alert.getButton(button).performClick();
		// The click's effect runs on the looper, so the helper idles until the dialog has closed.
		app.idleUntil("closed", () -> !alert.isShowing());
	}

	private SettingActivity settings() {
		tap(nav().findViewById(R.id.navigationbtn_2));
		return top(SettingActivity.class);
	}

	private static void fill(View page, int[] ids, String... texts) {
		// ids and texts pair by index, so texts needs at least as many entries as ids.
		for (int i = 0; i < ids.length; i++) {
			((TextView) page.findViewById(ids[i])).setText(texts[i]);
		}
	}

	private LoginActivity login(String name, String password) {
		tap(row(settings(), R.id.settingLogin, 0).relativeLayout);
		LoginActivity login = top(LoginActivity.class);
		// A null name only opens the login page, for tests that go on to register or recover a
		// password.
		if (name != null) {
			fill(login, new int[] { R.id.login_account, R.id.login_password }, name, password);
			tap(login.findViewById(R.id.login_submit));
		}
		return login;
	}

	@Test
	public void anAccountLogsInIsSavedAndLogoutFromAnotherTabReturnsToTab0AsAnonymous() throws Exception {
		login("demo", "demo123");
		SettingActivity settings = top(SettingActivity.class);
		// A login is recorded in three places: SkyRegister's name, the _loginName key and the
		// first row of the login table.
		assertEquals("demo", SkyRegister.getAnonymousLoginName());
		assertEquals("demo", app.db().getKeyValue("_loginName"));
		assertEquals("demo", ((LoginUserInfoModel) DBManager.getInstance()
				.selectAllByTableName(LoginActivity.LOGIN_TABLE, LoginUserInfoModel.class).get(0)).getA_loginUserName());
		assertEquals("注销", label(settings, R.id.settingLogin, 0));
		// Logout starts from the settings view kept earlier, after switching to tab 1.
		Screens.tab(app, 1);
		app.idleUntil("tab 1", () -> StackController.getInstance().getTopView().getBaseActivity() instanceof MarketView);
		tap(row(settings, R.id.settingLogin, 0).relativeLayout);
		// IS_VERSION_FOUTH: the right button confirms
		press(alert("是否注销"), AlertDialog.BUTTON_NEGATIVE);
		// Logout returns to tab 0 with an anonymous name, an empty saved name and an empty
		// navigation stack.
		app.idleUntilTab0();
		assertTrue(SkyRegister.getAnonymousLoginName().startsWith(SkyRegister.ANONYMOUS_PREFIX));
		assertEquals("", app.db().getKeyValue("_loginName"));
		assertEquals(0, nav().getStack().size());
	}

	@Test
	public void aWrongPasswordShowsTheServersMessage() {
		LoginActivity login = login("demo", "wrong");
		// The expected text is what LoginConfig maps the password-error code to, and the login
		// page stays on top.
		alert(LoginConfig.getLoginReturnMessage(LoginConfig.LOGIN_PASSWORDERROR));
		assertSame(login, nav().getTopView());
		assertTrue(SkyRegister.getAnonymousLoginName().startsWith(SkyRegister.ANONYMOUS_PREFIX));
	}

	@Test
	public void aPhoneRegistersThenLogsInWithTheTextedPassword() {
		String phone = "13900000011";
		login(null, null).findViewById(R.id.login_register).performClick();
		RegisterActivity register = top(RegisterActivity.class);
		((ui.UIEditView) register.findViewById(R.id.register_phonenumber)).setText(phone);
		tap(register.findViewById(R.id.register_submit));
		alert("密码短信已发送到您的手机");
		tap(register.findViewById(R.id.register_back));
		fill(top(LoginActivity.class), new int[] { R.id.login_account, R.id.login_password }, phone,
				app.standIns.sky.users.get(phone).sms.get(0).replaceAll("\\D", ""));
		tap(nav().getTopView().findViewById(R.id.login_submit));
		top(SettingActivity.class);
		assertEquals(phone, SkyRegister.getAnonymousLoginName());
	}

	@Test
	public void findPasswordShowsTheTargetPhoneAndHandsTheInputToTheLoginPage() {
		login(null, null).findViewById(R.id.login_find_password).performClick();
		FindPasswordActivity find = top(FindPasswordActivity.class);
		((ui.UIEditView) find.findViewById(R.id.findpassword_phonenumber)).setText("13800000001");
		tap(find.findViewById(R.id.findpassword_submit));
		// The confirmation names the phone the password goes to.
		press(alert("13800000001"), AlertDialog.BUTTON_POSITIVE);
		tap(find.findViewById(R.id.find_password_back));
		LoginActivity login = top(LoginActivity.class);
		// Leaving the page hands the entered phone number to the login field.
		assertEquals("13800000001", ((EditText) login.findViewById(R.id.login_account)).getText().toString());
		// the phone logs in with the texted password
		fill(login, new int[] { R.id.login_password }, app.standIns.sky.users.get("demo").sms.get(0).replaceAll("\\D", ""));
		tap(login.findViewById(R.id.login_submit));
		top(SettingActivity.class);
		assertEquals("demo", SkyRegister.getAnonymousLoginName());
	}

	@Test
	public void aNewPasswordNeedsTheOldOneAndIsKeptForTheNextLogin() throws Exception {
		login("analyst", "analyst123");
		tap(row(top(SettingActivity.class), R.id.settingLogin, 2).relativeLayout);
		ModifyPasswordActivity page = top(ModifyPasswordActivity.class);
		int[] ids = { R.id.modify_old_password, R.id.modify_new_password, R.id.modify_confirm_password };
		// A wrong old password is refused first, and its alert is closed before the retry with the
		// right one.
		fill(page, ids, "wrong", "new456", "new456");
		tap(page.findViewById(R.id.modify_submit));
		press(alert("密码错误"), AlertDialog.BUTTON_POSITIVE);
		fill(page, ids, "analyst123", "new456", "new456");
		tap(page.findViewById(R.id.modify_submit));
		alert("密码修改成功");
		// The saved password is kept in passwordForm's form, and the server accepts the new
		// password in that same form, with loginServer returning 0.
		assertEquals(LoginActivity.passwordForm("new456"), app.db().getKeyValue("_loginPassword"));
		assertEquals(0, SkyRegister.loginServer("analyst", LoginActivity.passwordForm("new456")));
	}

	@Test
	public void bindingKeepsTheTokenAndRelabelsTheRowUnbindingClearsIt() throws Exception {
		tap(row(settings(), R.id.settingList, 1).relativeLayout);
		WebView web = (WebView) top(WeiboWebView.class).getChildAt(0);
		// The authorisation page's HTML is fetched from the last loaded URL and its authorize link
		// found by pattern; &amp; entities are turned back into & before use.
		String html = new String(new URL(shadowOf(web).getLastLoadedUrl()).openStream().readAllBytes(), "UTF-8");
		Matcher authorize = Pattern.compile("id=\"authorize\" href=\"([^\"]+)\"").matcher(html);
		assertTrue(html, authorize.find());
		// the user taps 授权 on the authorisation page
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, authorize.group(1).replace("&amp;", "&"));
		SettingActivity settings = top(SettingActivity.class);
		// A bound token is 32 characters; the next tap on the same row empties it and restores the
		// label.
		assertEquals(32, AuthoSharePreference.getToken(app.main).length());
		assertEquals("取消微博认证", label(settings, R.id.settingList, 1));
		tap(row(settings, R.id.settingList, 1).relativeLayout);
		assertEquals("", AuthoSharePreference.getToken(app.main));
		assertEquals("微博认证", label(settings, R.id.settingList, 1));
	}

	@Test
	public void theHelpAndTradeRowsOpenTheirPages() {
		SettingActivity settings = settings();
		assertEquals("帮助", label(settings, R.id.settingList, 3));
		tap(row(settings, R.id.settingList, 3).relativeLayout);
		// a tap on the help page closes it
		tap(top(HelpActivity.class).getChildAt(0));
		// The first row of settingTrade opens the trade controller on the stack.
		tap(row(top(SettingActivity.class), R.id.settingTrade, 0).relativeLayout);
		app.idleUntil("trade", () -> StackController.getInstance().getTopView().getBaseActivity() instanceof TradeViewController);
	}
}
