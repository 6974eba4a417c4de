/*
 * Drives the quote screen end to end under Robolectric. Each test starts the app and opens a stock
 * from the market list through open. Expected values come from the same quote server, queried
 * directly with ask, rather than from fixed prices. field reads private members by reflection, so
 * a test can wait on a chart's data or push a quote straight into the screen's network manager.
 * stop shuts the started app down after every test.
 */
package wind.android.activity.speed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wind.android.activity.speed.Screens.drawn;
import static wind.android.activity.speed.Screens.tap;
import static wind.android.activity.speed.Screens.tapMarketRow;
import static wind.android.activity.speed.Screens.top;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import business.Stock;

import data.network.TcpRequestEvent;

import datamodel.network.CommonFunc;
import datamodel.network.HQAFData;
import datamodel.network.RealQuoteItem;
import datamodel.speed.NewKLineData;
import datamodel.speed.NewKLineDataItem;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Vector;
import java.util.function.Consumer;

import listener.ITcpDataReceiver;

import network.TcpProcessor;
import network.model.NetCallerModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import ui.RoundRectList;

import util.StringUtils;

import wind.adf.R;
import wind.android.activity.optionalstock.OptionalStockEdit;
import wind.android.activity.speed.net.NewSpeedNetManager;
import wind.android.activity.speed.net.SpeedNetManager;
import wind.android.activity.speed.trendchart.TrendChartView;
import wind.android.activity.speed.view.news.NewsNet;
import wind.android.activity.speed.view.speedmanager.KlineView;
import wind.android.activity.speed.view.speedmanager.LineView;
import wind.android.activity.speed.view.speedmanager.SettingDailog;
import wind.android.model.NewsTitleModel;
import wind.app.AppStart;

