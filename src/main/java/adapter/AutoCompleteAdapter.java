package adapter;

import android.widget.BaseAdapter;
import android.widget.Filterable;

/**
 * Suggestions of ui.AutoCompleteEditText; it tells the field how many rows it has, so the field
 * can size its drop-down.
 */
public abstract class AutoCompleteAdapter extends BaseAdapter implements Filterable {

	public interface OnItemChangedListener {
		void getItemsCount(int count);

		void getItemHeight(int height);
	}

	private OnItemChangedListener onItemChangedListener;

	public void setOnItemChangedListener(OnItemChangedListener listener) {
		onItemChangedListener = listener;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		if (onItemChangedListener != null) {
			onItemChangedListener.getItemsCount(getCount());
		}
	}
}
