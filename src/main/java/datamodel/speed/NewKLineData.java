package datamodel.speed;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Vector;

/**
 * K-line of one security (QE K-line reply), with its moving averages, KDJ, RSI and MACD computed
 * as KLineData does for the old items, and the live update of the last bar from quotes. Types: 0
 * day, 1 week, 2 month, 5 five minutes, 9 sixty minutes.
 */
public class NewKLineData {
	public int secType;
	public int totalCount;

	private Vector klineList = new Vector();
	private int klineType;
	private int pointNum = 2;
	private String windCode;
	private NewKLineDataItem pending;
	/** day totals at the last quote; -1 until known */
	private float sumVolume = -1, sumAmount = -1;
	private double rsvPreValue;

	public Vector getKlineList() {
		return klineList;
	}

	public void setKlineType(int klineType) {
		this.klineType = klineType;
	}

	public int getKlineType() {
		return klineType;
	}

	public void setPointNum(int pointNum) {
		this.pointNum = pointNum;
	}

	public int getPointNum() {
		return pointNum;
	}

	public void setWindCode(String windCode) {
		this.windCode = windCode;
	}

	public String getWindCode() {
		return windCode;
	}

	private boolean isMinute() {
		return klineType == 5 || klineType == 9;
	}

	private NewKLineDataItem last() {
		return klineList.isEmpty() ? null : (NewKLineDataItem) klineList.lastElement();
	}

	/** The bar a quote updates: the pending one, else the last. */
	private NewKLineDataItem bar() {
		return pending != null ? pending : last();
	}

	/**
	 * Places a quote of the given date and time: true when it updates the last bar or opens a new
	 * one (added on the next price), false when it is older than the last bar.
	 */
	public synchronized boolean setDate(int date, int time) {
		NewKLineDataItem last = last();
		if (pending != null) {
			pending.data = date;
			pending.time = time;
			return true;
		}
		if (last == null || date > last.data && !samePeriod(last.data, date)) {
			openBar(date, time);
			return true;
		}
		if (date < last.data) {
			return false;
		}
		if (!isMinute()) {
			if (date > last.data) {
				sumVolume = sumAmount = 0;
			}
			last.data = date;
			last.time = time;
			return true;
		}
		if (time < last.time) {
			return false;
		}
		if (samePeriodInDay(last.time, time)) {
			last.time = time;
		} else {
			openBar(date, time);
		}
		return true;
	}

	private void openBar(int date, int time) {
		pending = new NewKLineDataItem();
		pending.klineType = klineType;
		pending.parent = this;
		pending.data = date;
		pending.time = time;
		pending.open = pending.high = pending.low = pending.close = Float.MIN_VALUE;
		sumVolume = 0;
		sumAmount = 0;
	}

	/** Week and month bars span several dates; minute bars use samePeriodInDay. */
	private boolean samePeriod(int date1, int date2) {
		if (klineType == 1) {
			return week(date1) == week(date2);
		}
		return klineType == 2 && date1 / 100 == date2 / 100;
	}

	/** Weeks from Monday, counted from the epoch (a Thursday). */
	private static long week(int yyyymmdd) {
		Calendar c = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		c.clear();
		c.set(yyyymmdd / 10000, yyyymmdd / 100 % 100 - 1, yyyymmdd % 100);
		return (c.getTimeInMillis() / 86400000L + 3) / 7;
	}

	/** Minute bars are labelled by their closing minute, as KLineData's same-period tests do. */
	private boolean samePeriodInDay(int time1, int time2) {
		int t1 = time1 / 10000 * 60 + time1 / 100 % 100;
		int t2 = time2 / 10000 * 60 + time2 / 100 % 100;
		if (t1 == t2) {
			return true;
		}
		boolean hk = secType == 2 || secType == 22;
		int open = hk ? 12 * 60 : 11 * 60 + 30;
		if (klineType == 5) {
			if (t2 <= 9 * 60 + 35 || t1 > open && t2 <= 13 * 60 + 5 || t1 >= (hk ? 16 : 15) * 60) {
				return true;
			}
			return t2 - t1 < 5 && t1 % 5 != 0 && (t2 % 5 == 0 || t2 / 5 == t1 / 5);
		}
		if (t2 <= 10 * 60 + 30 || t1 > open && t2 <= 14 * 60 || t1 >= (hk ? 16 : 15) * 60) {
			return true;
		}
		if (hk) {
			return t2 - t1 < 60 && t1 % 60 != 0 && (t2 % 60 == 0 || t1 / 60 == t2 / 60);
		}
		return t1 != 10 * 60 + 30 && t1 != 11 * 60 + 30 && t1 != 14 * 60 && t2 - t1 < 60;
	}

