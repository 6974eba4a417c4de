/*
 * Carries a query type byte and the begin and end dates as ints.
 */
package cn.com.hh.trade.data;

/**
 * 1031 历史成交查询请求（日期 yyyyMMdd）
 */
public class TagReq_Fun1031 {
	public byte chQryType;
	public int nBeginDate, nEndDate;
}
