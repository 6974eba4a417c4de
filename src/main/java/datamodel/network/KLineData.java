/*
 * Holds a series of candlestick bars for one instrument and keeps it current from a live feed.
 * Date and time updates either extend the last bar or stage a pending bar in tempNew, and the next
 * nonzero price appends that bar to KlineList. After each price, unless the abort flag is set, the
 * last bar's 5, 10 and 20 bar averages and the selected indicator (KDJ, MACD or RSI) are
 * recomputed. Batch methods recompute averages over the whole list and find its price range, while
 * session-aware helpers decide, by type and security class, whether two times fall in the same
 * bar.
 */
package datamodel.network;

import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

/**
 * Bars are KLineDataItem objects in KlineList with the oldest at index 0; the live update methods
 * read or change only the last bar, or the pending one.
 */
public class KLineData extends BaseLineAdapter implements IKLineDataAdapter

{
	private String windCode;

	public void asgWindCode(String value)
	{
		this.windCode = value;
	}

	public int pickType()
	{
		return type;
	}

	/**
	 * Types 0 and 1 mark the series as not intraday and any other value marks it as intraday;
	 * asgTime, asgNewVolumn and the asgKline setters branch on that flag.
	 */
	public void asgType(int value)
	{
		this.type = value;
		if (type == 0
				|| type == 1)
		{
			_bMinuteTime = false;
		}
		else
		{
			_bMinuteTime = true;
		}
	}

	/**
	 * Only the listed fields are carried over, so the copy keeps type 0, its intraday flag false
	 * and no pending bar. Vector.clone copies the list but not its elements, so both series share
	 * the same bar objects.
	 */
	public KLineData copy()
	{
		KLineData temp = new KLineData();
		temp.SecType = this.SecType;
		temp.windCode = this.windCode;
		temp._pointNum = this._pointNum;
		temp._maxPrice = this._maxPrice;
		temp._minPrice = this._minPrice;
		temp._maxIndicator = this._maxIndicator;
		temp._midPrice = this._midPrice;
		temp._listener = this._listener;
		temp.KlineList = (Vector)this.KlineList.clone();
		return temp;
	}

	/**
	 * Elements are cast to KLineDataItem, ILineDataItem or ITrendDataItem depending on the caller,
	 * so every element must implement all three.
	 */
	public Vector KlineList = new Vector(); // vector of klines
	/**
	 * Chooses which indicator asgSelectedIndictor recomputes after each new price: 1 is KDJ, 2 is
	 * MACD, 4 is RSI.
	 */
	private int _selectedIndictor = 0;
	private int type = 0;

	/**
	 * Last RSV from a window with a real price range; callKDJItem reuses it when the high equals
	 * the low, and it persists between calls.
	 */
	private double _rsvPreValue = 0;

	/**
	 * Pending bar, not yet in KlineList. Date and time setters create or stamp it, and asgNewPrice
	 * appends it and clears this field.
	 */
	private KLineDataItem tempNew = null;

	private boolean _bMinuteTime = false; // 是否为分钟线
	private boolean isAbout = false;

	/**
	 * Last cumulative volume total seen by asgSumVolumn, used to add only the growth since the
	 * previous report.
	 */
	private float _sumVolumnTemp = 0;

	public Vector pickList()
	{
		return KlineList;
	}

	public String pickWindCode()
	{
		return windCode;
	}

	/**
	 * Replaces the list reference without recomputing averages, range or indicators; call
	 * fixTrend, fixKline or asgSelectedIndictor afterwards as needed.
	 */
	public void asgList(Vector value)
	{
		this.KlineList = value;		
	}
	public void fixTrend()
	{		
		pickMaxMin(this);
	}
	public int pickTimeNum()
	{
		return KlineList.size();
	}
	/**
	 * The x position is the bar index itself.
	 */
	public int pickTrendX(int i)
	{
		return i;
	}

	public float pickMinPrice()
	{
		return _minPrice;
	}

	public float pickMaxPrice()
	{		
		return _maxPrice;
	}

	public float pickMaxIndicator()
	{
		return _maxIndicator;
	}

	public float pickMidPrice()
	{
		return _midPrice;
	}

	/**
	 * The value is ignored; the mid price comes only from pickMaxMin.
	 */
	public void asgMidPrice(float value)
	{

	}

	/**
	 * Scans every bar for the highest and lowest price and the largest volume, then sets the mid
	 * price to their average. On an empty list the maximum stays 0 and the minimum stays 1E11, so
	 * the mid price becomes 5E10.
	 */
	private void pickMaxMin(KLineData td)
	{
		_maxPrice = 0;
		_maxIndicator = 0;
		_minPrice = 1E11F;
		for (int i = 0; i < td.KlineList.size(); i++)
		{
			ILineDataItem tdi = (ILineDataItem) td.KlineList.elementAt(i);

			if (tdi.pickNomalPrice() > _maxPrice)
			{
				_maxPrice = tdi.pickNomalPrice();
			}
			if (tdi.pickNomalPrice() < _minPrice)
			{
				_minPrice = tdi.pickNomalPrice();
			}
			if (tdi.pickNomalVolumn() > _maxIndicator)
			{
				_maxIndicator = tdi.pickNomalVolumn();
			}
		}
		_midPrice = (_maxPrice + _minPrice) / 2;
	}

