package adapter;

/**
 * Wheel items from an array, shown with toString().
 */
public class ArrayPickerAdapter<T> implements WheelAdapter {

	private final T[] items;

	public ArrayPickerAdapter(T[] items) {
		this.items = items;
	}

	public int getItemsCount() {
		return items.length;
	}

	public String getItem(int index) {
		return index >= 0 && index < items.length ? items[index].toString() : null;
	}
}
