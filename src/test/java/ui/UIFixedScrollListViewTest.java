/*
 * A sideways drag on UIFixedScrollListView scrolls the title row and each row's optionalMainView
 * by the same amount while the first column stays put. The scroll is held between 0 and 200 px. A
 * tap with no drag selects the row under it. Touches go straight to the list, and the listeners
 * log to events.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import wind.adf.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp-mdpi")
public class UIFixedScrollListViewTest {

	private final List<String> events = new ArrayList<String>();
	private UIFixedScrollListView list;
	private LinearLayout title;

	/** 4 columns of 100 px shown 200 px wide: they scroll 200 px at most */
	private static LinearLayout columns(Activity activity) {
		LinearLayout row = new LinearLayout(activity);
		for (int i = 0; i < 4; i++) {
			row.addView(new View(activity), new LinearLayout.LayoutParams(100, 40));
		}
		return row;
	}

	private void touch(int action, float x) {
		// Every touch is at y = 50, which with 40 px rows is row 1.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 50, 0));
	}

	private void assertColumnsAt(int x) {
		assertEquals(x, title.getScrollX());
		for (int i = 0; i < 3; i++) {
			assertEquals(x, list.getChildAt(i).findViewById(R.id.optionalMainView).getScrollX());
			assertEquals(0, list.getChildAt(i).getScrollX()); // the first column stays
		}
	}

	@Test
	public void aSidewaysDragScrollsTheTitleAndTheRowsTogetherAndATapSelectsARow() {
		final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		title = columns(activity);
		root.addView(title, new LinearLayout.LayoutParams(200, 40));
		list = new UIFixedScrollListView(activity, null);
		list.setAdapter(new ArrayAdapter<String>(activity, 0, new String[] { "a", "b", "c" }) {
			// A row has a fixed 100 px column, then the 200 px scrolling part holding four 100 px
			// columns.
			public View getView(int position, View convertView, ViewGroup parent) {
				LinearLayout row = new LinearLayout(activity);
				row.addView(new View(activity), new LinearLayout.LayoutParams(100, 40));
				LinearLayout scrolling = columns(activity);
				scrolling.setId(R.id.optionalMainView);
				row.addView(scrolling, new LinearLayout.LayoutParams(200, 40));
				return row;
			}
		});
		list.setTitleView(title);
		list.setScrollListener(new UIFixedScrollListView.FixedRowSelect() {
			public void onRowSelected(int position) {
				events.add("row " + position);
			}
		});
		list.setTouchCancelListener(new UIFixedScrollListView.TouchCancelListener() {
			public void onTouchCancel() {
				events.add("end");
			}
		});
		// The 300 px width fits the 100 px fixed column plus the 200 px scrolling part.
		root.addView(list, new LinearLayout.LayoutParams(300, 400));
		activity.setContentView(root);
		shadowOf(Looper.getMainLooper()).idle();

		touch(MotionEvent.ACTION_DOWN, 250);
		touch(MotionEvent.ACTION_MOVE, 200);
		// The finger has moved 250 - 130 = 120 px left of the down point, so the columns scroll by
		// 120.
		touch(MotionEvent.ACTION_MOVE, 130);
		assertColumnsAt(120);
		// -200 would mean 450 px, so the scroll stops at the 200 px limit.
		touch(MotionEvent.ACTION_MOVE, -200);
		assertColumnsAt(200);
		// 290 is 40 px right of the start, so the scroll stops at 0.
		touch(MotionEvent.ACTION_MOVE, 290);
		assertColumnsAt(0);
		// Lifting after a drag logs only "end" and selects no row.
		touch(MotionEvent.ACTION_UP, 290);

		touch(MotionEvent.ACTION_DOWN, 150);
		// A down and up at the same point logs "row 1" and then "end".
		touch(MotionEvent.ACTION_UP, 150);
		assertEquals("[end, row 1, end]", events.toString());
	}
}