	/**
	 * Computes 5, 10 and 20 bar simple averages of closes for every bar. Sums are built first and
	 * divided only in the last loop, because the 10 and 20 bar seeds add two earlier raw sums
	 * together. Bars before a full window keep 0.
	 */
	private void analysis(KLineData kLineData)
	{
		KLineDataItem item;
		KLineDataItem tempItem;
		Vector tempList = kLineData.KlineList;
		int i;
		for (i = 0; i < tempList.size(); i++)
		{
			tempItem = (KLineDataItem) tempList.elementAt(i);
			tempItem.Avarage5 = 0;
			tempItem.Avarage10 = 0;
			tempItem.Avarage20 = 0;
		}

		for (i = 0; i < tempList.size(); i++)
		{
			item = (KLineDataItem) tempList.elementAt(i);
			// The first full 5-bar window: closes 1, 2, 3, 4, 5 at indexes 0..4 sum to 15, which
			// the last loop turns into 3.
			if (i == 4)
			{
				int j = 0;
				while (j < 5)
				{
					tempItem = (KLineDataItem) tempList.elementAt(j);
					item.Avarage5 += tempItem.PriceClose;
					j++;
				}
			}
			else if (i > 4)
			{
				// Sliding window: the previous sum minus the close that left the window plus the
				// current close.
				tempItem = (KLineDataItem) tempList.elementAt(i - 1);
				item.Avarage5 = tempItem.Avarage5;
				tempItem = (KLineDataItem) tempList.elementAt(i - 5);
				item.Avarage5 -= tempItem.PriceClose;
				item.Avarage5 += item.PriceClose;
			}
			if (i == 9)
			{
				// The sum of bars 0..4 stored at index 4 plus the sum of bars 5..9 at index 9
				// gives the first 10-bar sum; both are still undivided here.
				tempItem = (KLineDataItem) tempList.elementAt(i - 5);
				item.Avarage10 = tempItem.Avarage5;
				item.Avarage10 += item.Avarage5;
			}
			else if (i > 9)
			{
				tempItem = (KLineDataItem) tempList.elementAt(i - 1);
				item.Avarage10 = tempItem.Avarage10;
				tempItem = (KLineDataItem) tempList.elementAt(i - 10);
				item.Avarage10 -= tempItem.PriceClose;
				item.Avarage10 += item.PriceClose;
			}
			if (i == 19)
			{
				// The same seeding for 20 bars: the 10-bar sums at indexes 9 and 19 cover bars
				// 0..19.
				tempItem = (KLineDataItem) tempList.elementAt(i - 10);
				item.Avarage20 = tempItem.Avarage10;
				item.Avarage20 += item.Avarage10;
			}
			else if (i > 19)
			{
				tempItem = (KLineDataItem) tempList.elementAt(i - 1);
				item.Avarage20 = tempItem.Avarage20;
				tempItem = (KLineDataItem) tempList.elementAt(i - 20);
				item.Avarage20 -= tempItem.PriceClose;
				item.Avarage20 += item.PriceClose;
			}
		}

		// Divides only indexes that hold a full window, so earlier bars keep 0.
		for (i = 0; i < tempList.size(); i++)
		{
			tempItem = (KLineDataItem) tempList.elementAt(i);
			if (i >= 4)
				tempItem.Avarage5 /= 5;
			if (i >= 9)
				tempItem.Avarage10 /= 10;
			if (i >= 19)
				tempItem.Avarage20 /= 20;
		}
	}

	/**
	 * Same averaging as analysis, but uses each bar's getFqPriceClose value in place of
	 * PriceClose.
	 */
	private void analysisFq(KLineData kLineData)
	{
		KLineDataItem item;
		KLineDataItem tempItem;
		Vector tempList = kLineData.KlineList;
		int i;
		for (i = 0; i < tempList.size(); i++)
		{
			tempItem = (KLineDataItem) tempList.elementAt(i);
			tempItem.Avarage5 = 0;
			tempItem.Avarage10 = 0;
			tempItem.Avarage20 = 0;
		}

		for (i = 0; i < tempList.size(); i++)
		{
			item = (KLineDataItem) tempList.elementAt(i);
			if (i == 4)
			{
				int j = 0;
				while (j < 5)
				{
					tempItem = (KLineDataItem) tempList.elementAt(j);
					item.Avarage5 += tempItem.getFqPriceClose();
					j++;
				}
			}
			else if (i > 4)
			{
				tempItem = (KLineDataItem) tempList.elementAt(i - 1);
				item.Avarage5 = tempItem.Avarage5;
				tempItem = (KLineDataItem) tempList.elementAt(i - 5);
				item.Avarage5 -= tempItem.getFqPriceClose();
				item.Avarage5 += item.getFqPriceClose();
			}
			if (i == 9)
			{
				tempItem = (KLineDataItem) tempList.elementAt(i - 5);
				item.Avarage10 = tempItem.Avarage5;
				item.Avarage10 += item.Avarage5;
			}
			else if (i > 9)
			{
				tempItem = (KLineDataItem) tempList.elementAt(i - 1);
				item.Avarage10 = tempItem.Avarage10;
				tempItem = (KLineDataItem) tempList.elementAt(i - 10);
				item.Avarage10 -= tempItem.getFqPriceClose();
				item.Avarage10 += item.getFqPriceClose();
			}
			if (i == 19)
			{
				tempItem = (KLineDataItem) tempList.elementAt(i - 10);
				item.Avarage20 = tempItem.Avarage10;
				item.Avarage20 += item.Avarage10;
			}
			else if (i > 19)
			{
				tempItem = (KLineDataItem) tempList.elementAt(i - 1);
				item.Avarage20 = tempItem.Avarage20;
				tempItem = (KLineDataItem) tempList.elementAt(i - 20);
				item.Avarage20 -= tempItem.getFqPriceClose();
				item.Avarage20 += item.getFqPriceClose();
			}
		}

		for (i = 0; i < tempList.size(); i++)
		{
			tempItem = (KLineDataItem) tempList.elementAt(i);
			if (i >= 4)
				tempItem.Avarage5 /= 5;
			if (i >= 9)
				tempItem.Avarage10 /= 10;
			if (i >= 19)
				tempItem.Avarage20 /= 20;
		}
	}

	public void fixKlineFq()
	{
		analysisFq(this);
	}
	/**
	 * Whole-list averages from raw closes; fixKlineFq does the same from getFqPriceClose values.
	 */
	public void fixKline()
	{		
		analysis(this);
	}
	// -----------------------------------------------------------------------------------------------------------------
	//
	// 计算KDJ指标
	//
	// KValue=2/3*PrevKValue+1/3*RSV
	// DValue=2/3*PrevDValue+1/3*KValue
	// JValue=3*KValue-2DValue
	//
	// -----------------------------------------------------------------------------------------------------------------
	public void calcKDJ()
	{
		// A 2-bar window needs at least three bars, otherwise the method returns and leaves K, D
		// and J unchanged.
		int period = 2;
		int Len = KlineList.size(); // 数据源大小
		KLineDataItem kd;
		if (period > Len - 1)
			return; // 数据源太小, 无法计算

		// 计算Index为0时的K, D, J
		for (int i = 0; i < 1; i++)
		{
			kd = (KLineDataItem) KlineList.elementAt(i);
			// The first bar is seeded with 50 for K, D and J, so the recursion at index 1 has a
			// previous value to smooth from.
			kd.K = 50;
			kd.D = 50;
			kd.J = 50;
		}

		for (int i = period - 1; i < Len; i++)
			callKDJItem(period, i);
	}

	// -----------------------------------------------------------------------------------------------------------------
	//
	// 计算KDJ的子指标
	//
	// -----------------------------------------------------------------------------------------------------------------

