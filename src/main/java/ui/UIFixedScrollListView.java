package ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

import wind.adf.R;

/**
 * A quote table. Each row keeps its first column in place and puts the other columns in a
 * container with id optionalMainView; a sideways drag scrolls those containers together with the
 * title view (the adapters align new rows with titleView.getScrollX()).
 */
public class UIFixedScrollListView extends ListView {

	public interface FixedRowSelect {
		void onRowSelected(int position);
	}

	public interface AddButtonSelectListener {
		void onButtonKeyDown(int index);

		void listViewTouchDown();
	}

	public interface TouchCancelListener {
		void onTouchCancel();
	}

	private View titleView;
	private View titleValues;
	private FixedRowSelect rowSelect;
	private AddButtonSelectListener addListener;
	private TouchCancelListener touchCancelListener;
	private int addButtonWidth;
	private int shadowLineWidth;

	private final int touchSlop;
	private float downX, downY, lastX;
	private boolean sideways, moved, buttonDown, listCancelled;
	private final Paint shadowPaint = new Paint();

	public UIFixedScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		shadowPaint.setColor(0x66000000);
	}

	public void setTitleView(View titleView) {
		setTitleView(titleView, null);
	}

	/**
	 * @param titleValues a second header row that scrolls with the title, or null
	 */
	public void setTitleView(View titleView, View titleValues) {
		this.titleView = titleView;
		this.titleValues = titleValues;
	}

	public void setScrollListener(FixedRowSelect rowSelect) {
		this.rowSelect = rowSelect;
	}

	public void setAddListener(AddButtonSelectListener addListener) {
		this.addListener = addListener;
	}

	public void setTouchCancelListener(TouchCancelListener touchCancelListener) {
		this.touchCancelListener = touchCancelListener;
	}

	/**
	 * A press this far from a row's left edge is a press on that row's add button.
	 */
	public void setAddButtonWidth(int addButtonWidth) {
		this.addButtonWidth = addButtonWidth;
	}

	/**
	 * Where the fixed column ends: a shadow line is drawn there while the columns are scrolled.
	 */
	public void setShadowLineWidth(int shadowLineWidth) {
		this.shadowLineWidth = shadowLineWidth;
	}

	/** Scrolls the columns back to the start, e.g. after the table moved to another frame. */
	public void reset() {
		if (titleView != null) {
			scrollColumns(-titleView.getScrollX());
		}
	}

	/** Lays the rows out again, so the scroll listener hears of the visible rows once more. */
	public void refreshList() {
		invalidateViews();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			track(ev);
		}
		boolean handled = super.dispatchTouchEvent(ev);
		if (action == MotionEvent.ACTION_UP) {
			if (!sideways && !moved && !buttonDown && rowSelect != null) {
				int position = pointToPosition((int) ev.getX(), (int) ev.getY());
				if (position != INVALID_POSITION) {
					rowSelect.onRowSelected(position);
				}
			}
			endTouch();
		} else if (action == MotionEvent.ACTION_CANCEL) {
			endTouch();
		}
		return handled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return sideways || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!sideways) {
			return super.onTouchEvent(ev);
		}
		if (!listCancelled) {
			// the list stops treating this touch as a press or a vertical scroll
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
			listCancelled = true;
		}
		scrollColumns((int) (lastX - ev.getX()));
		lastX = ev.getX();
		return true;
	}

	/**
	 * Sorts the touch into a sideways drag or a vertical move; a press near the left edge is a
	 * press on the row's add button.
	 */
	private void track(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = lastX = ev.getX();
			downY = ev.getY();
			sideways = moved = buttonDown = listCancelled = false;
			if (addListener != null) {
				addListener.listViewTouchDown();
				int position = pointToPosition((int) ev.getX(), (int) ev.getY());
				if (ev.getX() < addButtonWidth && position != INVALID_POSITION) {
					buttonDown = true;
					addListener.onButtonKeyDown(position);
				}
			}
		} else if (!sideways && !moved) {
			float dx = Math.abs(ev.getX() - downX);
			float dy = Math.abs(ev.getY() - downY);
			if (dx > touchSlop && dx > dy && titleView != null) {
				sideways = true;
			} else if (dx > touchSlop || dy > touchSlop) {
				moved = true;
			}
		}
	}

	private void endTouch() {
		sideways = moved = buttonDown = false;
		if (touchCancelListener != null) {
			touchCancelListener.onTouchCancel();
		}
	}

	/**
	 * Moves the title and the rows' scrolling columns by dx, within the width of the title's
	 * columns.
	 */
	private void scrollColumns(int dx) {
		int max = 0;
		if (titleView instanceof ViewGroup && ((ViewGroup) titleView).getChildCount() > 0) {
			ViewGroup title = (ViewGroup) titleView;
			max = title.getChildAt(title.getChildCount() - 1).getRight() + title.getPaddingRight() - title.getWidth();
		}
		int x = Math.max(0, Math.min(titleView.getScrollX() + dx, max));
		titleView.scrollTo(x, 0);
		if (titleValues != null) {
			titleValues.scrollTo(x, 0);
		}
		for (int i = 0; i < getChildCount(); i++) {
			View columns = getChildAt(i).findViewById(R.id.optionalMainView);
			if (columns != null) {
				columns.scrollTo(x, 0);
			}
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (shadowLineWidth > 0 && titleView != null && titleView.getScrollX() > 0) {
			canvas.drawRect(shadowLineWidth, 0, shadowLineWidth + 3, getHeight(), shadowPaint);
		}
	}
}
