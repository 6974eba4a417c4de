/*
 * Adds to ILineDataItem the K-line point's data and time, both as an int and as display text, plus
 * a settable type.
 */
package datamodel.network;

public interface IKlineDataItem extends ILineDataItem {
	int pickKlineNomalData();

	int pickKlineNomalTime();

	String pickKlineDisplayData();

	String pickKlineDisplayTime();

	int pickType();

	void asgType(int type);
}
