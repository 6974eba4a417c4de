/*
 * Runs trading from app start under Robolectric. One test points the upgrade address at a local
 * socket that breaks off a download, and checks nothing is saved. The other taps from the settings
 * row into trading and picks broker and branch through pickers. It then logs in and makes a bank
 * transfer, first checking that a press slid off the button sends nothing. Last it lists history
 * and checks the downloaded broker and server lists match the bundled assets. Each test stops its
 * app in finally.
 */
package wind.android.activity.trade;

import static wind.android.activity.speed.Screens.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import adapter.RoundRectListAdapter;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import datamodel.network.ServerList;
import java.io.FileInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import ui.RoundRectList;
import wind.adf.R;
import wind.android.activity.setting.SettingActivity;
import wind.android.activity.trade.brokers.BrokerUpgrade;
import wind.android.customview.NavigationBar;
import wind.app.AppStart;

/** From the start: the settings row opens trading, a broker and branch are chosen from the lists in its login dialog, the account logs in, moves money from its bank and lists its recent deals. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppStart.QUALIFIERS)
public class TradeJobsTest {

	/** Confirms the picker shown after the given dialog. */
	private static Dialog pick(AppStart app, Dialog before) {
		// Waits for a showing dialog other than before, so a picker still closing from the
		// previous step is not confirmed twice.
		app.idleUntil("picker", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
		Dialog picker = ShadowDialog.getLatestDialog();
		tap(picker.findViewById(R.id.emptyrightButton));
		return picker;
	}

	@Test
	public void listsCutShortOfTheirLengthAreNeitherSavedNorMarkedUpgraded() throws Exception {
		AppStart app = AppStart.start();
		// an upgrade server that announces 5000 bytes and closes after 100
		ServerSocket cut = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread server = new Thread(() -> {
			while (true) {
				try (Socket s = cut.accept()) {
					// Reads the request once, announces 5000 bytes, sends only 100 zero bytes and
					// closes the socket through try-with-resources.
					s.getInputStream().read(new byte[4096]);
					s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 5000\r\n\r\n".getBytes());
					s.getOutputStream().write(new byte[100]);
				} catch (Exception e) {
					// accept throws once cut is closed in finally, which ends the thread.
					return;
				}
			}
		});
		server.start();
		try {
			ServerList.getInstance().setServers("upgradeserver", "127.0.0.1:" + cut.getLocalPort());
			BrokerUpgrade.downLoadBrokerFile();
			// A cut-short download must leave the upgrade date at its default 0 and leave no
			// compressed broker file behind.
			assertEquals(0, app.main.getSharedPreferences("trade", Context.MODE_PRIVATE).getInt("upgradedate", 0));
			assertFalse(app.main.getFileStreamPath("BROKERS.XML.bz2").exists());
		} finally {
			cut.close();
			app.stop();
		}
	}

	@Test
	public void logsInToABrokerFromTheList() throws Exception {
		AppStart app = AppStart.start();
		try {
			NavigationBar nav = (NavigationBar) app.main.navigationBar;
			tap(nav.findViewById(R.id.navigationbtn_2));
			app.idleUntil("settings", () -> nav.getTopView() instanceof SettingActivity && nav.getTopView().isShown());
			RoundRectList rows = nav.getTopView().findViewById(R.id.settingTrade);
			// The first trade settings row is tapped through its ViewHolder's layout, as a user's
			// tap would reach it.
			tap(((RoundRectListAdapter.ViewHolder) rows.adapter.getView(0, null, rows.rowItemList).getTag()).relativeLayout);
			app.idleUntil("trade", () -> app.main.getTopViewStackModel().getBaseActivity() instanceof TradeViewController);
			View trade = app.main.getTopViewStackModel().getBaseActivity();
			Dialog login = ShadowDialog.getLatestDialog(); // the page opens with the login form
			ListView functions = trade.findViewById(R.id.trade_function_list);
			// Waits until all six function rows are drawn before using the login dialog.
			app.idleUntil("function rows", () -> functions.getChildCount() == 6); // the page draws first

			EditText broker = login.findViewById(R.id.trade_login_jjs);
			Dialog shown = login;
			tap(broker);
			// The broker picker is returned, so the branch picker after it is told apart from it.
			shown = pick(app, shown);
			EditText branch = login.findViewById(R.id.trade_login_yyb);
			pick(app, shown); // the branch list (1001) came from the broker's server
			assertEquals("上海营业部", branch.getText().toString());
			((EditText) login.findViewById(R.id.trade_login_acount)).setText("10001");
			((EditText) login.findViewById(R.id.trade_login_password)).setText("123456");
			tap(login.findViewById(R.id.trade_login_login_btn));
			app.idleUntil("trade login", () -> TradeNetProcessor.getInstance().isLogin());
			TextView account = trade.findViewById(R.id.trade_bottom_acount);
			app.idleUntil("account line", () -> "10001".equals(account.getText().toString()));
			TextView cash = trade.findViewById(R.id.trade_bottom_fundbal);
			app.idleUntil("cash", () -> cash.length() > 0);
			assertFalse(login.isShowing());
			assertEquals(broker.getText().toString(), TradeNetProcessor.getInstance().brokerName);

			// 银证转账: the bank picker lists the account's banks (1040)
			functions.getChildAt(4).findViewById(4).performClick(); // the adapter ids each row by its position
			TextView bank = trade.findViewById(R.id.trade_yzzz_bank);
			Dialog before = ShadowDialog.getLatestDialog();
			// The bank is tapped again on each poll until a new dialog appears, because the bank
			// list arrives from the server.
			app.idleUntil("bank picker", () -> {
				tap(bank);
				return ShadowDialog.getLatestDialog() != before;
			});
			pick(app, before);
			assertEquals("工商银行", bank.getText().toString());
			// 1000 from the bank into the account
			for (int id : new int[] { R.id.trade_yzzz_type, R.id.trade_yzzz_money_type }) {
				tap(trade.findViewById(id));
				tap(ShadowDialog.getLatestDialog().findViewById(R.id.emptyrightButton));
			}
			((EditText) trade.findViewById(R.id.trade_yzzz_password)).setText("888888");
			((EditText) trade.findViewById(R.id.trade_yzzz_sum)).setText("1000");
			double had = Double.parseDouble(cash.getText().toString());
			// a press slid off 转账 before the lift sends nothing
			View send = trade.findViewById(R.id.trade_yzzz_btn);
			// Pressed at y 10, moved up to -40 and lifted at -50, off the button. After a second
			// of idling, the cash must be unchanged.
			send.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
			for (int y = -10; y > -50; y -= 10) {
				send.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 10, y, 0));
			}
			send.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, 10, -50, 0));
			app.idle(1000);
			assertEquals(had, Double.parseDouble(cash.getText().toString()), 0);
			tap(send);
			// A real tap must raise the cash by exactly 1000.
			app.idleUntil("transfer", () -> Double.parseDouble(cash.getText().toString()) == had + 1000);
			assertEquals("转账成功，流水号 1", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

			// 历史成交 lists the deals of the last days, today's order among them
			TradeNetProcessor.getInstance().getTradeClient().MMWTRequest((byte) '1', "600036", 350000, 100, (byte) 'B', (byte) 0);
			functions.getChildAt(3).findViewById(3).performClick();
			ListView history = trade.findViewById(R.id.trade_lscjcx_list);
			// Exactly one deal is expected in the history.
			app.idleUntil("history", () -> history.getAdapter() != null && history.getAdapter().getCount() == 1);
			assertEquals("招商银行", ((TextView) history.getAdapter().getView(0, null, history).findViewById(R.id.trade_lscjcx_name)).getText().toString());

			// the broker and server lists were fetched from the upgrade server as well
			app.idleUntil("upgraded lists", () -> app.main.getSharedPreferences("trade", Context.MODE_PRIVATE).getInt("upgradedate", 0) != 0);
			for (String name : new String[] { "BROKERS.XML", "SERVERS.XML" }) {
				// Each downloaded .bz2 file, decompressed, must equal the bundled asset byte for
				// byte.
				assertArrayEquals(app.main.getAssets().open(name).readAllBytes(),
						new BZip2CompressorInputStream(new FileInputStream(app.main.getFileStreamPath(name + ".bz2"))).readAllBytes());
			}
		} finally {
			app.stop();
		}
	}
}
