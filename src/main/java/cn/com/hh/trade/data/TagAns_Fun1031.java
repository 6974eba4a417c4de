/*
 * Same fields as TagAns_Fun1026 minus nOrderVolume, declared separately rather than inherited.
 */
package cn.com.hh.trade.data;

/**
 * 1031 历史成交
 */
public class TagAns_Fun1031 {
	public byte[] chStockName;
	public byte chBSFlag;
	public int nMadeVolume, nMadeTime, nMadePrice;
}
