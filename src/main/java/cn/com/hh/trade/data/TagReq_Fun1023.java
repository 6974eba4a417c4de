/*
 * Query type, market and flag are bytes and nCount an int; only the stock code array has a setter.
 */
package cn.com.hh.trade.data;

/**
 * 1023 持仓查询请求
 */
public class TagReq_Fun1023 {
	public byte chQryType, chMarketType;
	public byte[] chStockCode;
	public byte chQryFlag;
	public int nCount;

	public void setChStockCode(byte[] chStockCode) {
		this.chStockCode = chStockCode;
	}
}
