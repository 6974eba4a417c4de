/*
 * Byte and int fields are set directly; only the stock code array has a setter.
 */
package cn.com.hh.trade.data;

/**
 * 1010 买卖委托请求
 */
public class TagReq_Fun1010 {
	public byte chMarketType;
	public byte[] chStockCode;
	public int nOrderPrice, nOrderVolume;
	public byte chBSFlag;

	public void setChStockCode(byte[] chStockCode) {
		this.chStockCode = chStockCode;
	}
}
