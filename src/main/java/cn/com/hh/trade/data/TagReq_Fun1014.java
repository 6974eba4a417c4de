/*
 * The stock and user codes are byte arrays with setters; the other fields are set directly.
 */
package cn.com.hh.trade.data;

/**
 * 1014 最大委托量请求（价格 × 10000）
 */
public class TagReq_Fun1014 {
	public byte chMarketType;
	public byte[] chStockCode, chUserCode;
	public byte chBSFlag;
	/**
	 * Scaled by 10000, so a price of 12.34 goes as 123400.
	 */
	public int nOrderPrice;

	public void setChStockCode(byte[] chStockCode) {
		this.chStockCode = chStockCode;
	}

	public void setChUserCode(byte[] chUserCode) {
		this.chUserCode = chUserCode;
	}
}
