/*
 * All eleven fields are Strings, with no conversion of types or flags here.
 */
package cn.com.hh.trade.response;

/**
 * 1020 股东账户（由文本应答解析）
 */
public class TagAns_Fun1020 {
	public String chAccountCode, chAccountType, chCustomer, chMainFlag,
			chMarketType, chOrgID, chPostStr, chSeat, chStatus, chUserCode, chUserName;
}
