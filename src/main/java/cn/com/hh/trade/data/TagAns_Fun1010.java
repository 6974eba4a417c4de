/*
 * Text fields stay raw byte arrays; prices and volumes are ints, and available funds a double.
 */
package cn.com.hh.trade.data;

/**
 * 1010 买卖委托应答
 */
public class TagAns_Fun1010 {
	public byte chMarketType, chBSFlag, chExtFlag1;
	public byte[] chStockCode, chOrderNumber, chOrderGroup, chResv;
	public int nOrderPrice, nOrderVolume, nStockAvl;
	public double dFundAvl;
}
