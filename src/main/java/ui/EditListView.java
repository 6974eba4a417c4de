/*
 * A list view that lets the user drag one of its rows: pressing a row hides that row and shows a
 * translucent snapshot of it in frameLayout, moving shifts frameLayout so the snapshot follows the
 * finger, and releasing restores the row and removes the snapshot. Each row view must be
 * registered with this class as its touch listener and must carry an EditListAdapter.EditHolder as
 * its tag. The list's own move events turn the finger's Y position into a row index through
 * rowHeight, and the row under the finger becomes the current group. Before any touch arrives,
 * callers must set frameLayout, editListAdapter and rowHeight.
 */
package ui;

import adapter.EditListAdapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import log.LogHelper;

public class EditListView extends ListView implements View.OnTouchListener {
	private TextView rectView;
	private View focusView;
	private Context context;
	private int firstIndex;
	private int endIndex;
	private long lastTime;

	private View selectedView;

	private ImageView dragImage;


	/**
	 * Holder of the row the drag is currently over; set when a row is pressed and replaced in
	 * getViewByY when the finger crosses into another row.
	 */
	private EditListAdapter.EditHolder group;



	private boolean isSortMove;
	public EditListAdapter editListAdapter;

	/**
	 * Pixel height of every row, used to turn a Y coordinate into a holder index.
	 */
	public int rowHeight;
	public FrameLayout frameLayout;

	public EditListView(Context context) {
		super(context);
		this.setDividerHeight(0);
		this.setDivider(null);
		this.context = context;
		init();
	}

	public EditListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setDividerHeight(0);
		this.setDivider(null);
		this.context = context;
		init();
	}

	private void init() {
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		EditListAdapter.EditHolder holder = (EditListAdapter.EditHolder) v
				.getTag();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			selectedView = holder.relativeLayout;
			selectedView.setVisibility(INVISIBLE);
			group = holder;
			getImage(selectedView);
			// Returning true claims the gesture, so this listener goes on to receive the move and
			// up events for the row.
			return true;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Worked example: with the row's parent top at 200 and the finger at y 30, the call is
			// scrollTo(0, 180).
			frameLayout.scrollTo(0, (int) (-event.getY() + 10 + ((View) v
					.getParent()).getTop()));
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			LogHelper.print("@@@ UO");
			selectedView.setVisibility(VISIBLE);
			removeViewFromParent(dragImage);
		}

		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int i = event.getAction();
		switch (i) {
		case MotionEvent.ACTION_MOVE:
			getViewByY(event.getY());
			// Worked example: with rowHeight 100 and the finger at y 250, this scrolls to 50 - 250
			// - 10 = -210, which moves the frame content down by 210 px.
			frameLayout.scrollTo(0, (int) (+rowHeight / 2 - event.getY() - 10));

			break;


		}

		return false;
	}

	/**
	 * Integer division picks the row: y 250 with rowHeight 100 gives index 2. A negative or
	 * too-large index throws, and the catch returns early so the current group stays as it was.
	 */
	private void getViewByY(float y) {
		EditListAdapter.EditHolder instance;
		try {

			instance = editListAdapter.holderList
					.get((int) (y / rowHeight));
			instance.itemIndex = (int) (y / rowHeight);
		} catch (Exception e) {
			return;
		}
		// When the finger enters a different row, the row it left is shown again and the adapter
		// refreshes before group moves on.
		if (group != instance) {
			group.relativeLayout.setVisibility(VISIBLE);
			editListAdapter.notifyDataSetChanged();
			group = instance;
		}

	}

	private void changePosition(List list, int first, int second) {
		if (first == 1) {
			LogHelper.print("");
		}
		Object obj = list.get(first);
		list.set(first, list.get(second));
		list.set(second, obj);
	}


	private void getImage(View view) {
		ImageView view2 = new ImageView(context);
		// The view is laid out at its measured size so that its drawing cache holds a bitmap of
		// that size.
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.setDrawingCacheEnabled(true);
		Bitmap bitmap = view.getDrawingCache();

		view2.setImageBitmap(bitmap);

		int color = 0x33000000;
		view2.setBackgroundColor(color);

		frameLayout.addView(view2);
		dragImage = view2;
		// Height is set only after addView, because the frame gives the image its layout params
		// when the image is added.
		view2.getLayoutParams().height = view.getMeasuredHeight();

	}

	private void removeViewFromParent(View view) {
		// The image is detached only if it is attached, so a second call does nothing.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
	}
}
