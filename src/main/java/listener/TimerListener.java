/*
 * Callback that takes an arbitrary Object together with an integer command id.
 */
package listener;

public interface TimerListener {
	void onTime(Object obj, int commandId);
}
