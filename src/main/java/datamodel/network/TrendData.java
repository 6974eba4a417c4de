/*
 * Holds one security's intraday minute series and its trading-session times, and keeps the price
 * and indicator ranges current as live updates arrive. Session times come in as minutes since
 * midnight and are stored twice: as HHMMSS integers for comparing with point times, and as plain
 * minutes for position arithmetic. Set the session times before calling fixTrend or pickTrendX,
 * since both read them. fixTrend trims points outside the session, fills missing minutes and
 * recomputes the ranges. asgTime or assignTime opens a new minute, then asgNewPrice, asgNewVolumn
 * and asgNewAmount change that last point and call the listener unless the abort flag is set.
 */
package datamodel.network;

import java.util.Date;
import java.util.Vector;

public class TrendData extends BaseLineAdapter {

	public Date DateTime;
	public Vector MinLineList;
	public String windCode;

	/**
	 * Session times as HHMMSS integers, so 9:30 is 93000; a suspend or resume time of 0 means
	 * there is no midday break.
	 */
	private int _marketOpenTime, _marketSuspendTime, _marketResumeTime, _marketCloseTime;
	/**
	 * The same times as minutes since midnight, 0 to 1439, used for x positions and the interval
	 * count.
	 */
	protected int _ormarketOpenTime, _ormarketSuspendTime, _ormarketResumeTime, _ormarketCloseTime;

	/**
	 * While true, the price, volume and amount setters change the data but do not call the
	 * listener.
	 */
	private boolean isAbout = false;

	public TrendData() {
		super();
		_marketOpenTime = 0;
		_marketSuspendTime = 0;
		_marketResumeTime = 0;
		_marketCloseTime = 0;
		_ormarketOpenTime = 0;
		_ormarketSuspendTime = 0;
		_ormarketResumeTime = 0;
		_ormarketCloseTime = 0;
		isAbout = false;

	}

	public Vector pickList() {
		return MinLineList;
	}

	public String pickWindCode() {
		return windCode;
	}

	public void asgList(Vector value) {
		MinLineList = value;
	}

	/**
	 * Puts an HHMMSS time on one continuous scale: with open 210000 and close 023000, 000100
	 * becomes 240100 and so sorts after 235900.
	 */
	private int sessionTime(int t) {
		// In a session that runs past midnight, times before the open belong to the next day.
		if (_marketCloseTime < _marketOpenTime && t < _marketOpenTime)
			return t + 240000;
		return t;
	}

	/**
	 * 返回趋势图需显示的区间数
	 * 
	 * @return
	 */
	public int pickTimeNum() {
		// Open 570, suspend 690, resume 780, close 900 gives 330 - 91 + 1 = 240 minutes; with no
		// break (both 0) it is close - open.
		int timeNum = _ormarketCloseTime - _ormarketOpenTime - (_ormarketResumeTime - _ormarketSuspendTime + 1) + 1;// 换算成分钟数
		// Open 1260 and close 150 with no break gives -1110, and adding 1440 makes it 330.
		if (timeNum <= 0) {// 即跨天了
			timeNum += 1440;// 24小时*60分钟
		}
		return timeNum;
	}

	/**
	 * 得到某一数据点位置的横坐标
	 * 
	 * @param i
	 * @return
	 */
	public int pickTrendX(int i) {
		int time, lineIndex;
		// i must be a valid index into the list, or elementAt throws.
		ITrendDataItem ldi = (ITrendDataItem) pickList().elementAt(i);
		if (ldi.pickTrendDataTime() < _marketOpenTime) {
			// BaseFx and BaseFutures run past midnight, so an early time is moved
			// into the next day. Other types clamp it to the open.
			if (SecType == WFTType.BaseFx || SecType == WFTType.BaseFutures) {
				time = ldi.pickTrendDataTime() + 240000;
			} else {
				time = _marketOpenTime;
			}
		} else {
			time = ldi.pickTrendDataTime();
		}
		// Turns HHMMSS into minutes: 133000 gives 13*60 + 1330 - 1300 = 810; a shifted 253000
		// gives 1530, past 1440.
		time = time / 10000 * 60 + time / 100 - time / 10000 * 100;
		if (_marketResumeTime != 0 && _marketSuspendTime != 0) { // 有停盘
			// The resume check uses the point's own time, not the value shifted for the next day.
			if (ldi.pickTrendDataTime() >= _marketResumeTime) {
				// Afternoon points sit right after the morning ones: 810 - 780 + (690 - 570) =
				// 150, while 100000 maps to 600 - 570 = 30.
				lineIndex = time - _ormarketResumeTime + (_ormarketSuspendTime - _ormarketOpenTime);// 计算出后面的点
			} else {
				lineIndex = time - _ormarketOpenTime;
			}
		} else {
			lineIndex = time - _ormarketOpenTime;
		}
		return lineIndex;

	}

