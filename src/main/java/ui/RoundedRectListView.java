/*
 * A ListView that, on each touch down, picks a selector drawable whose rounded corners suit the
 * touched row: fully rounded for a single row, top-rounded for the first row, bottom-rounded for
 * the last, and plain in between. The two-argument constructor, used when inflating from XML, also
 * removes dividers. Interception itself is left to ListView.
 */
package ui;

import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.ListView;

import util.StringUtils;

import wind.adf.R;

public class RoundedRectListView extends ListView {
	private Path mClip;
	private static final float RADIUS = StringUtils.dipToPx(10);
	
	
	public RoundedRectListView(Context context) {
		super(context);
	}
	
	public RoundedRectListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public RoundedRectListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDividerHeight(0) ;
		setDivider(null);
	}


	private void init() {
	}
	
	public void setItemBackGroundColor(int color) {
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			int itemnum = pointToPosition(x, y);
			// pick a selector whose rounded corners match the item's position in the list
			if (itemnum != AdapterView.INVALID_POSITION) {
				if (itemnum == 0) {
					// A single-item list makes the first row also the last, so it gets all four
					// corners rounded.
					if (itemnum == (getAdapter().getCount() - 1)) {
						setSelector(R.drawable.app_list_corner_round);
					} else {
						setSelector(R.drawable.app_list_corner_round_top);
					}
				} else if (itemnum == (getAdapter().getCount() - 1)) {
					setSelector(R.drawable.app_list_corner_round_bottom);
				} else {
					setSelector(R.drawable.app_list_corner_shape);
				}
			}
		}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