/** The quote screen of 600000.SH, opened from a market row, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppStart.QUALIFIERS)
public class SpeedJobsTest {
	/**
	 * Used both to open the screen and in every direct server query below, so the drawn values and
	 * the fetched ones refer to the same code.
	 */
	public static final String CODE = "600000.SH";
	private AppStart app;
	private SpeedActivity speed;

	/** Opens CODE from the 上证A股 list of the market tab. */
	public static SpeedActivity open(AppStart app) {
		return open(app, "上证A股", CODE);
	}

	/**
	 * The float bar becoming visible on a SpeedActivity at the top of the stack is taken as the
	 * sign that the first quote has arrived; the method returns that activity.
	 */
	private static SpeedActivity open(AppStart app, String tree, String code) {
		tapMarketRow(app, tree, code);
		app.idleUntil("first quote", () -> top(app) instanceof SpeedActivity
				&& ((SpeedActivity) top(app)).pasteFunctionView.getVisibility() == View.VISIBLE);
		return (SpeedActivity) top(app);
	}

	@Before
	public void start() throws Exception {
		app = AppStart.start();
		speed = open(app);
	}

	@After
	public void stop() {
		app.stop();
	}

	/** The first reply of the quote stand-in to a request of the app's own codec. */
	private Object ask(Consumer<ITcpDataReceiver> request) {
		// A one-slot array, because the anonymous receiver can only write to effectively final
		// locals.
		final Object[] reply = new Object[1];
		request.accept(new ITcpDataReceiver() {
			public boolean onMaskDataReceived(Object data, int type) {
				// Only the first reply is kept; any later reply from the same request is ignored,
				// so the result is stable while the test waits.
				reply[0] = reply[0] == null ? data : reply[0];
				return false;
			}

			public void onSubDataRecived(Vector items) {
			}
		});
		app.idleUntil("stand-in reply", () -> reply[0] != null);
		return reply[0];
	}

	private RealQuoteItem quote() {
		// The subscribe reply is a Vector whose first element is taken as the snapshot for CODE.
		return (RealQuoteItem) ((Vector) ask(r -> Stock.SubscribeRequest(new String[] { CODE }, null,
				SpeedNetManager._tcpMarketTime, new NetCallerModel(""), r))).get(0);
	}

	/**
	 * A linear search over the item's indicator ids, giving the position into value. Callers index
	 * value with the result directly, so a missing id ends in ArrayIndexOutOfBoundsException for
	 * index -1.
	 */
	private static int at(RealQuoteItem q, int indicator) {
		for (int i = 0; i < q.indicators.length; i++) {
			if (q.indicators[i] == indicator) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Looks the field up on c rather than on o's class, so a private field declared on a
	 * superclass can be read. For example, rightDate is read from a KlineView through LineView.
	 * Reflective failures become AssertionError, so a renamed field fails the test instead of
	 * being skipped.
	 */
	private static Object field(Object o, Class<?> c, String name) {
		try {
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Screens.tapBar taps 20 px in and 40 px per child down the bar, then idles 400 ms. This
	 * relies on the bar's buttons sitting in 40 px rows in child order.
	 */
	private void tapBar(View button) {
		Screens.tapBar(app, speed.pasteFunctionView, button);
	}

	/** The float bar's detail (F9) button. */
	public static void tapF9Button(AppStart app, SpeedActivity speed) {
		Screens.tapBar(app, speed.pasteFunctionView, speed.textButton);
	}

	@Test
	public void opensWithNameLastPriceAndIntradayLineAndFollowsPushes() throws Exception {
		final View detail = speed.findViewById(R.id.speed_detail);
		// The quote is fetched again on every poll, because the server's price can move between
		// polls. Indicator 3 is read as the last price, and the check needs the drawn detail to
		// show it with two decimals.
		app.idleUntil("the stand-in's last price", () -> {
			RealQuoteItem q = quote();
			return drawn(detail).contains(CommonFunc.floatFormat(q.value[at(q, 3)], 2));
		});
		assertTrue(drawn(detail).contains("浦发银行"));
		// In speed_view, child 1 is the intraday chart and child 0 the K-line view.
		TrendChartView trend = (TrendChartView) ((ViewGroup) speed.findViewById(R.id.speed_view)).getChildAt(1);
		// The intraday data must hold more than one point before it forms a line.
		app.idleUntil("intraday line", () -> field(trend, TrendChartView.class, "newTrendDataVec") != null
				&& ((List<?>) field(trend, TrendChartView.class, "newTrendDataVec")).size() > 1);

		// ticks on the right, company news below: a title opens its text
		ListView ticks = (ListView) ((ViewGroup) ((ViewGroup) detail).getChildAt(0)).getChildAt(1);
		// The tick list is the second child of the detail's first child.
		app.idleUntil("ticks", () -> ticks.getAdapter() != null && ticks.getAdapter().getCount() > 0);
		ListView news = speed.findViewById(R.id.speed_news);
		app.idleUntil("company news", () -> news.getChildCount() > 0 && news.getItemAtPosition(0) instanceof NewsTitleModel);
		NewsTitleModel item = (NewsTitleModel) news.getItemAtPosition(0);
		news.performItemClick(news.getChildAt(0), 0, 0);
		// Robolectric's shadow application hands back the most recent popup, which the title click
		// should have opened.
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals(item.title, ((TextView) pop.findViewById(R.id.news_pop_title)).getText().toString());
		String text = null;
		// Each line whose id prefix matches sets text to the last comma-separated field, cut at
		// the first "<br>". For example, "7,t,ab<br>cd" gives "ab". The last matching line wins,
		// and a line that does not match leaves text as it was.
		for (String line : Files.readAllLines(Paths.get("stubs/data/news.csv"))) {
			text = line.startsWith(item.newsId + ",") ? line.substring(line.lastIndexOf(',') + 1).split("<br>")[0] : text;
		}
		// Copied into a final local, because text is reassigned below and the lambda needs an
		// unchanging value.
		String first = text;
		app.idleUntil("news text", () -> ((TextView) pop.findViewById(R.id.news_pop_content)).getText().toString().contains(first));
		// a notice's text comes in the notice form
		ListView notices = speed.findViewById(R.id.speed_buist);
		app.idleUntil("notices", () -> notices.getCount() > 0 && notices.getItemAtPosition(0) instanceof NewsTitleModel);
		String id = ((NewsTitleModel) notices.getItemAtPosition(0)).newsId;
		// Clicked with a null row view; only the position is used.
		notices.performItemClick(null, 0, 0);
		for (String line : Files.readAllLines(Paths.get("stubs/data/notices.csv"))) {
			text = line.startsWith(id + ",") ? line.substring(line.lastIndexOf(',') + 1).split("<br>")[0] : text;
		}
		String notice = text;
		// The notice text is looked for in the same popup content view found for the news title.
		app.idleUntil("notice text", () -> ((TextView) pop.findViewById(R.id.news_pop_content)).getText().toString().contains(notice));

		// the stand-in pushes every 3 s, so a second try cannot meet one of its pushes again
		boolean shown = false;
		// At most two tries, stopping as soon as the pushed price is drawn.
		for (int i = 0; i < 2 && !shown; i++) {
			RealQuoteItem push = quote();
			// Adding 0.37 makes a last price that differs from the one the server sent, so seeing
			// it drawn proves the push was applied.
			push.value[at(push, 3)] += 0.37f;
			Vector<RealQuoteItem> items = new Vector<RealQuoteItem>();
			items.add(push);
			((NewSpeedNetManager) field(speed, SpeedActivity.class, "netManager")).onSubDataRecived(items);
			// The push is handed straight to the screen's network manager, then the screen gets
			// 300 ms to redraw.
			app.idle(300);
			shown = drawn(detail).contains(CommonFunc.floatFormat(push.value[at(push, 3)], 2));
		}
		assertTrue(shown);
	}

	@Test
	public void dayKlineHoldsTheStandInsBarsWithMacdAndForwardAdjustment() throws Exception {
		// The trend button switches speed_view to the K-line view, whose day bars are then
		// awaited.
		tapBar(speed.treadButton);
		final KlineView kline = (KlineView) ((ViewGroup) speed.findViewById(R.id.speed_view)).getChildAt(0);
		app.idleUntil("day bars", () -> field(kline, KlineView.class, "klineData") != null);
		NewKLineData shown = (NewKLineData) field(kline, KlineView.class, "klineData");
		// The same day bars are fetched directly from the server, with the request numbers as
		// given, to compare against what the view holds.
		NewKLineData bars = (NewKLineData) ask(r -> TcpProcessor.getInstance().addEvent(
				new TcpRequestEvent(CODE, 2, 33554432, 0, 0, 0, r), new NetCallerModel("")));
		int n = bars.getKlineList().size();
		// Needs more than 40 bars so the MACD comparison runs over a long series.
		assertTrue(n > 40);
		assertEquals(n, shown.getKlineList().size());
		// MACD 12/26: DIF = EMA12 - EMA26 of the closes (the last bar follows the live quote)
		double ema12 = 0, ema26 = 0;
		// Stops before the last bar, which follows the live quote. Each earlier bar must match the
		// fetched one in date and close.
		for (int i = 0; i < n - 1; i++) {
			NewKLineDataItem bar = (NewKLineDataItem) bars.getKlineList().get(i);
			NewKLineDataItem item = (NewKLineDataItem) shown.getKlineList().get(i);
			assertEquals(bar.data, item.data);
			assertEquals(bar.close, item.close, 1e-4);
			// The EMAs are seeded with the first close, then smoothed with 2/(N+1). For closes 10
			// then 11: ema12 = 10 + 1×2/13 ≈ 10.154, ema26 = 10 + 1×2/27 ≈ 10.074, so DIF ≈ 0.080.
			ema12 = i == 0 ? bar.close : ema12 + (bar.close - ema12) * 2 / 13;
			ema26 = i == 0 ? bar.close : ema26 + (bar.close - ema26) * 2 / 27;
		}
		// Compared on bar n-2, the last bar folded into the loop.
		assertEquals(ema12 - ema26, ((NewKLineDataItem) shown.getKlineList().get(n - 2)).macd[0], 1e-3);
		app.idle(300);
		// After a short idle, the view's right date label should show the last bar's display date.
		assertEquals(((NewKLineDataItem) shown.getKlineList().get(n - 1)).pickKlineDisplayData(),
				((TextView) field(kline, LineView.class, "rightDate")).getText().toString());

		// a touch on the price area shows that bar in the title row; one on the lower area switches VOL to KDJ
		assertEquals(Color.BLACK, ((ColorDrawable) kline.getBackground()).getColor());
		// The tap lands 8 dp plus 1 px from the right edge, so it hits the rightmost bar, and a
		// third of the way down, inside the price area.
		tap(kline, kline.getWidth() - StringUtils.dipToPx(8) - 1, kline.getHeight() / 3f);
		// the last bar follows the pushes, so its close is taken on both sides of the redraw
		NewKLineDataItem lastBar = (NewKLineDataItem) shown.getKlineList().get(n - 1);
		// Taken before the redraw, so a push that arrives in between still matches one of the two
		// closes.
		String before = CommonFunc.floatFormat(lastBar.getFqPriceClose(), 2);
		TextView close = speed.findViewById(R.id.speed_title).findViewById(R.id.close);
		app.idleUntil("touched bar's close", () -> close.getText().length() > 0);
		assertTrue(close.getText().toString(), close.getText().toString().equals(before)
				|| close.getText().toString().equals(CommonFunc.floatFormat(lastBar.getFqPriceClose(), 2)));
		// A tap at 85% of the height falls in the lower indicator area, and the indicator index
		// becomes 1.
		tap(kline, kline.getWidth() / 2f, kline.getHeight() * 0.85f);
		assertEquals(1, speed.getIndicator());

		// settings panel: 不复权 marked on the first open, then 前复权
		tapBar(speed.setButton);
		assertTrue(speed.settingDailog.isVisibility());
		// "1" means only row 1 of the adjustment list is marked when the panel first opens.
		assertEquals("1", fqMarks());
		// Row 0 selects forward adjustment, which the screen reports as 11.
		tap(speed.settingDailog.speedFq.rowItemList.getChildAt(0));
		app.idle(300);
		assertEquals(11, speed.getFqNetInt());
		HQAFData factors = (HQAFData) ask(r -> Stock.HQAFRequest(CODE, new NetCallerModel(""), r));
		int last = factors.HQAF.length - 1;
		int lastDate = Integer.parseInt(factors.tradeDate[last]);
		int scaled = 0;
		for (Object o : shown.getKlineList()) {
			NewKLineDataItem item = (NewKLineDataItem) o;
			double factor = 1;
			// The factors are walked from newest to oldest. The first trade date on or before the
			// bar's date gives factor HQAF[i]/HQAF[last]. A bar older than every factor keeps 1.
			// With factors 1.0 and 1.25, a bar between the two dates gets 0.8.
			for (int i = last; i >= 0; i--) {
				if (item.data >= Integer.parseInt(factors.tradeDate[i])) {
					factor = factors.HQAF[i] / factors.HQAF[last];
					break;
				}
			}
			assertEquals(item.close * factor, item.getFqPriceClose(), 1e-3);
			// Counts bars before the newest factor date that were actually scaled down, so the
			// check fails if adjustment changed nothing.
			scaled += item.data < lastDate && factor < 1 ? 1 : 0;
		}
		assertTrue(scaled > 0);

		// 后复权 keeps its mark through a 周期 tap and a reopen
		tap(speed.settingDailog.speedFq.rowItemList.getChildAt(2));
		// Row 2 of the adjustment list, then row 2 of the cycle list read by reflection; the
		// adjustment mark must survive the cycle change.
		tap(((RoundRectList) field(speed.settingDailog, SettingDailog.class, "speedCycle")).rowItemList.getChildAt(2));
		app.idle(300);
		assertEquals("2", fqMarks());
		// Two taps close and reopen the panel, and the mark is checked again after the reopen.
		tapBar(speed.setButton);
		tapBar(speed.setButton);
		assertEquals("2", fqMarks());
	}

	/** The rows of the settings panel's 复权 list whose mark is shown. */
	private String fqMarks() {
		// Concatenates the index of each row whose fourth child is visible. Only row 2 marked
		// gives "2"; rows 1 and 2 marked would give "12".
		ViewGroup rows = speed.settingDailog.speedFq.rowItemList;
		String marked = "";
		for (int i = 0; i < rows.getChildCount(); i++) {
			marked += ((ViewGroup) rows.getChildAt(i)).getChildAt(3).getVisibility() == View.VISIBLE ? i : "";
		}
		return marked;
	}

	/** An index trades in no lots of 100: the title shows a touched bar's volume as it is. */
	@Test
	public void aHongKongIndexsTouchedDayBarShowsItsVolumeAsIs() throws Exception {
		// Pops the quote screen back to the market list and taps the 沪深股指 entry before open taps
		// into 香港股指.
		app.main.popView();
		Screens.text(top(app), "沪深股指").performClick();
		speed = open(app, "香港股指", "HSI.HI");
		tapBar(speed.treadButton);
		KlineView kline = (KlineView) ((ViewGroup) speed.findViewById(R.id.speed_view)).getChildAt(0);
		app.idleUntil("day bars", () -> field(kline, KlineView.class, "klineData") != null);
		// Tapping the middle of the price area selects a bar; its index is read from the view's
		// selected field.
		tap(kline, kline.getWidth() / 2f, kline.getHeight() / 3f);
		TextView volume = speed.findViewById(R.id.speed_title).findViewById(R.id.measure);
		app.idleUntil("touched bar's volume", () -> volume.getText().length() > 0);
		NewKLineDataItem bar = (NewKLineDataItem) ((NewKLineData) field(kline, KlineView.class, "klineData"))
				.getKlineList().get((Integer) field(kline, KlineView.class, "selected"));
		// The expected text is the bar's raw volume through fixTText, not divided into lots.
		assertEquals(CommonFunc.fixTText(bar.volume, 2), volume.getText().toString());
	}

	@Test
	public void aStocksNewsGetsItsComingEvents() {
		// Built directly, without the screen, and started by hand.
		NewsNet news = new NewsNet("浦发银行", "600000.SH");
		news.startRequestEvent();
		app.idleUntil("events", () -> !news.getAnnoTitleNews().isEmpty());
		// The first event title joins the name, three spaces, the code, a newline and the event's
		// kind.
		assertEquals("浦发银行   600000.SH\n股东大会", news.getAnnoTitleNews().get(0).title);
	}

	@Test
	public void theAddButtonPutsTheCodeInTheCurrentGroup() {
		// Reads the same group the add button writes to; the code must be absent before the tap.
		OptionalStockEdit edit = new OptionalStockEdit(app.main);
		assertFalse(edit.isExist(CODE));
		tapBar(speed.addButton);
		app.idleUntil("code in the group", () -> edit.isExist(CODE));
	}
}
