/*
 * Drives a WheelView through real touch events under Robolectric. It checks the item the wheel
 * settles on and the old-to-new index pairs its change listener reports. Each test builds a fresh
 * wheel over the formatted range 1 to 12. Each drag presses, moves and releases at one x, then
 * reads the adapter's text at the current index.
 */
package ui;

import static org.junit.Assert.assertEquals;

import adapter.NumericPickerAdapter;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import listener.OnPickerChangedListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp-mdpi")
public class WheelViewTest {

	/**
	 * This list is shared across a test's drags, so each assertion on it sees every change since
	 * the wheel was built, in order.
	 */
	private final List<String> changes = new ArrayList<String>();

	private WheelView wheel(boolean cyclic) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		WheelView wheel = new WheelView(activity);
		new FrameLayout(activity).addView(wheel);
		wheel.setAdapter(new NumericPickerAdapter(1, 12, "%02d"));
		wheel.setCyclic(cyclic);
		wheel.addChangingListener(new OnPickerChangedListener() {
			public void onChanged(WheelView w, int oldValue, int newValue) {
				changes.add(oldValue + ">" + newValue);
			}
		});
		return wheel;
	}

	/** drags by dy px and lets go; an item is 36 px high at mdpi */
	private static String drag(WheelView wheel, float dy) {
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 200, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 200 + dy, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 200 + dy, 0));
		return wheel.getAdapter().getItem(wheel.getCurrentItem());
	}

	@Test
	public void showsTheFormattedItemsAndReportsEachTurn() {
		WheelView month = wheel(true);
		// Index 11 holds "12", and this call itself fires the listener, which gives the first
		// recorded pair 0>11.
		month.setCurrentItem(11);
		// On a cyclic wheel, the step past index 11 wraps to index 0, which reads "01".
		assertEquals("01", drag(month, -40)); // up by more than an item: the next one, round to the start
		assertEquals("12", drag(month, 20)); // down by more than half an item: back one
		assertEquals("[0>11, 11>0, 0>11]", changes.toString());
	}

	@Test
	public void aWheelThatIsNotCyclicStopsAtItsEnds() {
		WheelView day = wheel(false);
		// Dragging down from the first item of a wheel that is not cyclic leaves it on index 0 and
		// records no change.
		assertEquals("01", drag(day, 100));
		// Index 12 lies past the last of the 12 items. The recorded pairs start at 0>1, so the
		// current index stays 0, and the 200 px drag then steps one item at a time to index 6.
		day.setCurrentItem(12);
		assertEquals("07", drag(day, -200));
		assertEquals("[0>1, 1>2, 2>3, 3>4, 4>5, 5>6]", changes.toString());
	}
}
