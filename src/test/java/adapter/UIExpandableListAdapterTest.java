/*
 * Robolectric tests of UIExpandableListAdapter on a UIExpandableListView, using a fixed 800 by
 * 1280 dp mdpi screen. One test deletes two rows of an expanded group through their delete marks
 * and checks that the model keeps the other two codes. The other test asks for group headers out
 * of order and checks that each shows its own title and that the same group gets the same header
 * view back.
 */
package adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import datamodel.BaseModel;
import datamodel.ExpandabelListModel;
import datamodel.TextViewModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ui.UIExpandableListView;

import wind.adf.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp-mdpi")
public class UIExpandableListAdapterTest {

	private static void release(View view) {
		// A down then an up at the same point, both at time 0, so the view sees a tap.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	/** taps the delete mark, then the Delete button, of the row shown as the list's index-th child */
	private static void delete(UIExpandableListView list, int index) {
		// Child 0 is the group header, so the first row is child 1.
		ViewGroup row = (ViewGroup) list.getChildAt(index);
		release(row.getChildAt(0));
		// The child count is read after the first tap, so the last child is whatever the row shows
		// once its mark has been tapped.
		release(row.getChildAt(row.getChildCount() - 1));
		// Runs posted work so the list is laid out again before the next delete looks up a row by
		// index.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void deletingTwoRowsInAGroupRemovesThoseTwo() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UIExpandableListView list = new UIExpandableListView(activity, null);
		activity.setContentView(list);
		ExpandabelListModel group = new ExpandabelListModel("自选");
		for (String code : new String[] { "600000.SH", "000001.SZ", "000002.SZ", "600036.SH" }) {
			group.addChildItem(new TextViewModel(code));
		}
		List<ExpandabelListModel> groups = new ArrayList<ExpandabelListModel>();
		groups.add(group);
		list.setAdapter(new UIExpandableListAdapter(activity, list, groups, 60, true));
		list.expandGroup(0);
		shadowOf(Looper.getMainLooper()).idle();
		// Child 4 holds the last code, 600036.SH: the header is child 0 and the rows follow in
		// order, each with its code text as child 1.
		assertEquals("600036.SH", ((TextView) ((ViewGroup) list.getChildAt(4)).getChildAt(1)).getText().toString());

		delete(list, 2); // 000001.SZ
		delete(list, 3); // 600036.SH, now the third row
		// After the two deletes, the model should hold only the two codes that were not tapped.
		List<String> left = new ArrayList<String>();
		// Each child of the group model is a list of models, and its first model holds the code
		// label.
		for (List<BaseModel> row : group.getList()) {
			left.add(((TextViewModel) row.get(0)).label);
		}
		assertEquals("[600000.SH, 000002.SZ]", left.toString());
	}

	@Test
	public void aGroupHeaderAskedForBeforeTheOnesAboveShowsItsOwnTitle() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UIExpandableListView list = new UIExpandableListView(activity, null);
		List<ExpandabelListModel> groups = new ArrayList<ExpandabelListModel>();
		groups.add(new ExpandabelListModel("自选"));
		groups.add(new ExpandabelListModel("持仓"));
		UIExpandableListAdapter adapter = new UIExpandableListAdapter(activity, list, groups, 60, true);
		// Header 1 is built first, with no convertView, before header 0 exists.
		View second = adapter.getGroupView(1, false, null, list);
		assertEquals("自选", ((TextView) adapter.getGroupView(0, false, null, list).findViewById(R.id.header_text)).getText().toString());
		assertEquals("持仓", ((TextView) second.findViewById(R.id.header_text)).getText().toString());
		// Asking for group 1 again, now expanded and again with no convertView, returns the same
		// view object, so the adapter keeps a header view for each group.
		assertSame(second, adapter.getGroupView(1, true, null, list));
	}
}
