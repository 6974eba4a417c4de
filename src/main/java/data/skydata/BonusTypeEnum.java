package data.skydata;

/** Dividends paid in cash or reinvested. */
public enum BonusTypeEnum {
	Cash, BonusInvest
}