	public void asgMarketOpenTime(int value) {
		// Minutes 570 give (9*100 + 30)*100 = 93000; values of 1440 or more wrap into one day.
		_marketOpenTime = ((value % 1440) / 60 * 100 + value % 60) * 100;// 守户指标存的是分钟数
		_ormarketOpenTime = value % 1440;
	}

	public void asgMarketSuspendTime(int value) {
		_marketSuspendTime = ((value % 1440) / 60 * 100 + value % 60) * 100;
		_ormarketSuspendTime = value % 1440;

	}

	public void asgMarketResumeTime(int value) {

		_ormarketResumeTime = value % 1440;
		_marketResumeTime = ((value % 1440) / 60 * 100 + value % 60) * 100;

	}

	public void asgMarketCloseTime(int value) {

		_ormarketCloseTime = value % 1440;
		_marketCloseTime = ((value % 1440) / 60 * 100 + value % 60) * 100;

	}

	/**
	 * 移除趋势图中超出开盘时间范围的数据点,并补齐缺失的点
	 */

	public void fixTrend() {
		int starttime = _marketOpenTime;
		boolean isNextDay = false;
		for (int i = 0; i < pickList().size(); i++) {
			ITrendDataItem tdt = (ITrendDataItem) pickList().elementAt(i);
			// The first drop in time marks the move past midnight; before it, points earlier than
			// the open are removed, and after it, points later than the open are removed.
			if (i > 0 && !isNextDay
					&& tdt.pickTrendDataTime() < ((ITrendDataItem) pickList().elementAt(i - 1)).pickTrendDataTime()) {
				isNextDay = true;
			}
			if (isNextDay) {// 跨天,小于开始时间
				if (tdt.pickTrendDataTime() > starttime) {
					// removeElement takes out the first match, and i-- makes the next pass check
					// the element that moved into this slot.
					pickList().removeElement(tdt);
					i--;
					continue;
				}
			} else {
				if (tdt.pickTrendDataTime() < starttime) {
					pickList().removeElement(tdt);
					i--;
					continue;
				}
			}
		}
		// Starting at index 1 keeps the first point as it is and fills gaps after it; the ranges
		// are then recomputed from the filled list.
		fixTrendData(this, 1);
		getMaxMin(this);
	}

	/**
	 * 在列表末尾追加给定时间的数据点,价格沿用上一个点
	 * 
	 * @param time
	 */
	public void assignTime(int time) {

		// Does nothing until asgList has supplied a list.
		if (MinLineList == null)
			return;

		if (MinLineList == null)
			MinLineList = new Vector();
		// A new point is added only if its minute is later than the last point's minute.
		if (MinLineList.size() > 0) {
			ITrendDataItem td2 = (ITrendDataItem) MinLineList.elementAt(MinLineList.size() - 1);
			// Only a later minute in session order is appended. The same or an earlier minute is
			// ignored, and seconds are not compared.
			if (sessionTime(td2.pickTrendDataTime()) / 100 >= sessionTime(time) / 100)
				return;
		}
		// The new point takes the last point's price, so the line stays flat. With an empty list
		// its price is Float.MIN_VALUE, which pickChanged and pickChangedRate treat as no price.
		ILineDataItem td = new TrendDataItem();
		td.asgTime(time);
		td.asgNomalPrice(Float.MIN_VALUE);
		td.asgNomalVolumn(0);
		if (MinLineList.size() > 0)
			td.asgNomalPrice(((ILineDataItem) MinLineList.elementAt(MinLineList.size() - 1)).pickNomalPrice());
		MinLineList.add(td);
	}

