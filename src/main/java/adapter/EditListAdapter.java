package adapter;

import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of ui.EditListView, each with the holder that the list drags.
 */
public abstract class EditListAdapter extends BaseAdapter {

	public static class EditHolder {
		public View relativeLayout;
		public int itemIndex;
	}

	public List<EditHolder> holderList = new ArrayList<EditHolder>();
}
