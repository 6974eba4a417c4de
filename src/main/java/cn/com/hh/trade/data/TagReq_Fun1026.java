package cn.com.hh.trade.data;

/**
 * 1026 成交查询请求
 */
public class TagReq_Fun1026 {
	public byte chQryType, chMarketType;
	public byte[] chStockCode, chOrderNumber;
	public byte chQryFlag;
	public int nCount;

	public void setChStockCode(byte[] chStockCode) {
		this.chStockCode = chStockCode;
	}

	public void setChOrderNumber(byte[] chOrderNumber) {
		this.chOrderNumber = chOrderNumber;
	}
}
