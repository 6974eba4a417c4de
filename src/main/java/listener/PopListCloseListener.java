/*
 * A single callback with no arguments and no result.
 */
package listener;

public interface PopListCloseListener {
	void onPopListClose();
}