	/**
	 * 计算趋势数据中的最高价、最低价和最大指标值
	 * 
	 * @param td
	 */
	protected void getMaxMin(ITrendLineDataAdapter td) {
		ILineDataItem tdi;
		// Reads td's list but writes this object's ranges; an empty list sets both price bounds to
		// the mid price.
		_maxPrice = 0;
		_maxIndicator = 0;
		_minPrice = 0;
		if (td.pickList().size() == 0) {
			_maxPrice = _midPrice;
			_minPrice = _midPrice;
		}
		for (int i = 0; i < td.pickList().size(); i++) {
			tdi = (ILineDataItem) td.pickList().elementAt(i);
			if (tdi.pickNomalPrice() > _maxPrice)
				_maxPrice = tdi.pickNomalPrice();
			if (tdi.pickNomalPrice() < _minPrice)
				_minPrice = tdi.pickNomalPrice();
			// The first price overrides the 0 start, so the minimum is taken over real prices; the
			// maximum still starts from 0.
			if (i == 0)
				_minPrice = tdi.pickNomalPrice();
			// The indicator is the amount or the volume, as each item's pickNomalIndicator
			// decides.
			if (tdi.pickNomalIndicator() > _maxIndicator)
				_maxIndicator = tdi.pickNomalIndicator();
		}
	}

	/**
	 * 核定数据中的非发送点
	 * 
	 * @param td
	 */
	private void fixTrendData(ITrendLineDataAdapter td, int i) {
		if (td == null)
			return;
		if (td.pickList().size() < 1)
			return;
		// The rebuilt list has the first i points unchanged, then, for each later pair, the
		// minutes between them, each with seconds set to 00.
		Vector result = new Vector();

		// 得到中央停盘时间
		int midStart, midEnd;
		int marketCloseTime = _marketCloseTime;
		{
			// An overnight close is moved past 240000 so that it compares correctly with next-day
			// times.
			if (_marketCloseTime < _marketOpenTime)// 跨天
				marketCloseTime += 240000;
		}
		midStart = _marketSuspendTime;
		midEnd = _marketResumeTime;
		ITrendDataItem tdt;

		for (int j = 0; j < i; j++) {
			tdt = (ITrendDataItem) td.pickList().elementAt(j);
			result.addElement(tdt);
		}

		ITrendDataItem tdi1, tdi2;
		for (; i < td.pickList().size(); i++) {
			tdi1 = (ITrendDataItem) td.pickList().elementAt(i - 1);
			tdi2 = (ITrendDataItem) td.pickList().elementAt(i);
			int startTime = tdi1.pickTrendDataTime();
			int endTime = tdi2.pickTrendDataTime();
			// Times strictly inside the break are clipped to its edges: the start moves to resume
			// and the end moves to suspend. With no break both edges are 0 and nothing moves.
			if (midStart < startTime && startTime < midEnd)
				startTime = midEnd;
			if (midStart < endTime && endTime < midEnd)
				endTime = midStart;
			// 如果超过收盘时间则不进行补齐
			if (!(startTime < endTime && endTime <= (marketCloseTime + 100)))
				continue;
			// Reached only when the clipped start comes before the end and the end is at most
			// close + 100, one minute past close; otherwise the pair's later point is left out of
			// the result.
			int min = startTime % 10000 / 100;
			int hour = startTime / 10000;
			// Pair 093000 at price 10 and 093300 at price 11: 0930 is skipped, 0931 and 0932 get
			// price 10 and volume 0, and 0933 is a copy of the later point.
			while (true) {
				int temp = hour * 10000 + min * 100;
				min++;
				if (min == 60) {
					min = 0;
					hour++;
				}
				// The comparisons are strict, so the break's own edges, for example 113000 and
				// 130000, are still filled and only the minutes between them are skipped.
				if (temp < midEnd && temp > midStart) {
					if (temp / 100 >= endTime / 100)
						break;
				} else {
					// Each filled point starts as a copy of the later point, and only its time,
					// price and volume are then set.
					ITrendDataItem tdi3 = (ITrendDataItem) tdi2.copy();
					tdi3.asgTime(temp);
					if (temp / 100 >= endTime / 100) {
						tdi3.asgNomalPrice(tdi2.pickNomalPrice());
						tdi3.asgNomalVolumn(tdi2.pickNomalVolumn());
						result.addElement(tdi3);
						break;
					} else {
						tdi3.asgNomalPrice(tdi1.pickNomalPrice());
						// The start minute is not added, because the earlier point already covers
						// it.
						if (temp / 100 != startTime / 100) {
							tdi3.asgNomalVolumn(0);
							result.addElement(tdi3);
						}
					}
				}
			}
		}
		// Replaces td's list with the rebuilt one.
		td.asgList(result);
	}

