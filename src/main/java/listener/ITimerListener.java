/*
 * One-method callback that takes a String argument and returns nothing.
 */
package listener;

public interface ITimerListener {
	void onTimerCallback(String data);
}