	private void callKDJItem(int period, int i)
	{
		// Needs at least period + 1 bars, and i must be at least 1 since bar i - 1 is read.
		if (period > KlineList.size() - 1)
			return; // 数据源太小, 无法计算
		KLineDataItem kd = (KLineDataItem) KlineList.elementAt(i);
		KLineDataItem kdPrv = (KLineDataItem) KlineList.elementAt(i - 1);

		// The window covers bars i - period + 1 through i, because the end index is exclusive.
		float[] temp = pickMaxMinValue(i - period + 1, i + 1);

		double h = temp[0]; // max value
		double l = temp[1]; // min value
		double rsvs;
		// A flat window would divide by zero, so the previous RSV is reused; it is 0 if no earlier
		// window had a range.
		if (h != l)
		{
			rsvs = (kd.PriceClose - l) / (h - l) * 100;
			_rsvPreValue = rsvs;
		}
		else
		{
			rsvs = _rsvPreValue;
		}

		// Each step is one third of the new value plus two thirds of the old: with a previous K
		// and D of 50 and an RSV of 80, K is 60, D is about 53.33 and J is about 73.33.
		kd.K = (float) (rsvs / 3.0 + kdPrv.K * 2.0f / 3.0f);
		if (kd.K > 100)
		{
			kd.K = 100;
		}
		kd.D = kd.K / 3f + kdPrv.D * 2.0f / 3.0f;
		if (kd.D > 100)
		{
			kd.D = 100;
		}

		// J is clamped to 0..100, while K and D are capped only at 100.
		kd.J = 3f * kd.K - 2f * kd.D;
		if (kd.J > 100)
		{
			kd.J = 100;
		}
		else if (kd.J < 0)
		{
			kd.J = 0;
		}
	}

	// -----------------------------------------------------------------------------------------------------------------
	//
	// 计算start到end(不包括end)之间的数据的最高价和最低价
	//
	// -----------------------------------------------------------------------------------------------------------------

	public float[] pickMaxMinValue(int start, int end)
	{
		// Returns the highest high in element 0 and the lowest low in element 1 over start..end-1,
		// stopping at the end of the list. On an empty range it returns 0 and 1E10.
		float[] result = new float[]
		{ 0, 10000000000f };
		KLineDataItem kd;
		for (int i = start; i < end; i++)
		{
			if (i >= KlineList.size())
				break;
			kd = (KLineDataItem) KlineList.elementAt(i);
			if (kd.PriceHigh > result[0])
				result[0] = kd.PriceHigh;
			if (kd.PriceLow < result[1])
				result[1] = kd.PriceLow;
		}
		return result;
	}

	/**
	 * Like pickMaxMinValue but over all three MACD components of each bar, so every bar in the
	 * range must already have its macd array from calcMACD.
	 */
	public float[] pickMACDMaxMinValue(int start, int end)
	{
		float[] result = new float[]
		{ 0, 10000000000f };
		KLineDataItem kd;
		for (int i = start; i < end; i++)
		{
			if (i >= KlineList.size())
				break;
			kd = (KLineDataItem) KlineList.elementAt(i);
			if (kd.macd[0] > result[0])
				result[0] = kd.macd[0];
			if (kd.macd[1] > result[0])
				result[0] = kd.macd[1];
			if (kd.macd[2] > result[0])
				result[0] = kd.macd[2];

			if (kd.macd[0] < result[1])
				result[1] = kd.macd[0];
			if (kd.macd[1] < result[1])
				result[1] = kd.macd[1];
			if (kd.macd[2] < result[1])
				result[1] = kd.macd[2];
		}
		return result;
	}

	// ================================================================================================================
	//
	// RSI相关计算
	//
	// ================================================================================================================

	private void calcRSI()
	{
		// Period 2 fills RSI_A and period 4 fills RSI_B.
		calcSubRSI(2, 0);
		calcSubRSI(4, 1);
	}

	// ------------------------------------------------------------------------------------------------------------------------------------
	//
	// 计算RSI指标
	//
	// avgGain(i) = (LastavgGain*(period-1) + gain(i))/period
	// avgLoss(i) = (LastavgLoss*(period-1) + loss(i))/period
	// RSI = 100 * avgGain(i)/(avgGain(i) + avgLoss(i))
	//
	//
	// ------------------------------------------------------------------------------------------------------------------------------------

	private void calcSubRSI(int period, int rsiIndex)
	{
		// Needs at least period + 1 bars; otherwise no RSI value is written.
		int Len = KlineList.size();
		if (period > Len - 1)
			return; // 数据源太小, 无法计算
		double d1 = 0.0;
		double d2 = 0.0;

		int i = 0;
		double temp = 0.0;
		KLineDataItem kd;
		KLineDataItem kdPrv;
		// 计算Index为period时的RSI值
		for (i = 1; i <= period; i++)
		{
			kd = (KLineDataItem) KlineList.elementAt(i);
			kdPrv = (KLineDataItem) KlineList.elementAt(i - 1);

			if (kd.PriceClose > kdPrv.PriceClose)
			{
				d1 += kd.PriceClose - kdPrv.PriceClose;
			}
			else if (kd.PriceClose < kdPrv.PriceClose)
			{
				d2 += kdPrv.PriceClose - kd.PriceClose;
			}
		}

		// The seed averages the gains and losses of the first period price changes, and the result
		// is stored at index period; earlier bars keep their old RSI values.
		d1 = d1 / period;
		d2 = d2 / period;

		// When no price changed, temp stays 0.
		if ((d1 + d2) != 0)
			temp = d1 / (d1 + d2) * 100;

		kd = (KLineDataItem) KlineList.elementAt(period);
		if (rsiIndex == 0)
		{
			kd.RSI_A = (float) temp;
		}
		else
		{
			kd.RSI_B = (float) temp;
		}

		// 计算其他Index时的RSI值, 平均涨跌幅逐项累积
		for (i = period + 1; i < Len; i++)
		{
			kd = (KLineDataItem) KlineList.elementAt(i);
			kdPrv = (KLineDataItem) KlineList.elementAt(i - 1);
			if (kd.PriceClose > kdPrv.PriceClose)
			{
				d1 = (period - 1) * d1 + (kd.PriceClose - kdPrv.PriceClose);
				d2 *= period - 1;
			}
			else if (kd.PriceClose < kdPrv.PriceClose)
			{
				d1 *= period - 1;
				d2 = (period - 1) * d2 + (kdPrv.PriceClose - kd.PriceClose);
			}
			else
			{
				d1 *= period - 1;
				d2 *= period - 1;
			}

			d1 /= period;
			d2 /= period;

			if ((d1 + d2) != 0)
				temp = d1 / (d1 + d2) * 100;
			else
				temp = 0.0;
			if (rsiIndex == 0)
			{
				kd.RSI_A = (float) temp;
			}
			else
			{
				kd.RSI_B = (float) temp;
			}
		}
	}

