package datamodel.speed;

import datamodel.network.CommonFunc;

import java.util.Vector;

/**
 * Intraday trend of one security (QE trend reply). Session times are kept as minutes of the day
 * (the _or fields, as the quote indicators 138-141 send them) and as HHMMSS; a zero break means
 * none. Points are one per minute; a point at a break's resume minute shares the slot of its
 * suspend minute.
 */
public class NewTrendData {
	public int date;
	public int preClose;
	public int volume;
	public int totalAmountE;
	public int dealNum;
	public int previousTotalVolume;
	public int previousTotalAmount;

	private String windCode;
	private int secType;
	private Vector<NewTrendDataItem> trendLineList = new Vector<NewTrendDataItem>();

	private int orOpenTime, orSuspendTime, orResumeTime, orSuspendTime1, orResumeTime1, orCloseTime;
	private float midPrice, todayHigh, todayLow;

	public void setWindCode(String windCode) {
		this.windCode = windCode;
	}

	public String getWindCode() {
		return windCode;
	}

	public Vector<NewTrendDataItem> getTrendLineList() {
		return trendLineList;
	}

	public void setSecType(int secType) {
		this.secType = secType;
	}

	public int getSecType() {
		return secType;
	}

	public void setMarketOpenTime(int minutes) {
		orOpenTime = minutes % 1440;
	}

	public void setMarketSuspendTime(int minutes) {
		orSuspendTime = minutes % 1440;
	}

	public void setMarketResumeTime(int minutes) {
		orResumeTime = minutes % 1440;
	}

	public void setMarketCloseTime(int minutes) {
		orCloseTime = minutes % 1440;
	}

	public void setMarketSuspendTime1Ex(int hhmmss) {
		orSuspendTime1 = toMinutes(hhmmss);
	}

	public void setMarketResumeTime1Ex(int hhmmss) {
		orResumeTime1 = toMinutes(hhmmss);
	}

	public int getMarketSuspendTime() {
		return toHHMMSS(orSuspendTime);
	}

	public int getMarketResumeTime() {
		return toHHMMSS(orResumeTime);
	}

	public int getMarketSuspendTime1() {
		return toHHMMSS(orSuspendTime1);
	}

	public int pickOrOpenTime() {
		return orOpenTime;
	}

	public int pickOrSuspendTime() {
		return orSuspendTime;
	}

	public int pickOrResumeTime() {
		return orResumeTime;
	}

	public int pickOrSuspendTime1() {
		return orSuspendTime1;
	}

	public int pickOrResumeTime1() {
		return orResumeTime1;
	}

	public String getOpenIndicator() {
		return CommonFunc.fixTime(toHHMMSS(orOpenTime));
	}

	public String getCloseIndicator() {
		return CommonFunc.fixTime(toHHMMSS(orCloseTime));
	}

	public String getSuspendIndicator() {
		return orSuspendTime == 0 ? "" : CommonFunc.fixTime(getMarketSuspendTime());
	}

	public String getResumeIndicator() {
		return orResumeTime == 0 ? "" : CommonFunc.fixTime(getMarketResumeTime());
	}

	public String getSuspendIndicator1() {
		return orSuspendTime1 == 0 ? "" : CommonFunc.fixTime(getMarketSuspendTime1());
	}

	public String getResumeIndicator1() {
		return orResumeTime1 == 0 ? "" : CommonFunc.fixTime(toHHMMSS(orResumeTime1));
	}

	public void setMidPrice(float midPrice) {
		this.midPrice = midPrice;
	}

	public float getMidPrice() {
		return midPrice;
	}

	public void setTodayHighLow(float high, float low) {
		todayHigh = high;
		todayLow = low;
	}

	public float getTodayHigh() {
		return todayHigh;
	}

	public float getTodayLow() {
		return todayLow;
	}

	public float getMaxIndicator() {
		float max = 0;
		for (NewTrendDataItem item : trendLineList) {
			max = Math.max(max, item.getIndicator());
		}
		return max;
	}

	public int getPointSize() {
		return trendLineList.size();
	}

	/** Minute slots of the session without its breaks; a session over midnight wraps. */
	public int getTimeNum() {
		int num = offset(orCloseTime) - breakLength(orSuspendTime, orResumeTime) - breakLength(orSuspendTime1, orResumeTime1);
		return num <= 0 ? num + 1440 : num;
	}

