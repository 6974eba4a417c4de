package data.skydata;

/** A charge given as a rate or as an amount. */
public enum TradeScaleEnum {
	Rate, Amount
}