	/**
	 * Same logic as asgTime. Applies a tick time in hhmmss form: for intraday series it either
	 * moves the last bar's time forward or, when the time starts a new period, stages a fresh
	 * pending bar. Other series only restamp the last bar.
	 */
	public synchronized void assignTime(int time)
	{
		if (this.KlineList == null)
		{
			return;
		}
		if (this.KlineList.size() == 0)
		{
			// With no bars yet, an intraday series stages a first bar, but only if none is pending
			// already.
			if (_bMinuteTime && tempNew == null)
			{
				tempNew = new KLineDataItem();
				tempNew.asgType(type);
			}
		}
		else
		{
			KLineDataItem kd = (KLineDataItem) this.KlineList.elementAt(this.KlineList.size() - 1);
			if (_bMinuteTime)
			{
				boolean isSamePeriod = false;
				// The same-period rule depends on the security class: one helper for the BaseHK
				// classes, one for the BaseHS classes, and a generic one for the rest.
				if (SecType == WFTType.BaseHKStock ||
						SecType == WFTType.BaseHKIndex)
				{
					if (this.isInSamePeriod_StockHK(kd.Time, time))
					{
						isSamePeriod = true;
					}

				}
				else if ((SecType == WFTType.BaseHSIndex) ||
						(SecType == WFTType.BaseHSStock))
				{
					if (this.isInSamePeriod_StockChinaA(kd.Time, time))
					{
						isSamePeriod = true;
					}
				}
				else
				{
					if (this.isInSamePeriod(kd.Time, time))
						isSamePeriod = true;
				}

				if (!isSamePeriod)
				{
					tempNew = new KLineDataItem();
					tempNew.asgType(type);
					// A new pending bar carries the last bar's date when its own date is still 0,
					// so an intraday bar keeps its trading day without a date update.
					if (kd != null)
					{
						if (tempNew.pickKlineNomalData() == 0)
						{
							tempNew.asgDate(kd.pickKlineNomalData());
						}
					}
				}
				else
				{
					kd.Time = time;
				}
			}
			else
			{
				kd.Time = time;
			}
		}
		// Any pending bar, including one staged earlier by asgDate, takes the last bar's type,
		// this series as parent, and the new time.
		if (tempNew != null)
		{
			if (this.KlineList.size() > 0)
			{
				KLineDataItem kd = (KLineDataItem) this.KlineList.elementAt(this.KlineList.size() - 1);
				tempNew.asgType(kd.pickType());
			}
			tempNew.asgParent(this);
			tempNew.Time = time;
		}
	}

	/**
	 * Performs one smoothing step for bar index, with the same formula as calcSubRSI, and writes
	 * RSI_A when i is 0 and RSI_B otherwise. The updated averages stay local, so the caller's d1
	 * and d2 are unchanged.
	 */
	private void callRSIItem(int p, int i, double d1, double d2, int index)
	{
		double temp = 0.0;
		KLineDataItem kd = (KLineDataItem) KlineList.elementAt(index);
		KLineDataItem kdPrv = (KLineDataItem) KlineList.elementAt(index - 1);
		if (kd.PriceClose > kdPrv.PriceClose) // 收盘价上涨的幅度, 有正数
		{
			d1 = (p - 1.0) * d1 + (kd.PriceClose - kdPrv.PriceClose);
			d2 = (p - 1.0) * d2;
		}
		else if (kd.PriceClose < kdPrv.PriceClose) // 收盘价下跌的幅度, 有正数
		{
			d1 = (p - 1.0) * d1;
			d2 = (p - 1.0) * d2 + (kdPrv.PriceClose - kd.PriceClose);
		}
		else
		// kdData[i].close == KDJ.kdData[i-1].close
		{
			d1 = (p - 1.0) * d1;
			d2 = (p - 1.0) * d2;
		}

		d1 /= p;
		d2 /= p;

		if ((d1 + d2) != 0)
			temp = d1 / (d1 + d2) * 100;
		if (i == 0)
		{
			kd.RSI_A = (float) temp;
		}
		else
		{
			kd.RSI_B = (float) temp;
		}
	}

	// -----------------------------------------------------------------------------------------------------------------
	//
	// 计算MACD指标
	//
	// EMA(N) = [2*p + (N-1)*Y]/N+1
	// DIF = EMA(n1) - EMA(n2)
	// DEA = EMA(DIF, n3)
	// MACD = 2*(DIF - DEA)
	//
	// -----------------------------------------------------------------------------------------------------------------
	public void calcMACD()
	{
		// 默认参数12, 26, 9
		int longPeriod = 26;
		// The checks below raise any period under 3 to 3, and calcEXPMA returns early for periods
		// of 2 or less.
		int shortPeriod = 12;
		int signalPeriod = 9;
		int Len = KlineList.size(); // 数据源大小
		if (shortPeriod < 3)
			shortPeriod = 3;
		if (longPeriod < 3)
			longPeriod = 3;
		if (signalPeriod < 3)
			signalPeriod = 3;
		// With 26 and 9 the list needs at least 37 bars; otherwise no MACD values are written.
		if (longPeriod + signalPeriod > Len - 2)
			return; // 数据源太小, 无法计算

		// The short EMA goes to expma[0] and the long one to expma[1]; both must exist before the
		// DIF loop below.
		calcEXPMA(shortPeriod, 0, Len - 1, 0, 0);
		calcEXPMA(longPeriod, 0, Len - 1, 1, 0);

		int i;
		KLineDataItem kd;

		// 计算MACD和它的三个子项目
		for (i = 0; i < Len; i++)
		{
			kd = (KLineDataItem) KlineList.elementAt(i);
			if (kd.macd == null)
			{
				// macd arrays are created before the signal pass, because calcEXPMA with type 1
				// reads and writes macd on every bar.
				kd.macd = new float[3];
			}
			kd.macd[0] = kd.expma[0] - kd.expma[1];
		}

		// The type 1 pass smooths DIF from macd[0] into the signal line in macd[1], and then the
		// histogram is twice their gap.
		calcEXPMA(signalPeriod, 0, Len - 1, 0, 1);

		for (i = 0; i < Len; i++)
		{
			kd = (KLineDataItem) KlineList.elementAt(i);
			kd.macd[2] = 2 * (kd.macd[0] - kd.macd[1]);
		}
	}

