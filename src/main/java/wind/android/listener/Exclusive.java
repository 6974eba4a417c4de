/*
 * Callback contract for anything that accepts a pair of integer x and y coordinates.
 */
package wind.android.listener;

public interface Exclusive {
	public void setXY(int x, int y);
}