	public float pickMinPrice() {
		return _minPrice;
	}

	public float pickMaxPrice() {
		return _maxPrice;
	}

	public float pickMaxIndicator() {
		return _maxIndicator;
	}

	public float pickMidPrice() {
		return _midPrice;
	}

	public void asgMidPrice(float value) {
		_midPrice = value;
	}

	/**
	 * 返回某时刻相对中间价的涨跌
	 * 
	 * @param index
	 * @return
	 */
	public float pickChanged(int index) {
		// Price 10.5 with mid price 10 gives 0.5; a missing list, a zero mid price or an index
		// past the end gives Float.MIN_VALUE.
		float f = Float.MIN_VALUE;
		TrendDataItem ldi;
		if (MinLineList == null || _midPrice == 0 || index >= MinLineList.size())
			return f;
		ldi = (TrendDataItem) MinLineList.elementAt(index);
		if (ldi.pickNomalPrice() != Float.MIN_VALUE)
			f = ldi.pickNomalPrice() - _midPrice;
		return f;
	}

	/**
	 * 返回某时刻相对中间价的涨跌幅
	 * 
	 * @param index
	 * @return
	 */

	public float pickChangedRate(int index) {
		float f = 0;
		TrendDataItem ldi;
		if (MinLineList == null || _midPrice == 0 || index >= MinLineList.size()) {
			f = Float.MIN_VALUE;
			return f;
		}
		ldi = (TrendDataItem) MinLineList.elementAt(index);
		if (ldi.pickNomalPrice() != 0 && ldi.pickNomalPrice() != Float.MIN_VALUE)
			f = (ldi.pickNomalPrice()) / _midPrice - 1;
		return f;
	}

	/**
	 * 在列表末尾追加给定时间的数据点,价格沿用上一个点
	 * 
	 * @param time
	 */
	public void asgTime(int time) {
		// Behaves exactly like assignTime.
		ILineDataItem td;
		if (MinLineList == null)
			return;

		if (MinLineList == null)
			MinLineList = new Vector();
		if (MinLineList.size() > 0) {
			ITrendDataItem td2 = (ITrendDataItem) MinLineList.elementAt(MinLineList.size() - 1);
			if (sessionTime(td2.pickTrendDataTime()) / 100 >= sessionTime(time) / 100)
				return;
		}
		td = new TrendDataItem();
		td.asgTime(time);
		td.asgNomalPrice(Float.MIN_VALUE);
		td.asgNomalVolumn(0);
		if (MinLineList.size() > 0)
			td.asgNomalPrice(((ILineDataItem) MinLineList.elementAt(MinLineList.size() - 1)).pickNomalPrice());
		MinLineList.add(td);
	}