	// -----------------------------------------------------------------------------------------------------------------
	//
	// 计算EXPMA指标, EMA(N) = [2*p + (N-1)*Y]/N+1
	//
	// -----------------------------------------------------------------------------------------------------------------

	public void calcEXPMA(int period, int offset, int last, int index, int type)
	{
		// Returns early when last is at most period + offset, the list has fewer than last bars,
		// or the period is 2 or less. After this check the loop still runs over the whole list,
		// whatever offset and last are.
		if (last <= period + offset || KlineList.size() < last || period <= 2)
			return; // 数据太小, 不能计算

		// The smoothing factor: for a period of 12, k = 2/13 ≈ 0.1538, so a previous EMA of 10 and
		// a close of 11.3 give 10 + 0.2 = 10.2.
		double k = 2f / (period + 1);

		KLineDataItem kd = (KLineDataItem) KlineList.elementAt(0);
		KLineDataItem kdPrv;
		if (kd.expma == null)
		{
			kd.expma = new float[2];
		}
		// The first bar seeds the EMA with its own value: DIF when type is 1, otherwise the close.
		if (type == 1)
		{
			kd.macd[1] = kd.macd[0];
		}
		else
		{
			kd.expma[index] = kd.PriceClose;
		}
		// 计算EMA(N)
		for (int i = 1; i < KlineList.size(); i++)
		{
			kd = (KLineDataItem) KlineList.elementAt(i);
			kdPrv = (KLineDataItem) KlineList.elementAt(i - 1);
			if (kd.expma == null)
			{
				kd.expma = new float[2];
			}
			if (kdPrv.expma == null)
			{
				kdPrv.expma = new float[2];
			}

			if (type == 1)
			{
				kd.macd[1] = (float) ((kd.macd[0] - kdPrv.macd[1]) * k + kdPrv.macd[1]);
			}
			else
			{
				kd.expma[index] = (float) ((kd.PriceClose - kdPrv.expma[index]) * k + kdPrv.expma[index]);
			}
		}
	}

	/**
	 * Float.MIN_VALUE is the smallest positive float, not a negative number; change values are not
	 * tracked here.
	 */
	public float pickChanged(int index)
	{
		return Float.MIN_VALUE;
	}

	public float pickChangedRate(int index)
	{
		return Float.MIN_VALUE;
	}

	public synchronized void asgNewPrice(float value)
	{
		// A price of 0 is ignored. Without a pending bar, the last bar's prices are not touched,
		// and only the averages and the selected indicator are refreshed.
		if (value != 0)
		{
			if (tempNew != null)
			{
				tempNew.PriceClose = value;

				// Float.MIN_VALUE marks a price not yet set; those fields are filled from this
				// first price so the new bar starts as open = high = low = close.
				if (tempNew.PriceLow == Float.MIN_VALUE)
				{
					tempNew.PriceLow = value;
				}
				if (tempNew.PriceHigh == Float.MIN_VALUE)
				{
					tempNew.PriceHigh = value;
				}
				if (tempNew.PriceOpen == Float.MIN_VALUE)
				{
					tempNew.PriceOpen = value;
				}

				this.KlineList.add(tempNew);
				tempNew = null;

				// ki is the bar just appended, so its low and high widen to include this price.
				KLineDataItem ki = (KLineDataItem) this.KlineList.
						elementAt(this.KlineList.size() - 1);
				ki.PriceClose = value;
				if (ki.PriceLow > value)
				{
					ki.PriceLow = value;
				}
				if (ki.PriceHigh < value)
				{
					ki.PriceHigh = value;
				}
			}
			// While the abort flag is set, the averages and indicators are not recomputed for new
			// prices.
			if (!isAbout)
			{
				analysis(5);
				analysis(10);
				analysis(20);
				asgSelectedIndictor(_selectedIndictor);
				if(_listener != null)
				{
				}
			}
		}
	}

	/**
	 * Same logic as asgDate. Applies a date in yyyymmdd form: a later date stages a new pending
	 * bar, except that type 1 series extend the last bar while the date stays in the same week.
	 */
	public synchronized void assignDate(int data)
	{
		if (this.KlineList == null)
		{
			return;
		}
		if (this.KlineList.size() == 0)
		{
			// With no bars, any pending bar is replaced by a fresh one, which gets no type here
			// since there is no last bar to copy it from.
			tempNew = new KLineDataItem();
		}
		else
		{
			KLineDataItem kd = (KLineDataItem) this.KlineList.elementAt(this.KlineList.size() - 1);
			// A date equal to or earlier than the last bar's date creates nothing; a bar already
			// pending still gets stamped below.
			if (data > kd.pickKlineNomalData())
			{
				if (type == 1)
				{
					try
					{
						if (isSameWeek(data, kd.pickKlineNomalData()))
						{
							kd.asgDate(data);
						}
						else
						{
							tempNew = new KLineDataItem();
						}
					}
					catch (Exception e)
					{

					}
				}
				else
				{
					tempNew = new KLineDataItem();
				}
			}
		}

		if (tempNew != null)
		{ // 准备新K线的数据项
			if (this.KlineList.size() > 0)
			{
				KLineDataItem kd = (KLineDataItem) this.KlineList.elementAt(this.KlineList.size() - 1);
				tempNew.asgType(kd.pickType());
			}
			tempNew.asgParent(this);
			tempNew.asgDate(data);
		}
	}

	/**
	 * Averages the last count closes into the last bar only, which is cheaper than the full pass
	 * for each live price. With fewer than count bars nothing changes. Any count other than 5 or
	 * 10 is written to Avarage20 and divided by 20.
	 */
	private void analysis(int count)
	{
		if (this.KlineList.size() >= count)
		{
			float sum = 0;
			KLineDataItem kilist = (KLineDataItem) this.KlineList.
					elementAt(this.KlineList.size() - 1);
			int i = this.KlineList.size() - count;
			for (i = this.KlineList.size() - count; i < this.KlineList.size(); i++)
			{
				KLineDataItem ki = (KLineDataItem) this.KlineList.elementAt(i);
				sum += ki.PriceClose;
			}

			if (count == 5)
			{
				kilist.Avarage5 = sum / 5.0f;
			}
			else if (count == 10)
			{
				kilist.Avarage10 = sum / 10.0f;
			}
			else
			{
				kilist.Avarage20 = sum / 20.0f;
			}
		}
	}

