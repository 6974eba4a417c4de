package adapter;

/**
 * The items of a ui.WheelView.
 */
public interface WheelAdapter {

	int getItemsCount();

	String getItem(int index);
}
