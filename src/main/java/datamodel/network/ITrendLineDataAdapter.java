/*
 * Trend chart data: a Vector of points, plus date, radix point and displayer setters and the
 * security type.
 */
package datamodel.network;

import java.util.Vector;

public interface ITrendLineDataAdapter extends ILineDataAdapter {
	void asgDisplayer(ILineDisplayer listener);

	void asgRadixPoint(int value);

	int pickSecType();

	Vector pickList();

	void asgList(Vector value);

	void asgDate(int data);
}
