/*
 * Turns a wheel index into the number min plus index, written with the format when one is given,
 * else as plain decimal.
 */
package adapter;

/**
 * Wheel items min..max, each written with the format (for example "%02d").
 */
public class NumericPickerAdapter implements WheelAdapter {

	private final int min;

	private final int max;

	private final String format;

	public NumericPickerAdapter(int min, int max) {
		this(min, max, null);
	}

	public NumericPickerAdapter(int min, int max, String format) {
		this.min = min;
		this.max = max;
		this.format = format;
	}

	public int getItemsCount() {
		// Both ends count, so min 1 and max 12 give 12 items, and index 0 then reads "01" with
		// "%02d".
		return max - min + 1;
	}

	public String getItem(int index) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		int value = min + index;
		return format != null ? String.format(format, value) : Integer.toString(value);
	}
}
