package data.skydata;

/** Demand or fixed-term deposit. */
public enum DepositTypeEnum {
	Current, Fixed
}
