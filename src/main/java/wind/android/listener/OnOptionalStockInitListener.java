/*
 * A single callback with no arguments, signalling completion to the listener.
 */
package wind.android.listener;

public interface OnOptionalStockInitListener {

	public void stockInitComplete();
}
