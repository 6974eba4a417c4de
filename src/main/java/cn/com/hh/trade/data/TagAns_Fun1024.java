/*
 * One order row: name and remark bytes, with time, volumes and price as ints.
 */
package cn.com.hh.trade.data;

/**
 * 1024 当日委托
 */
public class TagAns_Fun1024 {
	public byte[] chStockName, chRemark;
	public int nOrderTime, nOrderVolume, nOrderPrice, nMadeVolume;
}
