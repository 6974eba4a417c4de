/*
 * Opens the fund screen for one fund code from the market list and checks what it shows against
 * direct requests for the same data. One test subscribes to the code's quote and looks for the
 * formatted NAV in the drawn detail, reads the chart's private trend data by reflection and
 * compares it with report rows fetched for one and three years, and switches the period through
 * the settings panel. The other starts as the demo user and checks that the F11 page's URL carries
 * the session id.
 */
package wind.android.activity.speed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wind.android.activity.speed.Screens.drawn;
import static wind.android.activity.speed.Screens.tap;
import static wind.android.activity.speed.Screens.tapBar;
import static wind.android.activity.speed.Screens.tapMarketRow;
import static wind.android.activity.speed.Screens.text;
import static wind.android.activity.speed.Screens.top;

import adapter.RoundRectListAdapter;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import business.SkyFund;
import business.SkyRegister;
import business.Stock;

import data.network.SkyCallbackData;

import datamodel.network.CommonFunc;
import datamodel.network.RealQuoteItem;
import datamodel.network.ServerList;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import listener.ITcpDataReceiver;

import network.model.NetCallerModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import wind.adf.R;
import wind.android.activity.speed.fund.FundF11Activity;
import wind.android.activity.speed.fund.FundView;
import wind.android.activity.speed.fund.model.TrendInfo;
import wind.android.activity.speed.view.speedmanager.FunctionHelp;
import wind.app.AppStart;

