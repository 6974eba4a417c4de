/*
 * Callback contract exposing an integer id and a no-argument base dispose hook.
 */
package listener;

public interface BaseActivityListener {
	int getId();

	void baseDispose();
}
