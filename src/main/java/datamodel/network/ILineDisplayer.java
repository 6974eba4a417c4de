/*
 * The listener passed to ITrendLineDataAdapter.asgDisplayer; onDisplay takes no data.
 */
package datamodel.network;

public interface ILineDisplayer {
	void onDisplay();
}
