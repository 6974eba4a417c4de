/*
 * Fields are public and unchecked, and nBobySize is stored apart from objBody rather than worked
 * out from it.
 */
package cn.com.hh.trade;

/**
 * 发送队列中的一个请求：包头、包体、包体个数与功能号
 */
public class TradeModel {
	public Object objHead;
	public Object objBody;
	public int nBobySize;
	public int nFunctionID;
}
