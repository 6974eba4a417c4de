package data.skydata;

/** State of a regular investment plan. */
public enum AutomaticInvestStateEnum {
	Running, Paused, Stopped
}
