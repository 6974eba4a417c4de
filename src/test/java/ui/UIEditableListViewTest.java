/*
 * Tests the editable stock list. Typing into a row's fields writes into that row's RowItemModel.
 * Marking a row and touching the delete button removes the row from the caller's list, calls
 * onRowClick with the row's tag and index, and adds the code to getDeleteList. A second test
 * checks that RoundRectList sets and clears a row's isDisable flag.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import datamodel.RowItemModel;
import datamodel.TextViewModel;

import eventinterface.OnRowClickListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp-mdpi")
public class UIEditableListViewTest {

	@Test
	public void aDeleteShrinksTheCallersListAndEditsGoIntoTheRowModels() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final List<String> deleted = new ArrayList<String>();
		List<RowItemModel> rows = new ArrayList<RowItemModel>();
		for (String code : new String[] { "600000.SH", "000001.SZ", "000002.SZ" }) {
			// Each row has the code label, an editable centre field and an editable right field,
			// with the code also as windCode.
			rows.add(new RowItemModel(null, new TextViewModel(code, -1710619, 16, 100, null), new TextViewModel("",
					Color.BLACK, 16, 0, true), new TextViewModel("", Color.BLACK, Color.BLACK, 18, 0), null, code));
		}
		UIEditListView edit = new UIEditListView(activity);
		activity.setContentView(edit);
		// as OptionalStockEditActivity sets up a group
		edit.setList(rows, 0, 48, true, new OnRowClickListener() {
			public void onRowClick(View view, int index) {
				deleted.add(view.getTag() + "@" + index);
			}

			public void onNextPage(int direct) {
			}
		}, Color.GRAY, Color.WHITE, 1);
		// Idling the looper lets the list build its row views before the test walks them.
		shadowOf(Looper.getMainLooper()).idle();
		// Child 0 of the list is the delete button and child 1 holds the rows; inside a row, child
		// 0 is the delete mark and children 2 and 3 are the edit fields.
		ViewGroup second = (ViewGroup) ((ViewGroup) edit.getChildAt(1)).getChildAt(1);
		((EditText) second.getChildAt(2)).setText("300");
		((EditText) second.getChildAt(3)).setText("12.5");
		// Text typed into the fields goes straight into the model labels, with no save step.
		assertEquals("300 12.5", rows.get(1).centerlabel.label + " " + rows.get(1).rightlabel.label);

		second.getChildAt(0).performClick(); // the row's delete mark
		View deleteButton = edit.getChildAt(0);
		assertEquals(View.VISIBLE, deleteButton.getVisibility());
		// A touch down and up is sent instead of performClick, so the button's touch handling is
		// what runs the delete.
		deleteButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		deleteButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));

		// The deleted row's view is tagged with its code, and the index is its position before
		// removal.
		assertEquals("[000001.SZ@1]", deleted.toString());
		assertEquals(2, rows.size());
		assertEquals("600000.SH 000002.SZ", rows.get(0).windCode + " " + rows.get(1).windCode);
		assertEquals("[000001.SZ]", edit.getDeleteList().toString());
		// The delete button hides again once the marked row is gone.
		assertEquals(View.GONE, deleteButton.getVisibility());
	}

	@Test
	public void aRowOfARoundListSetByRowHeightAloneCanBeDisabledAndEnabled() {
		// The list is set up from a row height alone, with no other layout arguments.
		RoundRectList round = new RoundRectList(Robolectric.buildActivity(Activity.class).setup().get(), null);
		List<RowItemModel> rows = new ArrayList<RowItemModel>();
		rows.add(new RowItemModel(null, new TextViewModel("600000.SH"), new TextViewModel(""), null));
		round.setList(rows, 48);
		round.disableItemView(0);
		assertTrue(rows.get(0).isDisable);
		round.enableItemView(0);
		assertFalse(rows.get(0).isDisable);
	}
}
