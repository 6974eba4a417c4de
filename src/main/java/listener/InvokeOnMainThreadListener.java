/*
 * Overloaded callback: one form takes an int tag, the other any Object.
 */
package listener;

public interface InvokeOnMainThreadListener {
	void InvokeOnMainThread(int tag);

	void InvokeOnMainThread(Object arg);
}
