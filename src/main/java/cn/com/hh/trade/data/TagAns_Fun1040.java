/*
 * Carries only the bank name, as raw bytes for the caller to decode.
 */
package cn.com.hh.trade.data;

/**
 * 1040 银行信息
 */
public class TagAns_Fun1040 {
	public byte[] chBankName;
}