	public synchronized void asgTime(int time)
	{
		if (this.KlineList == null)
		{
			return;
		}
		if (this.KlineList.size() == 0)
		{
			if (_bMinuteTime && tempNew == null)
			{
				tempNew = new KLineDataItem();
				tempNew.asgType(type);
			}
		}
		else
		{
			KLineDataItem kd = (KLineDataItem) this.KlineList.elementAt(this.KlineList.size() - 1);
			if (_bMinuteTime)
			{
				boolean isSamePeriod = false;
				if (SecType == WFTType.BaseHKStock ||
						SecType == WFTType.BaseHKIndex)
				{
					if (this.isInSamePeriod_StockHK(kd.Time, time))
					{
						isSamePeriod = true;
					}

				}
				else if (SecType == WFTType.BaseHSIndex ||
						SecType == WFTType.BaseHSStock)
				{
					if (this.isInSamePeriod_StockChinaA(kd.Time, time))
					{
						isSamePeriod = true;
					}
				}
				else
				{
					if (this.isInSamePeriod(kd.Time, time))
					{
						isSamePeriod = true;
					}
				}

				if (!isSamePeriod)
				{
					tempNew = new KLineDataItem();
					tempNew.asgType(type);
					if (kd != null)
					{
						if (tempNew.pickKlineNomalData() == 0)
						{
							tempNew.asgDate(kd.pickKlineNomalData());
						}
					}
				}
				else
				{
					kd.Time = time;
				}
			}
			else
			{
				kd.Time = time;
			}
		}
		if (tempNew != null)
		{
			if (this.KlineList.size() > 0)
			{
				KLineDataItem kd = (KLineDataItem) this.KlineList.elementAt(this.KlineList.size() - 1);
				tempNew.asgType(kd.pickType());
			}
			tempNew.asgParent(this);
			tempNew.Time = time;
		}
	}

	public synchronized void asgDate(int data)
	{
		if (this.KlineList == null)
		{
			return;
		}
		if (this.KlineList.size() == 0)
		{
			tempNew = new KLineDataItem();
		}
		else
		{
			KLineDataItem kd = (KLineDataItem) this.KlineList.elementAt(this.KlineList.size() - 1);
			if (data > kd.pickKlineNomalData())
			{
				if (type == 1)
				{
					try
					{
						if (isSameWeek(data, kd.pickKlineNomalData()))
						{
							kd.asgDate(data);
						}
						else
						{
							tempNew = new KLineDataItem();
						}
					}
					catch (Exception e)
					{

					}
				}
				else
				{
					tempNew = new KLineDataItem();
				}
			}
		}

		if (tempNew != null)
		{ // 准备新K线的数据项
			if (this.KlineList.size() > 0)
			{
				KLineDataItem kd = (KLineDataItem) this.KlineList.elementAt(this.KlineList.size() - 1);
				tempNew.asgType(kd.pickType());
			}
			tempNew.asgParent(this);
			tempNew.asgDate(data);
		}
	}

	/**
	 * True when date2 is at most dayOfWeek1 - 1 days before date1, or at most 7 - dayOfWeek1
	 * days after it. dayOfWeek1 is date1's Calendar weekday (1 = Sunday .. 7 =
	 * Saturday).
	 */
	public static boolean isSameWeek(int date1, int date2)
	{
		// Dates are split as yyyymmdd into year, month and day for the Date constructor, which
		// takes years from 1900 and zero-based months, and are read in the local time zone.
		Calendar ca = Calendar.getInstance();
		ca.setTime(new Date(date1 / 10000 - 1900, date1 % 10000 / 100 - 1, date1 % 100));
		int dayOfWeek1 = ca.get(Calendar.DAY_OF_WEEK);

		long millis1 = ca.getTimeInMillis();
		ca.setTime(new Date(date2 / 10000 - 1900, date2 % 10000 / 100 - 1, date2 % 100));
		long millis2 = ca.getTimeInMillis();

		// For a Wednesday, where dayOfWeek1 is 4, date2 may lie up to 3 days earlier or 3 days
		// later, which covers Sunday through Saturday of that week.
		double x = (double) (dayOfWeek1 - 1) * 24 * 3600 * 1000;
		long millis3 = (long) x;
		double y = (double) (7 - dayOfWeek1) * 24 * 3600 * 1000;
		long millis4 = (long) y;
		long millis = Math.abs(millis2 - millis1);
		if (millis2 <= millis1 ? millis <= millis3 : millis <= millis4)
			return true;
		else
			return false;
	}

	public synchronized void asgNewVolumn(float value)
	{
		// Tick volume is added to the last bar only for intraday series, and only once a bar
		// exists.
		if (_bMinuteTime && KlineList.size() > 0)
		{
			KLineDataItem kd = (KLineDataItem) KlineList.elementAt(KlineList.size() - 1);
			kd.Volume += value;
		}
	}

	public void asgNewSettle(float value)
	{
		if (KlineList.size() > 0)
		{
			KLineDataItem kd = (KLineDataItem) KlineList.elementAt(KlineList.size() - 1);
			kd.asgSettle(value);
		}
	}

	public int pickRadixPoint()
	{
		return _pointNum;
	}

	public int pickMarketCloseTime()
	{
		// Gives the last bar's time, or Integer.MIN_VALUE when there are no bars;
		// pickMarketOpenTime does the same with the first bar.
		int result = Integer.MIN_VALUE;
		if (KlineList != null && KlineList.size() > 0)
		{
			ITrendDataItem ld = (ITrendDataItem) KlineList.elementAt(KlineList.size() - 1);
			result = ld.pickTrendDataTime();
		}
		return result;
	}

	public int pickMarketOpenTime()
	{
		int result = Integer.MIN_VALUE;
		if (KlineList != null && KlineList.size() > 0)
		{
			ITrendDataItem ld = (ITrendDataItem) KlineList.elementAt(0);
			result = ld.pickTrendDataTime();
		}
		return result;
	}

	public int pickMarketResumeTime()
	{
		return Integer.MIN_VALUE;
	}

	public int pickMarketSuspendTime()
	{
		return Integer.MIN_VALUE;
	}

	public void asgMarketCloseTime(int value)
	{
	}

	public void asgMarketOpenTime(int value)
	{
	}

	public void asgMarketResumeTime(int value)
	{
	}

	public void asgMarketSuspendTime(int value)
	{
	}

	public String pickCloseIndicator()
	{
		// When the list is empty this is the text of Integer.MIN_VALUE.
		return String.valueOf(pickMarketCloseTime());
	}

