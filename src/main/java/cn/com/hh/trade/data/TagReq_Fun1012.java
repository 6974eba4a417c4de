/*
 * Inherits every TagReq_Fun1010 field and setter, adding chExtFlag1 as one more byte.
 */
package cn.com.hh.trade.data;

/**
 * 1012 带合约类别的买卖委托请求：1010 的字段加合约类别
 */
public class TagReq_Fun1012 extends TagReq_Fun1010 {
	public byte chExtFlag1;
}
