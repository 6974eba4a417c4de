/*
 * A single minute point of an intraday series: a time as an HHMMSS integer, price, volume, amount
 * and average price, plus an optional link to its TrendData. The link decides whether the
 * indicator value is the amount or the volume.
 */
package datamodel.network;

public class TrendDataItem implements ITrendDataItem {

	public TrendDataItem() {
		super();
		Amount = 0;
		Time = 0;
		Volume = 0;
		Price = 0;
		AvgPrice = 0;
		_parent = null;
	}

	public void asgParent(Object obj) {
		// Only TrendData objects are stored; any other argument leaves the current parent as it
		// was.
		if (obj instanceof TrendData)
			_parent = (TrendData) obj;
	}

	public Object pickParent() {
		return _parent;
	}

	public float pickNomalPrice() {
		return Price;
	}

	public float pickNomalVolumn() {
		return Volume;
	}

	public int pickTrendDataTime() {
		return Time;
	}

	/**
	 * 设置价格
	 */

	public void asgNomalPrice(float value) {
		Price = value;
	}

	public void asgNomalVolumn(float value) {
		Volume = value;
	}

	public void asgNomalAmount(float value) {
		Amount = value;
	}

	/**
	 * Copies each field, and the copy shares the same parent.
	 */
	public ILineDataItem copy() {
		TrendDataItem t = new TrendDataItem();
		t.Amount = Amount;
		t.Time = Time;
		t.Volume = Volume;
		t.Price = Price;
		t.AvgPrice = AvgPrice;
		t._parent = _parent;
		return t;

	}

	public float pickNomalIndicator() {
		// Amount when the parent's wind code has "HI" after its first character; otherwise, or
		// with no parent, volume.
		if (_parent != null && _parent.pickWindCode().indexOf("HI") > 0)
			return Amount;
		else
			return Volume;

	}

	public void asgTime(int value) {
		Time = value;
	}

	public String pickTrendDisplayDataTime() {
		return CommonFunc.fixTime(Time);
	}

	public float Amount;
	/**
	 * 标识时间
	 */
	public int Time;
	public float Volume;
	public float Price;
	public float AvgPrice;

	private TrendData _parent;

	@Override
	public float pickNomalAmount() {
		return Amount;
	}

	public int pickNomalData() {
		return 0;
	}

	public String pickDisplayData() {
		return null;
	}

	@Override
	public void asgDate(int value) {
	}
}
