/*
 * Wraps a PullToRefreshListView inflated from a layout and forwards most settings straight to it,
 * so pull-to-refresh, dividers, selectors and footers can be driven through one LinearLayout. Row
 * taps reach the OnRowClickListener as onRowClick, and onClick on this object asks that listener
 * for the next page number. loadList stores the adapter that refreshTable and refreshTableNow
 * later notify, and dispose releases the list contents and the stored references.
 */
package ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import datamodel.DisposeHelper;

import eventinterface.OnRowClickListener;

import listener.DisposeListener;

public class UIPullToRefreshListView extends LinearLayout implements
		View.OnClickListener, DisposeListener {
	private BaseAdapter adapter;
	private PullToRefreshListView listView;
	private int countOfPage = 30;
	private boolean hasFoot = false;
	private int pageNumber = 1;
	private OnRowClickListener onRowClickListener;
	private View loadMore;
	private TextView toNextPage;
	private LayoutInflater inflater;
	private String toNextPageText;
	private String noDataText;

	/**
	 * Inflates nothing, so listView stays null. Only loadList and the two refresh methods check
	 * for that; every other setter needs the attribute constructor.
	 */
	public UIPullToRefreshListView(Context context) {
		super(context);
	}

	public UIPullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(wind.adf.R.layout.pull_to_refresh_list_view, this);
		listView = findViewById(wind.adf.R.id.pull_to_refresh_list);

		// A zero length removes the faded edges at the ends of the list.
		listView.setFadingEdgeLength(0);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (onRowClickListener != null) {
					onRowClickListener.onRowClick(view, position);
				}
			}
		});
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(ev);
	}

	public void setRowClickListener(OnRowClickListener listener) {
		this.onRowClickListener = listener;
	}

	public void setCountOfPage(int countOfPage) {
		this.countOfPage = countOfPage;
	}

	public void setPageSize(int pageSize) {
		this.listView.setPageSize(pageSize);
	}

	public void setRepeatSize(int repeatSize) {
		listView.setRepeatSize(repeatSize);
	}

	public void setToNextPageText(String _toNextPageText) {
		toNextPageText = _toNextPageText;
	}

	public void setNoDataText(String noDataText) {
		this.noDataText = noDataText;
	}

	public void setOnRefreshListener(PullToRefreshListView.OnRefreshListener refreshListener) {
		listView.setonRefreshListener(refreshListener);
	}

	public void setEnabel(boolean enable) {
		listView.setEnabled(enable);
	}

	public void setRefreshAble(boolean isRefreshable) {
		listView.setRefreshAble(isRefreshable);
	}

	public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
		listView.setOnScrollListener(onScrollListener);
	}

	public void onRefreshComplete() {
		listView.onRefreshComplete();
	}

	public void showRefreshView() {
		listView.showRefreshView();
	}

	public void setSelection(int position) {
		listView.setSelection(position);
	}

	public void hasDivider(boolean hasDivider) {
		// Passing true changes nothing; this method only ever removes the divider.
		if (!hasDivider) {// 不显示分隔线
			listView.setDivider(null);
		}
	}

	public void setDivider(Drawable divider) {
		listView.setDivider(divider);
	}

	public void setDividerHeight(int height) {
		listView.setDividerHeight(height);
	}

	public void setFooterDividersEnabled(boolean footerDividersEnabled) {
		listView.setFooterDividersEnabled(footerDividersEnabled);
	}

	public void changeHeaderViewByState(int state) {
		listView.changeHeaderViewByState(state);
	}

	public void showHeaderView() {
		listView.showHeaderView();
	}

	public void hasSelectorColor(boolean hasSelectorColor) {
		// A transparent selector hides the pressed highlight; true keeps the current selector.
		if (!hasSelectorColor)
			listView.setSelector(android.R.color.transparent);
	}

	public void setSelector(int resId) {
		listView.setSelector(resId);
	}
	
	public void setSelector(Drawable sel) {
		listView.setSelector(sel);
	}

	public void addFooterView(View footView) {
		listView.addFooterView(footView);
	}

	public void addFooterView(View v, Object data, boolean isSelectable) {
		listView.addFooterView(v, data, isSelectable);
	}

	public void setListEnable(boolean isEnable) {
		listView.setEnabled(isEnable);
	}

	public void setVisible(int visible) {
		listView.setVisibility(visible);
	}

	public void setAdapter(BaseAdapter adapter) {
		// Unlike loadList, this neither stores the adapter nor enables the list, so refreshTable
		// will not notify this adapter.
		if(adapter != null)
			listView.setAdapter(adapter);
	}

	/**
	 * Stores the adapter for later refreshes and re-enables the list, which setEnabel or
	 * setListEnable may have turned off.
	 */
	public void loadList(BaseAdapter adapter) {
		this.adapter = adapter;
		if (listView != null) {
			listView.setAdapter(adapter);
			listView.setEnabled(true);
		}
	}

	public void refreshTable() {
		// Does nothing when no adapter is stored.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
			if (listView != null)
				listView.setEnabled(true);
		}
	}

	/**
	 * Performs the same steps as refreshTable.
	 */
	public void refreshTableNow() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
			if (listView != null)
				listView.setEnabled(true);
		}
	}

	@Override
	public void onClick(View v) {
		// pageNumber starts at 1 and is incremented first, so the first click requests page 2.
		// Nothing here resets the count.
		if (onRowClickListener != null)
			onRowClickListener.onNextPage(++pageNumber);
	}

	@Override
	public void dispose() {
		this.removeAllViews();
		// The listView field is kept, so getPullToRefreshListView still returns it after dispose.
		DisposeHelper.dispose(listView);
		adapter = null;
		inflater = null;
		loadMore = null;
		toNextPage = null;
		toNextPageText = null;
		noDataText = null;
	}

	public PullToRefreshListView getPullToRefreshListView() {
		return listView;
	}
}