	/**
	 * 累加最后一个数据点的成交量
	 */
	public void asgNewVolumn(float value) {
		ILineDataItem td;
		if (MinLineList != null) {
			if (MinLineList == null)
				MinLineList = new Vector();
			// Needs a non-null windCode; with no point there is nothing to add to.
			if (MinLineList.size() < 1)
				return;
			td = (ILineDataItem) MinLineList.elementAt(MinLineList.size() - 1);
			td.asgNomalVolumn(td.pickNomalVolumn() + value);
			// A code with "HI" after its first character, such as "X.HI" at index 2, tracks amount
			// instead, so it skips this branch; asgNewAmount takes the opposite branch.
			if (windCode.indexOf("HI") <= 0) {
				if (td.pickNomalVolumn() > _maxIndicator)
					_maxIndicator = td.pickNomalVolumn();
				if (_listener == null)
					return;
				if (!isAbout)
					_listener.onDisplay();
			}
		}
	}

	public void asgNewAmount(float value) {
		ITrendDataItem td;
		if (MinLineList != null) {
			if (MinLineList.size() < 1)
				return;
			td = (ITrendDataItem) MinLineList.elementAt(MinLineList.size() - 1);
			td.asgNomalAmount(td.pickNomalAmount() + value);
			// Updates the indicator only in the case asgNewVolumn leaves out, which matches
			// TrendDataItem.pickNomalIndicator.
			if (windCode.indexOf("HI") > 0) {
				if (td.pickNomalAmount() > _maxIndicator)
					_maxIndicator = td.pickNomalAmount();
				if (_listener == null)
					return;
				if (!isAbout)
					_listener.onDisplay();
			}
		}
	}

	public void asgNewPrice(float value) {
		// A price of 0 is ignored.
		if (value == 0)
			return;
		if (MinLineList != null) {
			ILineDataItem td;
			if (MinLineList == null)
				MinLineList = new Vector();
			if (MinLineList.size() < 1)
				return;
			td = (ILineDataItem) MinLineList.elementAt(MinLineList.size() - 1);
			td.asgNomalPrice(value);
			// If either bound is 0, the whole list is scanned again; otherwise the bounds are only
			// widened with the new price.
			if (_maxPrice != 0 && _minPrice != 0) {
				if (td.pickNomalPrice() > _maxPrice)
					_maxPrice = td.pickNomalPrice();
				if (td.pickNomalPrice() < _minPrice)
					_minPrice = td.pickNomalPrice();
			} else
				getMaxMin(this);
			if (_listener == null)
				return;
			if (!isAbout)
				_listener.onDisplay();
		}
	}

	public int pickRadixPoint() {
		return _pointNum;
	}

	public int pickMarketCloseTime() {
		return _marketCloseTime;
	}

	public int pickMarketOpenTime() {
		return _marketOpenTime;
	}

	public int pickMarketResumeTime() {
		return _marketResumeTime;
	}

	public int pickMarketSuspendTime() {
		return _marketSuspendTime;
	}

	public String pickCloseIndicator() {
		return CommonFunc.fixTime(pickMarketCloseTime());
	}

	public String pickOpenIndicator() {
		return CommonFunc.fixTime(pickMarketOpenTime());
	}

	public String pickResumeIndicator() {
		// Empty text when there is no break.
		return (pickMarketResumeTime() == 0) ? "" : CommonFunc.fixTime(pickMarketResumeTime());
	}

	public String pickSuspendIndicator() {
		return (pickMarketSuspendTime() == 0) ? "" : CommonFunc.fixTime(pickMarketSuspendTime());
	}

	public boolean pickAbort() {
		return isAbout;

	}

	public void asgAbort(boolean b) {
		isAbout = b;
		// The listener is called on both setting and clearing the flag.
		if (_listener != null) {
			_listener.onDisplay();
		}
	}

	@Override
	public void asgDate(int data) {
	}

	public int pickOrCloseTime() {
		return _ormarketCloseTime;
	}

	public int pickOrOpenTime() {
		return _ormarketOpenTime;
	}

	public int pickOrResumeTime() {
		return _ormarketResumeTime;
	}

	public int pickOrSuspendTime() {
		return _ormarketSuspendTime;
	}

	public int Stop;
	public float PreSettle;

	public void dispose() {
		DateTime = null;
		// The list object is kept but emptied, so later asgNew* calls find no last point and
		// return early.
		if (MinLineList != null)
			MinLineList.clear();
	}

}
