/*
 * One currency's balance, available funds, stock value, income and market value, all as doubles.
 */
package cn.com.hh.trade.data;

/**
 * 1023 资金汇总（chMoneyType '0' 为人民币）
 */
public class TagAns_Fun1023_0 {
	public byte chMoneyType;
	public double dFundBal, dFundAvl, dStkValue, dIncome, dMarketValue;
}
