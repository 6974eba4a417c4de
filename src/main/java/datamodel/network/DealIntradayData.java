/*
 * Plain holder for the tick-by-tick trade data of one code: arrays carry per-trade fields such as
 * time, price, direction and position change, and the int fields carry counts and series bounds.
 */
package datamodel.network;

/**
 * 逐笔成交数据类
 * 
 */
public class DealIntradayData {

	public int allTransationsCount;
	public int[] currentTransactionsCount;
	public int[] dealDirection;
	public int firstSeriesStartIndex;
	public int[] futuresDealstatus;
	public int lastDealNum;
	public int lastSeriesEndIndex;
	public int lastTradeTime;
	public double[] newValue;
	public int[] positionChange;
	public String[] tradeDate;
	public long[] tradeTime;
	public String windCode;
	public int[] ytmNewPrice; // 最新收益率
	public int[] weightedYtm; // 加权收益率
	public int[] deltavVolume; // 相对成交量
	public long[] deltaAmount; // 相对成交额
}