	public String pickOpenIndicator()
	{
		return String.valueOf(pickMarketOpenTime());
	}

	public String pickResumeIndicator()
	{
		return "";
	}

	public String pickSuspendIndicator()
	{
		return "";
	}

	public synchronized void asgKlineLow(float value)
	{
		// Only daily-style series take external low, high and open values, and 0 is ignored. The
		// value goes to the pending bar if there is one, otherwise it overwrites the last bar.
		if (!_bMinuteTime && value != 0)
		{
			if (tempNew != null)
			{
				tempNew.PriceLow = value;
			}
			else if (KlineList != null && KlineList.size() > 0)
			{
				KLineDataItem ki = (KLineDataItem) KlineList.elementAt(KlineList.size() - 1);
				ki.PriceLow = value;
			}
		}
	}

	public synchronized void asgKlineHigh(float value)
	{

		if (value != 0 && !_bMinuteTime)
		{
			if (tempNew != null)
			{
				tempNew.PriceHigh = value;
			}
			else if (KlineList != null && KlineList.size() > 0)
			{
				KLineDataItem ki = (KLineDataItem) KlineList.elementAt(KlineList.size() - 1);
				ki.PriceHigh = value;
			}
		}
	}

	public synchronized void asgKlineOpen(float value)
	{
		if (!_bMinuteTime && value != 0)
		{
			if (tempNew != null)
			{
				tempNew.PriceOpen = value;
			}
			else if (KlineList != null && KlineList.size() > 0)
			{
				KLineDataItem ki = (KLineDataItem) KlineList.elementAt(KlineList.size() - 1);
				ki.PriceOpen = value;
			}
		}
	}

	public boolean pickAbort()
	{
		return isAbout;
	}

	/**
	 * Besides storing the flag, which stops indicator updates in asgNewPrice, it asks any listener
	 * to redisplay.
	 */
	public void asgAbort(boolean b)
	{
		this.isAbout = b;
		if(_listener != null)
		{
			_listener.onDisplay();
		}
	}

	/**
	 * Times are hhmmss and are compared as minutes since midnight. Equal times always share a bar,
	 * and a jump of more than 120 minutes never does. Types without a case here return false, so
	 * each new time starts a bar.
	 */
	private boolean isInSamePeriod_StockChinaA(int time1, int time2)
	{
		int hour1 = time1 / 10000;
		int minute1 = time1 % 10000 / 100;
		int hour2 = time2 / 10000;
		int minute2 = time2 % 10000 / 100;

		int time_value1 = hour1 * 60 + minute1;
		int time_value2 = hour2 * 60 + minute2;

		if (time_value1 == time_value2)
		{
			return true;
		}
		else if (time_value2 - time_value1 > 120)
		{
			return false;
		}

		switch (type)
		{

			case 5:
				// Ticks up to 9:35 join the first bar, ticks after 11:30 up to 13:05 join the bar
				// open across the midday gap, and ticks at or after 15:00 join the last bar.
				if (time_value2 <= 9 * 60 + 35 ||
						time_value2 <= 13 * 60 + 5 && time_value1 > 11 * 60 + 30 ||
						time_value1 >= 15 * 60)
				{
					return true;
				}
				else
				{
					// Within 5 minutes, a bar that did not start on a 5-minute mark takes the next
					// tick if that tick lands on a mark or in the same 5-minute block: 10:02 then
					// 10:05 stay together, but 10:05 then 10:06 split.
					if (time_value2 - time_value1 < 5 && minute1 % 5 != 0)
					{
						// 和上面的时间处于同一个五分钟分段
						if (minute2 % 5 == 0 || minute2 / 5 == minute1 / 5 )
							return true;
						else
							return false;
					}
					else
						return false;
				}

			case 9:
				if (time_value2 <= 10 * 60 + 30)
				{
					return true;
				}
				else
				{
					// A bar whose time is exactly 10:30, 11:30 or 14:00 is complete, so the next
					// tick starts a new 60-minute bar.
					if (time_value1 == 10 * 60 + 30 ||
							time_value1 == 11 * 60 + 30 ||
							time_value1 == 14 * 60)
					{
						return false;
					}
					else if (time_value1 > 11 * 60 + 30 &&
							time_value2 <= 14 * 60)
					{
						return true;
					}
					else if (time_value1 >= 15 * 60)
					{
						return true;
					}
					else
					{
						return time_value2 - time_value1 < 60;
					}

				}

			default:
				return false;
		}
	}

