/*
 * One candlestick bar: raw open, high, low and close prices, amount, volume, settle price, a date
 * and a time, plus indicator values held in public fields. The interface methods read and write
 * the date, time, close and volume that generic chart code sees, while the fq getters derive
 * display prices from the raw ones, either as a natural log or scaled by fqParameter. An optional
 * KLineData parent, set through asgParent, decides in getAmountVolume whether amount or volume is
 * reported.
 */
package datamodel.network;

public class KLineDataItem implements IKlineDataItem, ITrendDataItem, Cloneable
{
	private KLineData	_parent	= null;

	private int			_type;
	private int			_data;
	public int			Time;
	private float		_priceSettle;
	public float		Amount;
	public float		Volume;

	public float		K;
	public float		D;
	public float		J;
	public float		RSI_A;
	public float		RSI_B;

	public float[]		macd;
	public float[][]	indicatorValue;
	private float		fqParameter		= 1;
	private boolean		isLog			= false;
	/**
	 * 复权
	 */
	public float		fqPriceHigh;
	/**
	 * 复权
	 */
	public float		fqPriceOpen;
	/**
	 * Prices start at Float.MIN_VALUE, the smallest positive float, and the constructor leaves
	 * them there, so an unset price reads as a tiny positive number, not 0.
	 */
	public float		PriceOpen		= Float.MIN_VALUE;
	public float		PriceHigh		= Float.MIN_VALUE;
	public float		PriceLow		= Float.MIN_VALUE;
	public float		PriceClose		= Float.MIN_VALUE;
	/**
	 * 复权
	 */
	public float		fqPriceLow;
	/**
	 * 复权
	 */
	public float		fqPriceClose;
	/**
	 * 日K线 5日线
	 */
	public float		Avarage5;
	/**
	 * 日K线 10日线
	 */
	public float		Avarage10;
	/**
	 * 日K线 20日线
	 */
	public float		Avarage20;
	public boolean		bInfoLandmine;
	public float		zdf;
	public float[]		expma;

	public KLineDataItem()
	{
		_parent = null;
		_type = 0;
		_data = 0;
		Time = 0;
		_priceSettle = 0;
		Amount = 0;
		Volume = 0;

		K = 0;
		D = 0;
		J = 0;
		RSI_A = 0;
		RSI_B = 0;
		macd = new float[] { 0, 0, 0 };
		// Six outer slots whose rows start null.
		indicatorValue = new float[6][];
	}

	public void setFqParameter(float fqParameter)
	{
		this.fqParameter = fqParameter;
	}

	public void setIsLog(boolean b)
	{
		isLog = b;
	}

	public float getFqPriceOpen()
	{
		// In log mode the raw open goes through logKline and fqPriceOpen is not updated; otherwise
		// a fqParameter of zero or below is reset to 1 permanently, and the product is cached in
		// fqPriceOpen and returned. Example: open 10.0 with fqParameter 0.5 gives 5.0, while with
		// -2 the parameter becomes 1 and the result is 10.0.
		if (this.isLog)
		{
			return logKline(this.PriceOpen);
		} else
		{
			if (fqParameter <= 0)
			{
				fqParameter = 1;
			}
			fqPriceOpen = PriceOpen * fqParameter;
			return fqPriceOpen;
		}
	}

	public float getFqPriceHigh()
	{
		// Same steps as getFqPriceOpen, applied to PriceHigh and fqPriceHigh.
		if (this.isLog)
		{
			return logKline(this.PriceHigh);
		} else
		{
			if (fqParameter <= 0)
			{
				fqParameter = 1;
			}
			fqPriceHigh = PriceHigh * fqParameter;
			return fqPriceHigh;
		}
	}

	public float getFqPriceLow()
	{
		if (this.isLog)
		{
			return logKline(this.PriceLow);
		} else
		{
			if (fqParameter <= 0)
			{
				fqParameter = 1;
			}
			fqPriceLow = PriceLow * fqParameter;
			return fqPriceLow;
		}
	}

	public float getFqPriceClose()
	{
		if (this.isLog)
		{
			return logKline(this.PriceClose);
		} else
		{
			if (fqParameter <= 0)
			{
				fqParameter = 1;
			}
			fqPriceClose = PriceClose * fqParameter;
			return fqPriceClose;
		}
	}

