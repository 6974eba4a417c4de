/*
 * Builds chart models by hand, calls one method and reads the items back. The tests cover the
 * intraday trend filling missing minutes, K-line bars updated by quotes or opened for a new
 * period, the MACD signal line, and volume and amount updates on an emptied network TrendData.
 */
package datamodel.speed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ChartDataTest {
	@Test
	public void trendFillsMissingMinutesButNotTheBreak() {
		NewTrendData trend = new NewTrendData();
		// Session bounds are minutes since midnight: 570 is 9:30, 690 is 11:30, 780 is 13:00 and
		// 900 is 15:00.
		trend.setMarketOpenTime(570);
		trend.setMarketSuspendTime(690);
		trend.setMarketResumeTime(780);
		trend.setMarketCloseTime(900);
		for (int time : new int[] { 92500, 112800, 113000, 130200 }) { // 9:25 is before the open
			NewTrendDataItem item = new NewTrendDataItem();
			item.tradeTime = time;
			// The price is the point's own minute, for example 112800 / 100 % 100 = 28, so a
			// filled point shows which real point it copied.
			item.newValue = time / 100 % 100; // its minute
			trend.getTrendLineList().add(item);
		}
		trend.fixTrend();
		// 11:29 copies 28 from 11:28, and 13:00 and 13:01 copy 30 from 11:30, but no point is made
		// between 11:30 and 13:00; 13:02 keeps its own 2.
		int[] times = { 112800, 112900, 113000, 130000, 130100, 130200 };
		float[] prices = { 28, 28, 30, 30, 30, 2 };
		assertEquals(times.length, trend.getTrendLineList().size());
		for (int i = 0; i < times.length; i++) {
			assertEquals(times[i], trend.getTrendLineList().get(i).tradeTime);
			assertEquals(prices[i], trend.getTrendLineList().get(i).newValue, 0);
		}
		// Index 3 is 13:00, and its x of 120 is the 690 - 570 minutes of the morning, so the lunch
		// break takes no width.
		assertEquals(120, trend.setTrendX(3)); // 13:00 shares the slot of 11:30
	}

	/**
	 * Makes a K-line of the given type holding one flat bar: every price is 10 and the volume is
	 * 1000.
	 */
	private static NewKLineData kline(int type, int date, int time) {
		NewKLineData k = new NewKLineData();
		k.setKlineType(type);
		NewKLineDataItem bar = new NewKLineDataItem();
		bar.data = date;
		bar.time = time;
		bar.open = bar.high = bar.low = bar.close = 10;
		bar.volume = 1000;
		k.getKlineList().add(bar);
		return k;
	}

	private static NewKLineDataItem last(NewKLineData k) {
		return (NewKLineDataItem) k.getKlineList().lastElement();
	}

	@Test
	public void quotesUpdateTheLastBarOrOpenTheNextPeriod() {
		NewKLineData week = kline(1, 20240104, 150000); // Thursday
		assertFalse(week.setDate(20240103, 150000));
		assertTrue(week.setDate(20240105, 100000)); // Friday: same week, its day volume is added
		// The week's volume ends at 1500 = 1000 + 500, so the later day total of 500 replaces the
		// earlier 300 instead of adding to it.
		week.setNewVolumn(300);
		week.setNewVolumn(500);
		week.setNewPrice(12);
		assertEquals(1, week.getKlineList().size());
		assertEquals(1500, last(week).volume, 0);
		assertEquals(12, last(week).high, 0);
		// The new bar's open is the 11 given by setKlineOpen, and its low is the first quote,
		// 11.5, not the open.
		assertTrue(week.setDate(20240108, 93100)); // Monday: a new week
		week.setKlineOpen(11);
		week.setNewPrice(11.5f);
		assertEquals(2, week.getKlineList().size());
		assertEquals(11, last(week).open, 0);
		assertEquals(11.5f, last(week).low, 0);

		NewKLineData minutes = kline(5, 20240105, 94100); // 9:40-9:45, last quote at 9:41
		// 9:43 is still in the 9:40 to 9:45 period, so 10.2 becomes the first bar's close; 9:46
		// opens a second bar.
		assertTrue(minutes.setDate(20240105, 94300));
		minutes.setNewPrice(10.2f);
		assertTrue(minutes.setDate(20240105, 94600));
		minutes.setNewPrice(10.1f);
		assertEquals(2, minutes.getKlineList().size());
		assertEquals(10.2f, ((NewKLineDataItem) minutes.getKlineList().get(0)).close, 0);
	}

	@Test
	public void macdSignalLineIsTheAverageOfDif() {
		NewKLineData day = new NewKLineData();
		for (int i = 0; i < 40; i++) {
			NewKLineDataItem bar = new NewKLineDataItem();
			bar.close = 10 + i % 7; // a saw, so DIF moves
			day.getKlineList().add(bar);
		}
		day.calcMACD();
		for (int i = 1; i < 40; i++) {
			float[] prev = ((NewKLineDataItem) day.getKlineList().get(i - 1)).macd;
			float[] macd = ((NewKLineDataItem) day.getKlineList().get(i)).macd;
			// Each DEA must equal the previous DEA × 0.8 plus this bar's DIF × 0.2, within float
			// rounding.
			assertEquals("DEA of bar " + i, prev[1] * 0.8f + macd[0] * 0.2f, macd[1], 1e-5);
		}
	}

	@Test
	public void volumeAndAmountWithNoPointLeftAddToNothing() {
		datamodel.network.TrendData trend = new datamodel.network.TrendData();
		trend.asgList(new java.util.Vector()); // as after dispose
		// With no point left in the list, neither update may add one.
		trend.asgNewAmount(5000);
		trend.asgNewVolumn(500);
		assertEquals(0, trend.pickList().size());
	}
}