	/**
	 * Hong Kong session rules with types 4 to 10, each grouping ticks into a larger block. The
	 * midday gap is taken as 12:00 to 13:00, and ticks after 16:00 join the last bar. The jump
	 * limit is 240 minutes.
	 */
	boolean isInSamePeriod_StockHK(int time1, int time2)
	{
		int hour1 = time1 / 10000;
		int minute1 = time1 % 10000 / 100;
		int hour2 = time2 / 10000;
		int minute2 = time2 % 10000 / 100;

		int time_value1 = hour1 * 60 + minute1;
		int time_value2 = hour2 * 60 + minute2;

		if (time_value1 == time_value2)
		{
			return true;
		}
		else if (time_value2 - time_value1 > 120 * 2)
		{
			return false;
		}

		switch (type)
		{
			case 4:
				if (time_value2 <= 9 * 60 + 31 ||
						time_value2 <= 13 * 60 + 31 && time_value1 > 12 * 60 ||
						time_value1 >= 16 * 60)
				{
					return true;
				}
				else
				{
					// Equal times already returned true above, so outside the session edges each
					// new minute starts a new bar.
					if (hour1 == hour2 && minute1 == minute2)
						return true;
					else
						return false;
				}

			case 5:
				if (time_value2 <= 9 * 60 + 35)
				{
					return true;
				}
				else if (time_value1 > 12 * 60 
						&& time_value2 <= 13 * 60 + 35)
				{
					return true;
				}
				else if (time_value1 >= 16 * 60)
				{
					return true;
				}
				else
				{
					if (time_value2 - time_value1 < 5 && minute1 % 5 != 0)
					{
						// 和上面的时间处于同一个五分钟分段
						if (minute2 % 5 == 0 || minute2 / 5 == minute1 / 5 )
							return true;
						else
							return false;
					}
					else
						return false;
				}

			// Same pattern as type 5, with 10-minute blocks; types 7 and 8 use 15 and 30-minute
			// blocks.
			case 6:
				if (time_value2 <= 9 * 60 + 40)
				{
					return true;
				}
				else if (time_value1 > 12 * 60 && time_value2 <= 13 * 60 + 40)
				{
					return true;
				}
				else if (time_value1 >= 16 * 60)
				{
					return true;
				}
				else
				{
					if (time_value2 - time_value1 < 10 && minute1 % 10 != 0)
					{
						// 和上面的时间处于同一个10分钟分段
						if (minute2 % 10 == 0 || minute2 / 10 == minute1 / 10 )
							return true;
						else
							return false;
					}
					else
						return false;
				}

			case 7:
				if (time_value2 <= 9 * 60 + 45)
				{
					return true;
				}
				else if (time_value1 > 12 * 60 && time_value2 <= 13 * 60 + 45)
				{
					return true;
				}
				else if (time_value1 >= 16 * 60)
				{
					return true;
				}
				else
				{
					if (time_value2 - time_value1 < 15 && minute1 % 15 != 0)
					{
						// 和上面的时间处于同一个15分钟分段
						if (minute2 % 15 == 0 || minute2 / 15 == minute1 / 15 )
							return true;
						else
							return false;
					}
					else
						return false;
				}

			case 8:
				if (time_value2 <= 10 * 60)
				{
					return true;
				}
				else if (time_value1 > 12 * 60 && time_value2 <= 14 * 60)
				{
					return true;
				}
				else if (time_value1 >= 16 * 60)
				{
					return true;
				}
				else
				{
					if (time_value2 - time_value1 < 30 && minute1 % 30 != 0)
					{
						// 和上面的时间处于同一个30分钟分段
						if (minute2 % 30 == 0 || minute2 / 30 == minute1 / 30 )
							return true;
						else
							return false;
					}
					else
						return false;
				}

			case 9:
				if (time_value2 <= 10 * 60 + 30)
				{
					return true;
				}
				else if (time_value1 > 12 * 60 && time_value2 <= 14 * 60)
				{
					return true;
				}
				else if (time_value1 >= 16 * 60)
				{
					return true;
				}
				else
				{
					// 60-minute bars use the hour: a bar not started on the hour takes ticks in
					// the same hour, or one that lands exactly on the next hour.
					if (time_value2 - time_value1 < 60 && minute1 != 0)
					{
						// 和上面的时间处于同一个60分钟分段
						if (minute2 == 0 || hour1 == hour2)
							return true;
						else
							return false;
					}
					else
						return false;
				}

			case 10:
				if (time_value2 <= 11 * 60 + 30)
				{
					return true;
				}
				else if (time_value1 >= 14 * 60)
				{
					return true;
				}
				else
				{
					// 120-minute bars: a bar continues unless it started exactly on an odd hour. A
					// tick joins if it is on an even hour with minute 0, or at most one hour
					// later.
					if (time_value2 - time_value1 < 120 && (minute1 != 0 ||
							hour1 % 2 != 1))
					{
						// 和上面的时间处于同一个120分钟分段
						if (minute2 == 0 && hour2 % 2 == 0 || hour2 - hour1 <= 1)
							return true;
						else
							return false;
					}
					else
						return false;
				}

			default:
				return false;
		}
	}

	/**
	 * The generic rule has no session edges and handles only type 5 (5-minute blocks) and type 9
	 * (hour blocks); every other type gets false, so each new time starts a new bar.
	 */
	private boolean isInSamePeriod(int time1, int time2)
	{
		boolean result = false;
		int hour1 = time1 / 10000;
		int minute1 = time1 % 10000 / 100;
		int hour2 = time2 / 10000;
		int minute2 = time2 % 10000 / 100;

		int time_value1 = hour1 * 60 + minute1;
		int time_value2 = hour2 * 60 + minute2;

		if (time_value1 == time_value2)
		{
			return true;
		}
		else if (time_value2 - time_value1 > 120)
		{
			return false;
		}

		switch (type)
		{

			case 5:
				if (time_value2 - time_value1 < 5 && minute1 % 5 != 0)
				// 和上面的时间处于同一个五分钟分段
				{
					if (minute2 % 5 == 0 || minute2 / 5 == minute1 / 5 )
						result = true;
					else
						result = false;
				}
				break;

			case 9:
				if (time_value2 - time_value1 < 60 && minute1 != 0)
				// 和上面的时间处于同一个60分钟分段
				{
					if (minute2 == 0 || hour1 == hour2)
						result = true;
					else
						result = false;
				}
				break;
				

			default:
				result = false;
		}
		return result;
	}

	/**
	 * Type 0 treats the value as the last bar's whole volume. Types 1, 2, 3 and 12 treat it as a
	 * cumulative total and add only its growth since the previous report. With a bar at 100 and
	 * totals of 500 then 520, the bar becomes 600, then 620.
	 */
	public synchronized void asgSumVolumn(float value)
	{
		if (type == 0)
		{
			ILineDataItem ld;
			if (pickList() != null && pickList().size() > 0)
			{
				ld = (ILineDataItem) pickList().
						elementAt(pickList().size() - 1);
				ld.asgNomalVolumn(value);
			}
		}
		else if (type == 1 ||
				type == 2 ||
				type == 12 ||
				type == 3)
		{
			ILineDataItem ld;
			if (pickList() != null && pickList().size() > 0)
			{
				ld = (ILineDataItem) pickList().
						elementAt(pickList().size() - 1);
				if (_sumVolumnTemp == 0)
				{
					ld.asgNomalVolumn(ld.pickNomalVolumn() + value);
				}
				else
				{
					ld.asgNomalVolumn(ld.pickNomalVolumn() +
							value - _sumVolumnTemp);
				}

				_sumVolumnTemp = value;
			}
		}
	}

	public void asgSelectedIndictor(int value)
	{
		_selectedIndictor = value;
		// Recomputes the chosen indicator over the whole list straight away; any other value just
		// stores the choice.
		switch (value)
		{
			case 1:
				calcKDJ();
				break;
			case 2:
				calcMACD();
				break;
			case 4:
				calcRSI();
				break;
			default:
				break;
		}
	}

	@Override
	public int pickOrCloseTime()
	{

		return 0;
	}

	@Override
	public int pickOrOpenTime()
	{

		return 0;
	}

	@Override
	public int pickOrResumeTime()
	{

		return 0;
	}

	@Override
	public int pickOrSuspendTime()
	{

		return 0;
	}
	
	public void dispose()
	{
		// The list object is kept and emptied, so later calls see zero bars.
		if(this.KlineList != null)
		{
			this.KlineList.clear();
		}
		windCode = null;
	}
}
