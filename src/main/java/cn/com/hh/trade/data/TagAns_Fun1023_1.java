/*
 * One holding: name bytes, quantities and cost as ints, and income and market value as doubles.
 */
package cn.com.hh.trade.data;

/**
 * 1023 持仓明细
 */
public class TagAns_Fun1023_1 {
	public byte[] chStockName;
	public int nStockQty, nStockAvl, nBuyCost;
	public double dIncome, dMktVal;
}
