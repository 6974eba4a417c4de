/*
 * Plain holder of a security's listing fields, with copy() building a new instance from this one.
 */
package wind.android.activity.speed.view.detail;

public class StockInfoItem {
	public String WindCode;
	public String StockName;
	public short EncodeType;
	public String SecType;
	public boolean bInfolandmine;
	public String IsListed;
	public String IsZhaiPai;
	public byte WftType;
	public boolean IsZX = false;
	public int QuoteStatus;

	/**
	 * Assigns fields one by one into a fresh instance; Strings are immutable, so sharing them does
	 * not link the two objects.
	 */
	public StockInfoItem copy() {
		StockInfoItem sii = new StockInfoItem();
		sii.WindCode = this.WindCode;
		sii.StockName = this.StockName;
		sii.EncodeType = this.EncodeType;
		sii.SecType = this.SecType;
		sii.IsListed = this.IsListed;
		sii.IsZhaiPai = this.IsZhaiPai;
		sii.WftType = this.WftType;
		sii.QuoteStatus = this.QuoteStatus;
		sii.IsZX = this.IsZX;
		return sii;
	}


}
