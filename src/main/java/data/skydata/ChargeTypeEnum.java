package data.skydata;

/** Front-end or back-end load. */
public enum ChargeTypeEnum {
	Front, Back
}
