/*
 * Single-method contract with a no-argument dispose call that returns nothing.
 */
package listener;

public interface DisposeListener {
	void dispose();
}
