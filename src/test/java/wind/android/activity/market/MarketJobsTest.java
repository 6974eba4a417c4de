/*
 * Runs the market tab from a fresh app start. It checks the sector list on screen against sector
 * membership read from stubs/data/securities.csv. The helpers read the list's visible rows, so the
 * tests wait with idleUntil for row counts or sort order. expand taps a row to open its
 * constituents. The tests cover the default sector's code order, a header tap sorting the change
 * column both ways, an index's constituents coming back on a new page without a request, and row
 * taps opening the quote or fund screen.
 */
package wind.android.activity.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static wind.android.activity.speed.Screens.tab;
import static wind.android.activity.speed.Screens.tap;
import static wind.android.activity.speed.Screens.tapRow;
import static wind.android.activity.speed.Screens.text;
import static wind.android.activity.speed.Screens.top;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ui.UIFixedScrollListView;
import wind.adf.R;
import wind.android.activity.speed.FundActivity;
import wind.android.activity.speed.SpeedActivity;
import wind.android.tools.Skin;
import wind.app.AppStart;

/** The market tab from the program's start: sector list, sorting, constituents, row taps. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppStart.QUALIFIERS)
public class MarketJobsTest {
	private AppStart app;

	@Before
	public void start() throws Exception {
		app = AppStart.start();
	}

	@After
	public void stop() {
		app.stop();
	}

	private UIFixedScrollListView list() {
		return top(app).findViewById(R.id.markFixedView);
	}

	/**
	 * Returns the windcode texts of the rows currently laid out, or an empty list while the list
	 * is missing or hidden. It reads child views, so it covers only rows on screen, not the whole
	 * adapter.
	 */
	private List<String> codes() {
		List<String> codes = new ArrayList<String>();
		UIFixedScrollListView list = list();
		for (int i = 0; list != null && list.getVisibility() == View.VISIBLE && i < list.getChildCount(); i++) {
			codes.add(((TextView) list.getChildAt(i).findViewById(R.id.windcode)).getText().toString());
		}
		return codes;
	}

	/** The codes of the rows on screen, once the list holds n rows. */
	private List<String> rowsShown(final int n) {
		// Waits for the adapter to hold exactly n rows and for every visible row to show a
		// non-empty code, because a laid-out row can still have an empty code cell.
		app.idleUntil(n + " rows", () -> list() != null && list().getAdapter().getCount() == n && !codes().isEmpty()
				&& !codes().contains(""));
		return codes();
	}

	/** Codes of a sector in the stand-in's security file. */
	private static List<String> members(String sector) throws Exception {
		List<String> codes = new ArrayList<String>();
		for (String line : Files.readAllLines(Paths.get("stubs/data/securities.csv"))) {
			// Lines with fewer than five fields are skipped. A sector matches when column 4
			// contains its id, so a line naming several sectors counts for each of them.
			if (line.split(",").length > 4 && line.split(",")[4].contains(sector)) {
				codes.add(line.split(",")[0]);
			}
		}
		return codes;
	}

	private void expand(String code) {
		// Taps the row at x 10, near its left edge, then idles 300 ms for the expand. The row
		// index comes from the codes currently on screen.
		tapRow(list(), codes().indexOf(code), 10);
		app.idle(300);
	}

	@Test
	public void firstSectorInCodeOrderAndAHeaderTapSortsBothWays() throws Exception {
		tab(app, 1);
		List<String> sector = members("a399010103000000");
		List<String> first = rowsShown(sector.size());
		List<String> sorted = new ArrayList<String>(sector);
		Collections.sort(sorted);
		assertEquals(sorted, first);

		// The third header cell is the column whose sort the waits below check.
		View change = ((ViewGroup) top(app).findViewById(R.id.titles)).getChildAt(2);
		tap(change);
		app.idleUntil("descending 涨跌幅", () -> !codes().equals(first) && sorted(changes(), -1));
		List<String> down = codes();
		tap(change);
		app.idleUntil("ascending 涨跌幅", () -> !codes().equals(down) && sorted(changes(), 1));
		// Both sort directions show the same set of codes, only in a different order.
		assertEquals(new HashSet<String>(down), new HashSet<String>(codes()));
	}

	/**
	 * A direction of -1 checks non-increasing values and 1 checks non-decreasing ones. For
	 * example, 3, 1, 1 passes with -1, because each compare times -1 is 0 or more. The size check
	 * rejects the empty list that changes() returns while a cell is still unfilled.
	 */
	private boolean sorted(List<Float> values, int direction) {
		for (int i = 1; i < values.size(); i++) {
			if (Float.compare(values.get(i), values.get(i - 1)) * direction < 0) {
				return false;
			}
		}
		return values.size() == codes().size();
	}

	/** The 涨跌幅 cells of the rows on screen, while all are filled. */
	private List<Float> changes() {
		List<Float> values = new ArrayList<Float>();
		for (int i = 0; i < list().getChildCount(); i++) {
			String cell = ((TextView) ((ViewGroup) list().getChildAt(i).findViewById(R.id.optionalMainView)).getChildAt(2))
					.getText().toString();
			// Any cell not yet showing a percentage makes the method return an empty list, which
			// sorted then rejects by size.
			if (!cell.endsWith("%")) {
				return new ArrayList<Float>();
			}
			values.add(Float.parseFloat(cell.replace("%", "")));
		}
		return values;
	}

	@Test
	public void indexConstituentsComeFromItsSectorAndItsSectorIsAskedOncePerDay() throws Exception {
		tab(app, 1);
		rowsShown(8);
		expand("000001.SH");
		List<String> shares = members("a001010200000000");
		List<String> shown = rowsShown(shares.size());
		assertTrue(shares.containsAll(shown));
		assertEquals("上证指数", ((TextView) top(app).findViewById(R.id.stock_name)).getText().toString());

		// leaving the tab stores the sector in table sectorname; a new page reads it back
		tab(app, 0);
		// Skin.sectorMap is emptied before the second visit, so the sector shown then does not
		// come from that map's earlier contents.
		Skin.sectorMap.clear();
		final int[] asked = { 0 };
		// Counts the requests that reach this handler; the count lives in a one-element array so
		// the lambda can change it.
		app.standIns.sky.handle(1004, 1132, c -> {
			asked[0]++;
			return null;
		});
		tab(app, 1);
		rowsShown(8);
		expand("000001.SH");
		// The second visit must show exactly the constituents of the first, while the counter
		// stays at zero.
		assertEquals(shown, rowsShown(shares.size()));
		assertEquals(0, asked[0]);

		// Collapsing the expanded index returns the list to the eight sector rows.
		tap(top(app).findViewById(R.id.layout_unexpand));
		assertEquals(8, rowsShown(8).size());
	}

	@Test
	public void rowTapsOpenTheQuoteOrTheFundScreen() throws Exception {
		tab(app, 1);
		List<String> codes = rowsShown(8);
		// Unlike expand, which taps at x 10, this tap lands at mid-width of row 1.
		tapRow(list(), 1, list().getWidth() / 2f);
		app.idleUntil("quote screen", () -> top(app) instanceof SpeedActivity);
		// The quote screen tags its speed_view with the tapped row's code.
		assertEquals(codes.get(1), top(app).findViewById(R.id.speed_view).getTag());

		tab(app, 1);
		rowsShown(8);
		// Switches to the fund sector by its visible label, then waits for that sector's full
		// member count.
		text(top(app), "沪深基金").performClick();
		List<String> funds = rowsShown(members("a201010300000000").size());
		tapRow(list(), 0, list().getWidth() / 2f);
		app.idleUntil("fund screen", () -> top(app) instanceof FundActivity);
		assertEquals(funds.get(0), top(app).findViewById(R.id.fund_view).getTag());
	}
}