	/** The x slot of point index: minutes since the open, breaks left out. */
	public int setTrendX(int index) {
		int t = offset(toMinutes(trendLineList.elementAt(index).tradeTime));
		int x = t;
		if (orResumeTime != 0 && t >= offset(orResumeTime)) {
			x -= breakLength(orSuspendTime, orResumeTime);
		}
		if (orResumeTime1 != 0 && t >= offset(orResumeTime1)) {
			x -= breakLength(orSuspendTime1, orResumeTime1);
		}
		return x;
	}

	/** Drops points outside the session or inside a break, then fills missing minutes with the previous price. */
	public void fixTrend() {
		int close = offset(orCloseTime) == 0 ? 1440 : offset(orCloseTime);
		Vector<NewTrendDataItem> result = new Vector<NewTrendDataItem>();
		NewTrendDataItem last = null;
		for (NewTrendDataItem item : trendLineList) {
			int t = offset(toMinutes(item.tradeTime));
			if (t > close || inBreak(t) || (last != null && t <= offset(toMinutes(last.tradeTime)))) {
				continue;
			}
			if (last != null) {
				for (int m = offset(toMinutes(last.tradeTime)) + 1; m < t; m++) {
					if (inBreak(m)) {
						continue;
					}
					NewTrendDataItem fill = last.copyTread();
					fill.tradeTime = toHHMMSS(orOpenTime + m);
					fill.newValue = last.newValue;
					result.add(fill);
				}
			}
			result.add(item);
			last = item;
		}
		trendLineList = result;
	}

	public void setDate(int date) {
		this.date = date;
	}

	/** A quote of a new minute opens a point carrying the last price. */
	public void setTime(int hhmmss) {
		if (trendLineList.isEmpty()) {
			NewTrendDataItem item = new NewTrendDataItem();
			item.parent = this;
			item.tradeDate = date;
			item.tradeTime = hhmmss;
			trendLineList.add(item);
			return;
		}
		NewTrendDataItem last = trendLineList.lastElement();
		if (since(hhmmss) > since(last.tradeTime)) {
			NewTrendDataItem item = last.copyTread();
			item.tradeTime = hhmmss;
			item.newValue = last.newValue;
			if (date != 0) {
				item.tradeDate = date;
			}
			trendLineList.add(item);
		}
	}

	public void setNewPrice(float price) {
		if (price == 0 || trendLineList.isEmpty()) {
			return;
		}
		trendLineList.lastElement().newValue = price;
		if (todayHigh != 0 && price > todayHigh) {
			todayHigh = price;
		}
		if (todayLow != 0 && price < todayLow) {
			todayLow = price;
		}
	}

	public void setNewAvgPrice(float price) {
		if (!trendLineList.isEmpty()) {
			trendLineList.lastElement().averagePrice = price;
		}
	}

	/** Adds a deal's amount to the last point unless the deal is of an earlier minute. */
	public void setNewAmount(float delta, int hhmmss) {
		NewTrendDataItem last = lastFor(hhmmss);
		if (last != null) {
			last.deltaAmount += delta;
			last.totalAmount += delta;
		}
	}

	public void setNewVolume(float delta, int hhmmss) {
		NewTrendDataItem last = lastFor(hhmmss);
		if (last != null) {
			last.deltaVolum += delta;
			last.totalVolume += delta;
		}
	}

	private NewTrendDataItem lastFor(int hhmmss) {
		if (trendLineList.isEmpty() || since(hhmmss) < since(trendLineList.lastElement().tradeTime)) {
			return null;
		}
		return trendLineList.lastElement();
	}

	private boolean inBreak(int t) {
		return (orResumeTime != 0 && t > offset(orSuspendTime) && t < offset(orResumeTime))
				|| (orResumeTime1 != 0 && t > offset(orSuspendTime1) && t < offset(orResumeTime1));
	}

	private int breakLength(int suspend, int resume) {
		return resume == 0 ? 0 : offset(resume) - offset(suspend);
	}

	/** Minutes since the open of a clock time; a time after the close counts before the open. */
	private int since(int hhmmss) {
		int t = offset(toMinutes(hhmmss));
		return t > (offset(orCloseTime) == 0 ? 1440 : offset(orCloseTime)) ? t - 1440 : t;
	}

	/** Minutes since the open, over midnight when the session crosses it. */
	private int offset(int minutes) {
		return (minutes - orOpenTime + 1440) % 1440;
	}

	private static int toMinutes(int hhmmss) {
		return hhmmss / 10000 % 24 * 60 + hhmmss / 100 % 100;
	}

	private static int toHHMMSS(int minutes) {
		minutes %= 1440;
		return (minutes / 60 * 100 + minutes % 60) * 100;
	}
}