/** The fund screen of 000001.OF, opened from the 沪深基金 list, and its F11 page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppStart.QUALIFIERS)
public class FundJobsTest {
	static final String CODE = "000001.OF";
	private AppStart app;

	@After
	public void stop() {
		app.stop();
	}

	private FundActivity open() {
		tapMarketRow(app, "沪深基金", CODE);
		// The screen counts as loaded once its function bar is visible, not merely once it is on
		// top.
		app.idleUntil("fund data", () -> top(app) instanceof FundActivity
				&& ((FundActivity) top(app)).pasteFunctionView.getVisibility() == View.VISIBLE);
		return (FundActivity) top(app);
	}

	private static TrendInfo trend(FundActivity fund) {
		try {
			// trendInfo is private in FundView, the first child of fund_view; tests wait until it
			// is non-null.
			Field f = FundView.class.getDeclaredField("trendInfo");
			f.setAccessible(true);
			return (TrendInfo) f.get(((ViewGroup) fund.findViewById(R.id.fund_view)).getChildAt(0));
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** The stand-in's achievement rows (fund, benchmark, index) over a number of years. */
	private ArrayList<?> rows(float years) {
		// A one-slot array lets the callback store the reply's data for the wait below.
		final ArrayList<?>[] rows = new ArrayList<?>[1];
		// The report request ends today and covers the given years; its rows are then compared
		// with the chart's data.
		SkyFund.sendLongReportCommand("report name=FactSheet2.Nav.Fund.FundNavIntervalAchievementTendency windcode=["
				+ CODE + "] endDate=[" + FunctionHelp.getToday() + "] intervalYears=[" + years
				+ "] showRows=[Fund,PctChange,IndexCode] moneyMarketSpecial=[false] showcolumnname=[_windCode,_date,_achievement,_name]",
				"", true, new NetCallerModel(""), (SkyCallbackData d) -> rows[0] = d.data);
		app.idleUntil("trend rows", () -> rows[0] != null);
		return rows[0];
	}

	/** The open-fund reading: rows 3k are the fund, 3k+1 the benchmark. */
	private static void assertTrend(ArrayList<?> rows, TrendInfo trend) {
		// Each three rows add one point: nine rows give three points, with fund rows at 0, 3 and
		// 6.
		assertEquals(rows.size() / 3, trend.fundData.size());
		for (int k = 0; k < rows.size() / 3; k++) {
			List<?> fund = (List<?>) rows.get(3 * k);
			assertEquals(fund.get(1), trend.dateList.get(k));
			// An achievement of -- reads as 0; any other is parsed as a double and compared within
			// 1e-9.
			assertEquals(fund.get(2).equals("--") ? 0 : Double.parseDouble((String) fund.get(2)), trend.fundData.get(k), 1e-9);
		}
		// The compare name is column 3 of the first benchmark row.
		assertEquals(((List<?>) rows.get(1)).get(3), trend.compareName);
	}

	@Test
	public void showsTheNavAndAOneYearTrendAndAnotherPeriodAsksAgain() throws Exception {
		app = AppStart.start();
		final FundActivity fund = open();
		final RealQuoteItem[] nav = new RealQuoteItem[1];
		// Subscribes to fields 81, 230 and 243 of the code and keeps the first item of the masked
		// data, whose value[1] serves as the NAV.
		Stock.SubscribeRequest(new String[] { CODE }, null, new int[] { 81, 230, 243 }, new NetCallerModel(""), new ITcpDataReceiver() {
			public boolean onMaskDataReceived(Object data, int type) {
				nav[0] = (RealQuoteItem) ((Vector<?>) data).get(0);
				return false;
			}

			public void onSubDataRecived(Vector items) {
			}
		});
		app.idleUntil("NAV", () -> nav[0] != null);
		// The value is formatted with the code's radix point factor before it is looked for in the
		// drawn text.
		app.idleUntil("NAV shown", () -> drawn(fund.findViewById(R.id.fund_detail)).contains(
				CommonFunc.fixTText(nav[0].value[1], CommonFunc.getRadixPointFactor(CODE))));

		app.idleUntil("one-year trend", () -> trend(fund) != null);
		TrendInfo year = trend(fund);
		assertTrend(rows(1), year);

		// The set button on the function bar opens the settings panel with its period list.
		tapBar(app, fund.pasteFunctionView, fund.setButton);
		// the first open marks the period the chart shows
		assertEquals(View.VISIBLE, cycleRow(fund, "一年").imageRight.getVisibility());
		assertTrue(cycleRow(fund, "季度").imageRight.getVisibility() != View.VISIBLE);
		tap(cycleRow(fund, "三年").relativeLayout);
		// A new period gives a new TrendInfo object, so the wait checks identity against the
		// one-year one.
		app.idleUntil("three-year trend", () -> trend(fund) != null && trend(fund) != year);
		assertEquals(3, fund.getRequestType());
		assertEquals(View.VISIBLE, cycleRow(fund, "三年").imageRight.getVisibility());
		assertTrend(rows(3), trend(fund));
		// Three years start earlier than one, so the new start date compares lower.
		assertTrue(trend(fund).startDate.compareTo(year.startDate) < 0);
	}

	/** The row of the settings panel's period list that shows label. */
	private static RoundRectListAdapter.ViewHolder cycleRow(FundActivity fund, String label) {
		View row = text(fund, label);
		// Walks up from the label's view to the first ancestor tagged with a ViewHolder, the row's
		// root.
		while (!(row.getTag() instanceof RoundRectListAdapter.ViewHolder)) {
			row = (View) row.getParent();
		}
		return (RoundRectListAdapter.ViewHolder) row.getTag();
	}

	@Test
	public void f11LoadsTheFundPageWithTheSessionId() throws Exception {
		app = AppStart.startAsDemo();
		FundActivity fund = open();
		tapBar(app, fund.pasteFunctionView, fund.f11Button);
		app.idleUntil("F11", () -> top(app) instanceof FundF11Activity);
		WebView web = top(app).findViewById(R.id.fund_f11_webview);
		// The URL is built from the fund web server, the code and the session id of the demo
		// login.
		assertEquals("http://" + ServerList.getInstance().getServer(ServerList.FUND_WEB_SERVER)
				+ "/Wind.FundWeb/FundF11/Main.aspx?windcode=" + CODE + "&wind.sessionid=" + SkyRegister.getAuthData().sessionId,
				shadowOf(web).getLastLoadedUrl());
	}
}
