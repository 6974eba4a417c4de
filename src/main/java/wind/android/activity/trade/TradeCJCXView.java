/*
 * Shows the result of trade function 1026 in a scrolling list with a fixed title row inside the
 * given LinearLayout. Construction inflates the layout and wires an empty adapter. If
 * TradeNetProcessor reports a login, it sends the query at once; without a login only a toast
 * appears and the list stays empty. onTradeMessage passes the whole 1026 callback to the main
 * controller. InvokeOnMainThread(Object) loads it into the adapter only when it is a
 * TagAns_Fun1026 array.
 */
package wind.android.activity.trade;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.com.hh.trade.data.TagAns_Fun1026;
import cn.com.hh.trade.data.TagReq_Fun1026;

import listener.InvokeOnMainThreadListener;

import ui.UIFixedScrollListView;

import util.ToastTool;

import wind.adf.R;
import wind.android.adapter.TradeCJCXAdapter;
import wind.android.listener.ITradeListener;
import wind.app.WiAndroidAppDelegate;

public class TradeCJCXView implements ITradeListener ,InvokeOnMainThreadListener{
	private UIFixedScrollListView positionList;
	private TradeCJCXAdapter adapter;

	public TradeCJCXView(LinearLayout parent) {
		LayoutInflater.from(parent.getContext()).inflate(
				R.layout.trade_cjcx_list_layout, parent);
		positionList = parent
				.findViewById(R.id.trade_cjcx_list);
		LinearLayout layout = parent
				.findViewById(R.id.trade_cjcx_list_title);
		positionList.setTitleView(layout);
		// 加数据
		adapter = new TradeCJCXAdapter();
		positionList.setAdapter(adapter);
		requestCJCX();
	}
	
	private void requestCJCX() {
		if (!TradeNetProcessor.getInstance().isLogin()) {
			ToastTool.showToast("请先登录交易", 1000);
		} else {
			TagReq_Fun1026 req_Fun1026 = new TagReq_Fun1026();
			req_Fun1026.chQryType = 48;
			TradeNetProcessor.getInstance().getTradeClient()
					.CJCXRequest(req_Fun1026);
		}
	}
	
	@Override
	public void onTradeMessage(int funtionId, Object callback) {
		switch (funtionId) {
		case 1026:
			// Unlike the 1023 view, the callback is forwarded as is, with no unwrapping.
			WiAndroidAppDelegate.getMainController().sendMessage(this,
					callback);
			break;
		default:
			break;
		}
	}

	/**
	 * This view does not use integer tags.
	 */
	@Override
	public void InvokeOnMainThread(int tag) {
		
	}

	@Override
	public void InvokeOnMainThread(Object args) {
		// The type check also rejects null, so an answer of any other shape leaves the current
		// rows in place.
		if (args instanceof TagAns_Fun1026[]) {
			adapter.setCJCXArray((TagAns_Fun1026[]) args);
			adapter.notifyDataSetChanged();
		}
	}

}
