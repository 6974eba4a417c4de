/*
 * The kind of a ledger trade (TradeInfoEx.TradeType): buy, sell or bonus.
 */
package data.skydata;

public enum EnumTradeType {
	Buy, Sell, Bonus
}
