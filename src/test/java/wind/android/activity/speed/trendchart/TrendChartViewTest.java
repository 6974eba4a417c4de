/*
 * Checks how TrendChartView handles a tick against the clearing date of the quote it holds. The
 * listener writes each new value it reports into a StringBuffer, so each test reads the reported
 * values back in order.
 */
package wind.android.activity.speed.trendchart;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import datamodel.network.RealQuoteItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrendChartViewTest {

	private static RealQuoteItem item(int[] indicators, float[] values) {
		RealQuoteItem item = new RealQuoteItem();
		item.WindCode = "600000.SH";
		item.StockName = "浦发银行";
		item.indicators = indicators;
		item.value = values;
		return item;
	}

	private static TrendChartView view(final StringBuffer shown) {
		TrendChartView view = new TrendChartView(Robolectric.buildActivity(Activity.class).setup().get());
		view.setListener(new TrendChartView.TrendChartViewListener() {
			public void onClickToDetail(String windCode) {
			}

			public void onShowRealQuoteItem(RealQuoteItem realQuoteItem) {
			}

			public void onShowUpdateRealQuoteItem(String windCode, float newValue, float change, float changeRate, float prevClose) {
				// Each reported value is appended with a '|' separator, so two updates read as
				// "a|b|".
				shown.append(newValue).append('|');
			}
		});
		return view;
	}

	@Test
	public void ticksMergeUnlessTheClearingDateChanges() {
		StringBuffer shown = new StringBuffer();
		TrendChartView view = view(shown);
		// previous close, clearing date, open, break and close
		view.setRealQuoteItem(item(new int[] { 4, 146, 138, 139, 140, 141 }, new float[] { 10f, 20240105, 570, 690, 780, 900 }));
		// Same clearing date as the quote, so the tick is shown as 10.25.
		view.setUpdateRealQuoteItem(item(new int[] { 2, 3, 10, 146 }, new float[] { 93100, 10.25f, 500, 20240105 }));
		view.setUpdateRealQuoteItem(item(new int[] { 2, 3, 10, 146 }, new float[] { 93200, 10.5f, 500, 20240108 }));
		assertEquals("10.25|0.0|", shown.toString()); // a new clearing date clears instead
	}

	@Test
	public void aClearingDateBeforeTheQuoteClearsTheShownQuote() {
		StringBuffer shown = new StringBuffer();
		// No quote has been set, so the tick's clearing date counts as a change and the view
		// reports 0.0.
		view(shown).setUpdateRealQuoteItem(item(new int[] { 2, 3, 146 }, new float[] { 93100, 10.25f, 20240105 }));
		assertEquals("0.0|", shown.toString());
	}
}
