/*
 * Bank name and password are raw bytes; the amount is a double.
 */
package cn.com.hh.trade.data;

/**
 * 1042 银证转账请求（chTransType '1' 银行转证券、'2' 证券转银行；chMoneyType '0' 为人民币）
 */
public class TagReq_Fun1042 {
	public byte chTransType, chMoneyType;
	public byte[] chBankName, chBankPwd;
	public double dAmount;
}
