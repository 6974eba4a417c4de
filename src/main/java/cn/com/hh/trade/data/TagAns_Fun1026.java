/*
 * One trade row: name bytes, chBSFlag as a single byte, and volumes, time and price as ints.
 */
package cn.com.hh.trade.data;

/**
 * 1026 当日成交
 */
public class TagAns_Fun1026 {
	public byte[] chStockName;
	public byte chBSFlag;
	public int nMadeVolume, nMadeTime, nMadePrice, nOrderVolume;
}
