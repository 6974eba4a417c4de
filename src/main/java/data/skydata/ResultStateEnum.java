/*
 * The outcome of a call, as kept in SkyResult.ResultState: success or failure.
 */
package data.skydata;

public enum ResultStateEnum {
	Success, Failed
}