	/**
	 * The averages are returned as stored; neither fqParameter nor log mode changes them.
	 */
	public float getFqAvarage5()
	{
		return Avarage5;
	}

	public float getFqAvarage10()
	{
		return Avarage10;
	}

	public float getFqAvarage20()
	{
		return Avarage20;
	}

	public void calculateAfterFactorFunction(float afterFactor)
	{
		// Scales in place, so calling twice applies the factor twice: close 10 with factor 2
		// becomes 20, then 40; Amount, the fq fields and the indicators are left as they are.
		PriceHigh = PriceHigh * afterFactor;
		Avarage5 = Avarage5 * afterFactor;
		Avarage10 = Avarage10 * afterFactor;
		Avarage20 = Avarage20 * afterFactor;
		PriceLow = PriceLow * afterFactor;
		Volume = Volume * afterFactor;
		PriceClose = PriceClose * afterFactor;
		PriceOpen = PriceOpen * afterFactor;
	}

	@Override
	public ILineDataItem copy()
	{
		return null;
	}

	@Override
	public int pickKlineNomalData()
	{
		return this._data;
	}

	@Override
	public int pickKlineNomalTime()
	{
		return this._data;
	}

	@Override
	public String pickKlineDisplayData()
	{
		return CommonFunc.fixDateTime(this._data);
	}

	@Override
	public String pickKlineDisplayTime()
	{
		return CommonFunc.fixTime(this.Time);
	}

	@Override
	public float pickNomalPrice()
	{
		return PriceClose;
	}

	@Override
	public float pickNomalVolumn()
	{
		return this.Volume;
	}

	@Override
	public int pickType()
	{
		return _type;
	}

	@Override
	public int pickTrendDataTime()
	{
		return this._data;
	}

	@Override
	public String pickTrendDisplayDataTime()
	{
		return CommonFunc.fixDateTime(this._data);
	}

	@Override
	public float pickNomalAmount()
	{
		return 0;
	}

	@Override
	public float pickNomalIndicator()
	{
		return this.Volume;
	}

	@Override
	public void asgTime(int time)
	{
		this.Time = time;
	}

	@Override
	public void asgDate(int date)
	{
		this._data = date;
	}

	@Override
	public void asgType(int type)
	{
		this._type = type;
	}

	@Override
	public void asgNomalPrice(float price)
	{
		PriceClose = price;
	}

	@Override
	public void asgNomalVolumn(float volumn)
	{
		this.Volume = volumn;
	}

	@Override
	public void asgParent(Object parent)
	{
		if (parent instanceof KLineData)
		{
			this._parent = (KLineData) parent;
		}
	}

	@Override
	public Object pickParent()
	{
		return this._parent;
	}

	public void setPriceOpen(float openPrice)
	{
		this.PriceOpen = openPrice;
	}

	@Override
	public Object clone()
	{
		KLineDataItem o = null;
		try
		{
			// Object.clone copies fields shallowly, so the clone shares macd, indicatorValue,
			// expma and the parent with this item.
			o = (KLineDataItem) super.clone();
		} catch (CloneNotSupportedException e)
		{
			e.printStackTrace();
		}
		return o;
	}

	public float pickSettle()
	{
		return _priceSettle;
	}

	public float getAmountVolume()
	{
		// _parent starts null and only asgParent with a KLineData sets it, so this throws
		// NullPointerException until a parent exists; for parents whose SecType WFTType.isHSIndex
		// accepts it returns Amount, otherwise Volume.
		if (WFTType.isHSIndex(this._parent.SecType))
		{
			return this.Amount;
		} else
		{
			return this.Volume;
		}
	}

	@Override
	public void asgNomalAmount(float sz)
	{
	}

	public void asgSettle(float sz)
	{
		this._priceSettle = sz;
	}

	private static final double	LOG2BASE	= Math.log(2);

	public static float logKline(double x)
	{
		// Natural log narrowed to float: 0 gives negative infinity, a negative price gives NaN,
		// and the Float.MIN_VALUE default gives about -103.3.
		return (float) Math.log(x);
	}

	public static final int RSI_A_LINE = 0;
	public static final int RSI_B_LINE = 1;

}