	/** The last price: adds a pending bar, then moves the last bar's close, high and low. */
	public synchronized void setNewPrice(float price) {
		if (price == 0) {
			return;
		}
		if (pending != null) {
			if (pending.open == Float.MIN_VALUE) {
				pending.open = price;
			}
			if (pending.high == Float.MIN_VALUE) {
				pending.high = price;
			}
			if (pending.low == Float.MIN_VALUE) {
				pending.low = price;
			}
			klineList.add(pending);
			pending = null;
		}
		NewKLineDataItem last = last();
		if (last == null) {
			return;
		}
		last.close = price;
		last.high = Math.max(last.high, price);
		last.low = Math.min(last.low, price);
	}

	/** The day's open, high and low: they set a day bar and bound a week or month bar. */
	public synchronized void setKlineOpen(float value) {
		NewKLineDataItem bar = bar();
		if (value != 0 && bar != null && !isMinute() && (klineType == 0 || bar == pending)) {
			bar.open = value;
		}
	}

	public synchronized void setKlineHigh(float value) {
		NewKLineDataItem bar = bar();
		if (value != 0 && bar != null && !isMinute()) {
			bar.high = klineType == 0 || bar.high == Float.MIN_VALUE ? value : Math.max(bar.high, value);
		}
	}

	public synchronized void setKlineLow(float value) {
		NewKLineDataItem bar = bar();
		if (value != 0 && bar != null && !isMinute()) {
			bar.low = klineType == 0 || bar.low == Float.MIN_VALUE ? value : Math.min(bar.low, value);
		}
	}

	public synchronized void setNewSettle(float value) {
		if (bar() != null) {
			bar().settle = value;
		}
	}

	/**
	 * The day's total volume: it is a day bar's volume; a week or month bar adds its growth since
	 * the last quote (all of it on a bar opened here).
	 */
	public synchronized void setNewVolumn(float total) {
		NewKLineDataItem bar = bar();
		if (bar == null || isMinute()) {
			return;
		}
		if (klineType == 0) {
			bar.volume = total;
		} else if (sumVolume >= 0) {
			bar.volume += total - sumVolume;
		}
		sumVolume = total;
	}

	public synchronized void setNewAmount(float total) {
		NewKLineDataItem bar = bar();
		if (bar == null || isMinute()) {
			return;
		}
		if (klineType == 0) {
			bar.amount = total;
		} else if (sumAmount >= 0) {
			bar.amount += total - sumAmount;
		}
		sumAmount = total;
	}

	/** A deal's volume, added to the last minute bar. */
	public synchronized void setNewVolumnMinite(float delta, int securityType) {
		if (isMinute() && bar() != null) {
			bar().volume += delta;
		}
	}

	public synchronized void setNewAmountMinite(float delta) {
		if (isMinute() && bar() != null) {
			bar().amount += delta;
		}
	}

	public synchronized void setPosition(float value) {
		if (bar() != null) {
			bar().position = value;
		}
	}

	public void assignDate(int date) {
		setDate(date, last() == null ? 0 : last().time);
	}

	public void assignTime(int time) {
		if (last() != null) {
			setDate(last().data, time);
		}
	}

	public void setSumVolumn(float total) {
		setNewVolumn(total);
	}

	/** Nothing to keep: KlineView finds the range of the bars it shows, adjusted and with the averages. */
	public void caclueMaxMin(int fromIndex) {
	}

