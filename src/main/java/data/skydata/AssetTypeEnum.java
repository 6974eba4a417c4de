package data.skydata;

/**
 * Asset classes. The constants travel by name; their ordinals are also compared as numbers
 * (Fund 3, Financial 4, TSISFund 6, STAFFund 7, Deposit 8), so keep the order.
 */
public enum AssetTypeEnum {
	None, Cash, Stock, Fund, Financial, Bond, TSISFund, STAFFund, Deposit
}
