/*
 * A trend point: adds its time as an int and as display text.
 */
package datamodel.network;

public interface ITrendDataItem extends ILineDataItem {
	int pickTrendDataTime();

	String pickTrendDisplayDataTime();
}