	/** Moving averages of the close over 5, 10 and 20 bars; 0 where a bar has fewer before it. */
	public void caclueAvarage() {
		float sum5 = 0, sum10 = 0, sum20 = 0;
		for (int i = 0; i < klineList.size(); i++) {
			NewKLineDataItem item = (NewKLineDataItem) klineList.elementAt(i);
			sum5 += item.close - (i >= 5 ? close(i - 5) : 0);
			sum10 += item.close - (i >= 10 ? close(i - 10) : 0);
			sum20 += item.close - (i >= 20 ? close(i - 20) : 0);
			item.avarage5 = i >= 4 ? sum5 / 5 : 0;
			item.avarage10 = i >= 9 ? sum10 / 10 : 0;
			item.avarage20 = i >= 19 ? sum20 / 20 : 0;
		}
	}

	private float close(int i) {
		return ((NewKLineDataItem) klineList.elementAt(i)).close;
	}

	/** KDJ over a window of 2 bars, smoothed by thirds, bar 0 seeded at 50 (as KLineData). */
	public void calcKDJ() {
		int period = 2;
		if (period > klineList.size() - 1) {
			return;
		}
		NewKLineDataItem first = (NewKLineDataItem) klineList.elementAt(0);
		first.K = first.D = first.J = 50;
		for (int i = period - 1; i < klineList.size(); i++) {
			NewKLineDataItem kd = (NewKLineDataItem) klineList.elementAt(i);
			NewKLineDataItem prev = (NewKLineDataItem) klineList.elementAt(i - 1);
			float h = Math.max(kd.high, prev.high);
			float l = Math.min(kd.low, prev.low);
			double rsv = rsvPreValue;
			if (h != l) {
				rsv = (kd.close - l) / (h - l) * 100;
				rsvPreValue = rsv;
			}
			kd.K = Math.min(100, (float) (rsv / 3.0 + prev.K * 2.0f / 3.0f));
			kd.D = Math.min(100, kd.K / 3f + prev.D * 2.0f / 3.0f);
			kd.J = Math.max(0, Math.min(100, 3f * kd.K - 2f * kd.D));
		}
	}

	/** RSI of 2 bars into rsi_A and of 4 bars into rsi_B (as KLineData). */
	public void calcRSI() {
		calcSubRSI(2, true);
		calcSubRSI(4, false);
	}

	private void calcSubRSI(int period, boolean a) {
		int len = klineList.size();
		if (period > len - 1) {
			return;
		}
		double up = 0, down = 0;
		for (int i = 1; i < len; i++) {
			float move = close(i) - close(i - 1);
			if (i <= period) {
				up += Math.max(move, 0) / period;
				down += Math.max(-move, 0) / period;
			} else {
				up = ((period - 1) * up + Math.max(move, 0)) / period;
				down = ((period - 1) * down + Math.max(-move, 0)) / period;
			}
			if (i >= period) {
				float rsi = up + down != 0 ? (float) (up / (up + down) * 100) : 0;
				NewKLineDataItem kd = (NewKLineDataItem) klineList.elementAt(i);
				if (a) {
					kd.rsi_A = rsi;
				} else {
					kd.rsi_B = rsi;
				}
			}
		}
	}

	/** MACD 12, 26, 9: macd[0] DIF, macd[1] DEA, macd[2] 2 * (DIF - DEA). */
	public void calcMACD() {
		int len = klineList.size();
		if (26 + 9 > len - 2) {
			return;
		}
		double kShort = 2.0 / 13, kLong = 2.0 / 27, kSignal = 2.0 / 10;
		NewKLineDataItem prev = null;
		for (int i = 0; i < len; i++) {
			NewKLineDataItem kd = (NewKLineDataItem) klineList.elementAt(i);
			kd.expma = new float[2];
			if (prev == null) {
				kd.expma[0] = kd.expma[1] = kd.close;
			} else {
				kd.expma[0] = (float) ((kd.close - prev.expma[0]) * kShort + prev.expma[0]);
				kd.expma[1] = (float) ((kd.close - prev.expma[1]) * kLong + prev.expma[1]);
			}
			kd.macd[0] = kd.expma[0] - kd.expma[1];
			kd.macd[1] = prev == null ? kd.macd[0] : (float) ((kd.macd[0] - prev.macd[1]) * kSignal + prev.macd[1]);
			kd.macd[2] = 2 * (kd.macd[0] - kd.macd[1]);
			prev = kd;
		}
	}

	public void dispose() {
		klineList.clear();
		windCode = null;
	}
}
