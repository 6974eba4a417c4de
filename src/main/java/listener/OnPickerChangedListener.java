/*
 * Callback that is given the WheelView plus its old and new integer values.
 */
package listener;

import ui.WheelView;

public interface OnPickerChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
