/*
 * Callback that receives the index chosen in a picker.
 */
package eventinterface;

public interface OnPickerSelectListener {
	void onSelect(int selectedIndex);
}
