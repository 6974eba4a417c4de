/*
 * Draws a WheelAdapter's items around currentItem and turns the wheel from vertical drags. Each
 * move adds the drag to offset, and turn converts whole item heights of offset into steps through
 * setCurrentItem, which tells the change listeners. On release the rest is rounded to the nearest
 * item and offset goes back to zero. Scroll listeners hear when a touch starts and ends. A cyclic
 * wheel wraps indexes with a modulo; any other stops at its first and last item.
 */
package ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import adapter.WheelAdapter;

import java.util.ArrayList;
import java.util.List;

import listener.OnPickerChangedListener;

import util.StringUtils;

/**
 * A picker wheel: the current item sits in the middle band with the label beside it, and a
 * vertical drag turns the wheel one item per item height.
 */
public class WheelView extends View {

	public interface OnPickerScrollListener {
		void onScrollingStarted(WheelView wheel);

		void onScrollingFinished(WheelView wheel);
	}

	private static final int VISIBLE_ITEMS = 5;

	private WheelAdapter adapter;
	private int currentItem;
	private boolean cyclic;
	private String label;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int itemHeight = StringUtils.dipToPx(36);
	private int offset; // drag distance not yet turned into items
	private float lastY;

	private final List<OnPickerChangedListener> changingListeners = new ArrayList<OnPickerChangedListener>();
	private final List<OnPickerScrollListener> scrollingListeners = new ArrayList<OnPickerScrollListener>();

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// Keeps currentItem in range when the new adapter is shorter; an empty adapter sets 0.
		if (adapter != null && currentItem >= adapter.getItemsCount()) {
			currentItem = Math.max(adapter.getItemsCount() - 1, 0);
		}
		invalidate();
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Out of range indexes wrap round on a cyclic wheel and are ignored on another.
	 */
	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0) {
			return;
		}
		if (cyclic) {
			// The double modulo also maps negatives: with 10 items, -1 becomes 9 and 12 becomes 2.
			index = ((index % count) + count) % count;
		} else if (index < 0 || index >= count) {
			return;
		}
		// Listeners hear only real changes, with the old and new index.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnPickerChangedListener l : changingListeners) {
				l.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public void addChangingListener(OnPickerChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnPickerScrollListener listener) {
		scrollingListeners.add(listener);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Unless the parent fixes the height exactly, the wheel asks for five items, 5 × 36 dp.
		int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec
				.getSize(heightMeasureSpec) : itemHeight * VISIBLE_ITEMS;
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int centerY = getHeight() / 2;
		paint.setColor(0x33000000);
		// The middle band, one item high, is drawn even with no items.
		canvas.drawRect(0, centerY - itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		paint.setTextSize(itemHeight / 2);
		// Centres the text on the middle line: ascent is negative, so this moves the baseline down
		// by half the text height.
		float baseline = centerY - (paint.ascent() + paint.descent()) / 2;
		// One extra item above and below the five visible ones (i from -3 to 3), so items sliding
		// in during a drag are already drawn.
		for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			String text = adapter.getItem(index);
			// Only the middle item at rest is black; during a drag every item is grey.
			paint.setColor(i == 0 && offset == 0 ? 0xFF000000 : 0xFF888888);
			canvas.drawText(text, (getWidth() - paint.measureText(text)) / 2, baseline + i * itemHeight + offset, paint);
		}
		if (label != null) {
			paint.setColor(0xFF000000);
			String text = adapter.getItem(currentItem);
			// The label sits 4 dp right of the current item's text, on the middle line.
			canvas.drawText(label, (getWidth() + paint.measureText(text)) / 2 + StringUtils.dipToPx(4), baseline, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			// Keeps parent views from taking over the drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			for (OnPickerScrollListener l : scrollingListeners) {
				l.onScrollingStarted(this);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			offset += (int) (event.getY() - lastY);
			lastY = event.getY();
			// While dragging, the wheel turns only after a full item height has been dragged.
			turn(itemHeight - 1);
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// the wheel stops on the item nearest the middle
			turn(itemHeight / 2);
			offset = 0;
			invalidate();
			for (OnPickerScrollListener l : scrollingListeners) {
				l.onScrollingFinished(this);
			}
			break;
		}
		return true;
	}

	/**
	 * Turns one item while the offset is longer than step; a drag down brings the earlier items.
	 */
	private void turn(int step) {
		// Example with itemHeight 100: an offset of 130 on release with step 50 moves to
		// currentItem - 1 and leaves 30, which ends the loop. A positive offset, a drag down,
		// lowers the index.
		while (Math.abs(offset) > step) {
			int next = currentItem - Integer.signum(offset);
			// At an end of a non-cyclic wheel the rest of the drag is dropped, so the wheel stops
			// there.
			if (!cyclic && (next < 0 || next >= adapter.getItemsCount())) {
				offset = 0;
				return;
			}
			setCurrentItem(next);
			offset -= Integer.signum(offset) * itemHeight;
		}
	}
}
