/*
 * Wraps a ListView with a paging footer: when the loaded adapter holds exactly one page of rows, a
 * load-more footer is added, and clicking it asks the OnRowClickListener for the next page number.
 * loadList, refreshTable and setSelection post messages to a handler bound to the thread that
 * built the view, which applies them in order and recomputes the footer there. Row clicks go to
 * the same listener with their position.
 */
package ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import eventinterface.OnRowClickListener;

import listener.DisposeListener;

import wind.adf.R;

public class UITableView extends LinearLayout implements View.OnClickListener, DisposeListener {
	
	private LayoutInflater inflater;
	
	private ListView listView;
	
	private TextView toNextPage;

	private OnRowClickListener onRowClickListener;

	/**
	 * Rows per page; it should be set before loadList, which compares the adapter count against
	 * it.
	 */
	private int countOfPage = 30;

	private BaseAdapter adapter;

	private boolean hasFoot = false;

	/**
	 * Pages loaded so far: loadList resets it to 1 and each footer click increments it.
	 */
	private int pageNumber = 1;

	private View loadMore;

	private String toNextPageText;

	private String noDataText;
	
	public UITableView(Context context) {
		this(context, null);
	}

	public UITableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		inflater.inflate(R.layout.common_list_view, this);
		
		listView = findViewById(R.id.common_list);
		listView.setFadingEdgeLength(0);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(onRowClickListener != null) {
					onRowClickListener.onRowClick(view, position);
				}
			}
		});
	}
	
	public void setRowClickListener(OnRowClickListener listener) {
		this.onRowClickListener = listener;
	}
	
	public void setCountOfPage(int countOfPage) {
		this.countOfPage = countOfPage;
	}
	
	public void setToNextPageText(String _toNextPageText) {
		this.toNextPageText = _toNextPageText;
	}
	
	public void setNoDataText(String noDataText) {
		this.noDataText = noDataText;
	}
	
	/**
	 * 设置list是否显示Divider
	 * @param hasDivider
	 */
	public void hasDivider(boolean hasDivider) {
		if(!hasDivider) {
			listView.setDivider(null);
		}
	}
	
	/**
	 * 设置list的Divider
	 * @param drawable
	 */
	public void setDivider(Drawable drawable){
		listView.setDivider(drawable);
	}
	
	public void setDividerHeight(int height){
		listView.setDividerHeight(height);
	}
	
	/**
	 * 设置list的SelectorColor
	 * @param hasSelectorColor
	 */
	public void hasSelectorColor(boolean hasSelectorColor) {
		if(!hasSelectorColor) {
			listView.setSelector(android.R.color.transparent);
		}
	}
	
	public void setSelector(int resID) {
		listView.setSelector(resID);
	}
	
	public void setSelector(Drawable sel) {
		listView.setSelector(sel);
	}
	
	public void addFooterView(View footView) {
		listView.addFooterView(footView);
	}
	
	public void setListEnable(boolean enabled) {
		listView.setEnabled(enabled);
	}
	
	/**
	 * 装载list
	 * @param baseAdapter
	 */
	public void loadList(BaseAdapter baseAdapter){
		adapter = baseAdapter;
		Message msg = Message.obtain();
		msg.what = 0;
		handler.sendMessage(msg);
	}
	
	/**
	 * 刷新列表
	 */
	public void refreshTable(){
		Message msg = Message.obtain();
		msg.what = 1;
		handler.sendMessage(msg);
	}
	
	/**
	 * @param position
	 * @return void
	 * 跳到某个位置
	 */
	public void setSelection(int position){
		Message msg = Message.obtain();
		msg.what = 2;
		msg.arg1 = position;
		handler.sendMessage(msg);
	}
	
	/**
	 * what 0 loads the adapter, 1 refreshes it, 2 jumps to the position in arg1.
	 */
	private final Handler handler = new Handler(){
		public void handleMessage(Message msg){
			switch (msg.what) {
			case 0:
				// The old footer is removed first so a reload does not stack footers.
				if(loadMore != null) {
					listView.removeFooterView(loadMore);
				}
				// The footer appears only for exactly one full page, e.g. 30 rows with countOfPage
				// 30 shows it, 29 rows do not.
				if( adapter.getCount() > 0 && adapter.getCount() == countOfPage){
					loadMore = inflater.inflate(R.layout.loadmore, null);
					toNextPage = loadMore.findViewById(R.id.load_more);
					if(toNextPageText != null && !toNextPageText.equals("")) {
						toNextPage.setText(toNextPageText);
					}
					toNextPage.setOnClickListener(UITableView.this);
					// If any footer is already attached, including one from addFooterView, the
					// load-more view is not added, though hasFoot is still set.
					if(listView.getFooterViewsCount()==0){
						listView.addFooterView(loadMore);
					}
					hasFoot=true;
				} else if(adapter.getCount() == 0 && noDataText != null) {
					loadMore = inflater.inflate(R.layout.loadmore, null);
					toNextPage = loadMore.findViewById(R.id.load_more);
					toNextPage.setText(noDataText);
					if(listView.getFooterViewsCount() == 0) {
						listView.addFooterView(loadMore);
					}
				} else if(listView.getFooterViewsCount()>0){
					listView.removeFooterView(loadMore);
				}
				// The footer is settled before setAdapter, and the page count restarts for the new
				// adapter.
				pageNumber = 1;
				listView.setAdapter(adapter);
				break;
			case 1:
				if (adapter!=null) {
					adapter.notifyDataSetChanged();
					// The footer stays only for whole pages matching pageNumber, e.g. countOfPage
					// 30 and pageNumber 2: 60 rows keep it, 45 rows (remainder 15) or 30 rows (1
					// page, not 2) remove it.
					if(adapter.getCount()%countOfPage != 0){
						listView.removeFooterView(loadMore);
					} else if(adapter.getCount()/countOfPage!=pageNumber){
						listView.removeFooterView(loadMore);
					}
				}
				break;
			case 2:
				listView.setSelection(msg.arg1);
			default:
				break;
			}
		}
	};

	/**
	 * Pre-increment, so the first click requests page 2.
	 */
	public void onClick(View v) {
		if(onRowClickListener != null){
			onRowClickListener.onNextPage(++pageNumber);
		}
	}

	public void dispose() {

	}
}
