/*
 * Shows the day's orders: the constructor inflates a list with a fixed title row into the given
 * container and, if logged in, sends a 1024 query at once. Only 1024 answers are acted on; each is
 * handed to the main thread, where InvokeOnMainThread swaps the adapter's array and refreshes the
 * list.
 */
package wind.android.activity.trade;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.com.hh.trade.data.TagAns_Fun1024;
import cn.com.hh.trade.data.TagReq_Fun1024;

import listener.InvokeOnMainThreadListener;

import ui.UIFixedScrollListView;

import util.ToastTool;

import wind.adf.R;
import wind.android.adapter.TradeWTCXAdapter;
import wind.android.listener.ITradeListener;
import wind.app.WiAndroidAppDelegate;

/**
 * 交易模块委托查询
 */
public class TradeWTCXView implements ITradeListener, InvokeOnMainThreadListener {

	private UIFixedScrollListView WTCXList;
	private TradeWTCXAdapter adapter;

	public TradeWTCXView(LinearLayout parent) {
		LayoutInflater.from(parent.getContext()).inflate(R.layout.trade_wtcx_list_layout, parent);
		WTCXList = parent.findViewById(R.id.trade_wtcx_list);
		LinearLayout layout = parent.findViewById(R.id.trade_wtcx_list_title);
		WTCXList.setTitleView(layout);
		adapter = new TradeWTCXAdapter();
		WTCXList.setAdapter(adapter);
		requestWTCX();
	}

	private void requestWTCX() {
		if (!TradeNetProcessor.getInstance().isLogin()) {
			ToastTool.showToast("请先登录交易", 1000);
			return;
		}

		TagReq_Fun1024 req_Fun1024 = new TagReq_Fun1024();
		// Query type is the byte 48, the character '0'.
		req_Fun1024.chQryType = 48;
		TradeNetProcessor.getInstance().getTradeClient().WTCX(req_Fun1024);
	}

	@Override
	public void onTradeMessage(int funtionId, Object callback) {
		switch (funtionId) {
		case 1024:
			// The answer is passed on unchanged; it is shown only if it is a TagAns_Fun1024 array.
			WiAndroidAppDelegate.getMainController().sendMessage(this, callback);
			break;

		default:
			break;
		}
	}

	@Override
	public void InvokeOnMainThread(int tag) {

	}

	@Override
	public void InvokeOnMainThread(Object args) {
		if (args instanceof TagAns_Fun1024[]) {
			adapter.setWTCXArray((TagAns_Fun1024[]) args);
			adapter.notifyDataSetChanged();
		}
	}
}
