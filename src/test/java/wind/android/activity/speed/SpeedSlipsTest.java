/*
 * Plain JUnit checks of two network helpers fed hand-built data. One checks FQFactorNet's forward
 * and backward price adjustment. The other checks FundNetManager merging a pushed fund quote into
 * its stored snapshot. Data enters through the same onMaskDataReceived and onSubDataRecived
 * callbacks the network layer calls, with the type numbers as given.
 */
package wind.android.activity.speed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import datamodel.network.HQAFData;
import datamodel.network.RealQuoteItem;
import datamodel.speed.NewKLineDataItem;

import java.util.Vector;

import org.junit.Test;

import wind.android.activity.speed.net.FQFactorNet;
import wind.android.activity.speed.net.FundNetManager;
import wind.android.activity.speed.net.InterfaceFund;

/** Rules the quote and fund screens rest on. */
public class SpeedSlipsTest {

	private static NewKLineDataItem bar(int date, float close) {
		NewKLineDataItem item = new NewKLineDataItem();
		item.data = date;
		item.close = close;
		return item;
	}

	/**
	 * Wraps one RealQuoteItem in a Vector, the shape both callbacks receive.
	 */
	private static Vector<RealQuoteItem> items(String code, int[] indicators, float[] values) {
		RealQuoteItem item = new RealQuoteItem();
		item.WindCode = code;
		item.indicators = indicators;
		item.value = values;
		Vector<RealQuoteItem> v = new Vector<RealQuoteItem>();
		v.add(item);
		return v;
	}

	@Test
	public void forwardAdjustmentLeavesBarsBeforeTheFirstFactorAloneAndScalesTheOthers() throws Exception {
		FQFactorNet fq = new FQFactorNet("600000.SH");
		HQAFData factors = new HQAFData();
		factors.tradeDate = new String[] { "20200102", "20210621" };
		factors.HQAF = new double[] { 1.0, 1.25 };
		fq.onMaskDataReceived(factors, 21);
		// Factors 1.0 and 1.25. A bar older than the first factor date keeps its close: 10. A bar
		// between the two dates gets 10 × 1.0 / 1.25 = 8. A bar on the newest date gets 10 × 1.25
		// / 1.25 = 10.
		assertEquals(10f, fq.getFQFactor(bar(20191231, 10f), FQFactorNet.FQ_BEFOR).getFqPriceClose(), 1e-6);
		assertEquals(8f, fq.getFQFactor(bar(20210618, 10f), FQFactorNet.FQ_BEFOR).getFqPriceClose(), 1e-6);
		assertEquals(10f, fq.getFQFactor(bar(20210621, 10f), FQFactorNet.FQ_BEFOR).getFqPriceClose(), 1e-6);
		// Backward adjustment scales from the first factor instead: 10 × 1.25 / 1.0 = 12.5.
		assertEquals(12.5f, fq.getFQFactor(bar(20210621, 10f), FQFactorNet.FQ_AFTER).getFqPriceClose(), 1e-6);
	}

	@Test
	public void aFundPushUpdatesTheNavAndKeepsTheIndicatorIds() throws Exception {
		final int[] repaints = { 0 };
		FundNetManager net = new FundNetManager(new InterfaceFund() {
			public void updateData(Object[] data) {
			}

			public void repaint() {
				repaints[0]++;
			}
		}, "000001.OF");
		Vector<RealQuoteItem> snapshot = items("000001.OF", new int[] { 81, 230, 243 }, new float[] { 0.5f, 1.2f, 31000f });
		net.onMaskDataReceived(snapshot, 24);
		// The push carries ids 243 and 230 in another order, so the merge must go by id, not by
		// position. Id 230 becomes 1.25, id 243 becomes 31500, and id 81, absent from the push,
		// keeps 0.5.
		net.onSubDataRecived(items("000001.OF", new int[] { 243, 230 }, new float[] { 31500f, 1.25f }));
		assertArrayEquals(new int[] { 81, 230, 243 }, snapshot.get(0).indicators);
		assertArrayEquals(new float[] { 0.5f, 1.25f, 31500f }, snapshot.get(0).value, 0);
		// One push yields exactly one repaint.
		assertEquals(1, repaints[0]);
	}
}
