package wind.android.activity.trade;

import static wind.android.activity.speed.Screens.tap;
import static org.junit.Assert.assertEquals;

import adapter.RoundRectListAdapter;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import ui.RoundRectList;
import wind.adf.R;
import wind.android.activity.setting.SettingActivity;
import wind.android.customview.NavigationBar;
import wind.app.AppStart;

/** From the start: the settings row opens trading, a broker and branch are chosen from the lists, and the account logs in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppStart.QUALIFIERS)
public class TradeJobsTest {

	/** Confirms the picker shown after the given dialog. */
	private static Dialog pick(AppStart app, Dialog before) {
		app.idleUntil("picker", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
		Dialog picker = ShadowDialog.getLatestDialog();
		tap(picker.findViewById(R.id.emptyrightButton));
		return picker;
	}

	@Test
	public void logsInToABrokerFromTheList() throws Exception {
		AppStart app = AppStart.start();
		try {
			NavigationBar nav = (NavigationBar) app.main.navigationBar;
			tap(nav.findViewById(R.id.navigationbtn_2));
			app.idleUntil("settings", () -> nav.getTopView() instanceof SettingActivity && nav.getTopView().isShown());
			RoundRectList rows = (RoundRectList) nav.getTopView().findViewById(R.id.settingTrade);
			tap(((RoundRectListAdapter.ViewHolder) rows.adapter.getView(0, null, rows.rowItemList).getTag()).relativeLayout);
			app.idleUntil("trade", () -> app.main.getTopViewStackModel().getBaseActivity() instanceof TradeViewController);
			View trade = app.main.getTopViewStackModel().getBaseActivity();
			ListView functions = (ListView) trade.findViewById(R.id.trade_function_list);
			app.idleUntil("function rows", () -> functions.getChildCount() == 6);
			functions.getChildAt(5).findViewById(5).performClick(); // 账户信息 (the adapter ids each row by its position)

			EditText broker = (EditText) trade.findViewById(R.id.trade_login_jjs);
			Dialog shown = ShadowDialog.getLatestDialog();
			tap(broker);
			shown = pick(app, shown);
			EditText branch = (EditText) trade.findViewById(R.id.trade_login_yyb);
			pick(app, shown); // the branch list (1001) came from the broker's server
			assertEquals("上海营业部", branch.getText().toString());
			((EditText) trade.findViewById(R.id.trade_login_acount)).setText("10001");
			((EditText) trade.findViewById(R.id.trade_login_password)).setText("123456");
			tap(trade.findViewById(R.id.trade_login_login_btn));
			app.idleUntil("trade login", () -> TradeNetProcessor.getInstance().isLogin());
			TextView account = (TextView) trade.findViewById(R.id.trade_bottom_acount);
			app.idleUntil("account line", () -> "10001".equals(account.getText().toString()));
			assertEquals(broker.getText().toString(), TradeNetProcessor.getInstance().brokerName);
		} finally {
			app.stop();
		}
	}
}
