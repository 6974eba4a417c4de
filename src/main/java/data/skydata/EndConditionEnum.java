package data.skydata;

/** When a regular investment plan ends: never, on a date, at an amount or after a number of times. */
public enum EndConditionEnum {
	None, Date, Amount, Times
}
