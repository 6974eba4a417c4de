package ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import util.StringUtils;

/**
 * A list that reloads when pulled down past its header (onRefresh(0)) and loads more when pushed
 * up at its last row (onRefresh(number of rows)). The header is added with the refresh listener.
 */
public class PullToRefreshListView extends ListView {

	public interface OnRefreshListener {
		/**
		 * @param position 0 to reload from the start, otherwise the row where more rows go
		 */
		void onRefresh(int position);

		/**
		 * The header was let go before it reached the reload point.
		 */
		void onMoveBack();
	}

	private static final int PULL_TO_REFRESH = 0;
	private static final int RELEASE_TO_REFRESH = 1;
	private static final int DONE = 2;
	private static final int REFRESHING = 3;

	private OnRefreshListener refreshListener;
	private final TextView headView;
	private final int headHeight = StringUtils.dipToPx(50);
	private final int touchSlop;
	private int state = DONE;
	private boolean refreshAble = true;
	private int pageSize;
	private int repeatSize;
	private ListAdapter thisAdapter;
	private float downY;
	private float pullStartY;
	private boolean pulling;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// as tall as its layout height says, so that at 0 it is hidden (ListView measures a 0 as wrap)
		headView = new TextView(context) {
			@Override
			protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
				super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getLayoutParams().height, MeasureSpec.EXACTLY));
			}
		};
		headView.setGravity(Gravity.CENTER);
		headView.setTextColor(Color.WHITE);
		headView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
	}

	public void setonRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
		showHeaderView();
	}

	public void setRefreshAble(boolean refreshAble) {
		this.refreshAble = refreshAble;
	}

	/**
	 * Rows per page: more rows are asked for only while the list holds whole pages.
	 */
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * Rows the list holds besides its pages (for example a repeated first row).
	 */
	public void setRepeatSize(int repeatSize) {
		this.repeatSize = repeatSize;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		thisAdapter = adapter;
		super.setAdapter(adapter);
	}

	/**
	 * The adapter as given to setAdapter, not the one that wraps it with the header.
	 */
	public ListAdapter getThisAdapter() {
		return thisAdapter;
	}

	public void showHeaderView() {
		if (getHeaderViewsCount() == 0)
			addHeaderView(headView, null, false);
	}

	public void showRefreshView() {
		changeHeaderViewByState(REFRESHING);
	}

	public void onRefreshComplete() {
		changeHeaderViewByState(DONE);
	}

	/**
	 * @param state 0 pulling, 1 ready to reload, 2 done (header hidden), 3 reloading
	 */
	public void changeHeaderViewByState(int state) {
		this.state = state;
		switch (state) {
		case PULL_TO_REFRESH:
			headView.setText("下拉刷新");
			break;
		case RELEASE_TO_REFRESH:
			headView.setText("松开刷新");
			break;
		case REFRESHING:
			headView.setText("正在刷新...");
			setHeadHeight(headHeight);
			break;
		default:
			setHeadHeight(0);
			break;
		}
	}

	private void setHeadHeight(int height) {
		AbsListView.LayoutParams lp = (AbsListView.LayoutParams) headView.getLayoutParams();
		lp.height = height;
		headView.setLayoutParams(lp);
	}

	// every press starts here, whichever child (a clickable row) takes it
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			pulling = false;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float y = ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (!pulling && refreshAble && state != REFRESHING && headView.getParent() == this
					&& getFirstVisiblePosition() == 0 && y > downY) {
				pulling = true;
				pullStartY = y;
			}
			if (pulling) {
				int pull = (int) Math.max(0, (y - pullStartY) / 2);
				setHeadHeight(pull);
				changeHeaderViewByState(pull >= headHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (pulling) {
				pulling = false;
				if (state == RELEASE_TO_REFRESH) {
					changeHeaderViewByState(REFRESHING);
					if (refreshListener != null) {
						refreshListener.onRefresh(0);
					}
				} else {
					changeHeaderViewByState(DONE);
					if (refreshListener != null) {
						refreshListener.onMoveBack();
					}
				}
				return true;
			}
			if (downY - y > touchSlop && getLastVisiblePosition() == getCount() - 1 && refreshListener != null
					&& thisAdapter != null) {
				int rows = thisAdapter.getCount();
				if (rows > 0 && (pageSize == 0 || (rows - repeatSize) % pageSize == 0)) {
					refreshListener.onRefresh(rows);
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
