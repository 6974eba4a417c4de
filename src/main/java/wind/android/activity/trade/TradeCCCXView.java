/*
 * Builds a scrolling list inside the given LinearLayout and fills it from the trade server's
 * answer to function 1023. The constructor inflates the layout, attaches a fixed title row and an
 * empty adapter, and sends the query only if the shared TradeNetProcessor reports a login.
 * Otherwise a toast asks the user to log in. onTradeMessage hands the second element of the
 * callback array to the main controller's sendMessage together with this view.
 * InvokeOnMainThread(Object) takes such an array, stores it in the adapter and refreshes the list.
 */
package wind.android.activity.trade;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.com.hh.trade.data.TagAns_Fun1023_1;
import cn.com.hh.trade.data.TagReq_Fun1023;

import listener.InvokeOnMainThreadListener;

import ui.UIFixedScrollListView;

import util.ToastTool;

import wind.adf.R;
import wind.android.adapter.TradeCCCXAdapter;
import wind.android.listener.ITradeListener;
import wind.app.WiAndroidAppDelegate;

public class TradeCCCXView implements ITradeListener,
		InvokeOnMainThreadListener {
	private UIFixedScrollListView positionList;
	private TradeCCCXAdapter adapter;

	public TradeCCCXView(LinearLayout parent) {
		LayoutInflater.from(parent.getContext()).inflate(
				R.layout.trade_cccx_list_layout, parent);
		positionList = parent
				.findViewById(R.id.trade_cccx_list);
		LinearLayout layout = parent
				.findViewById(R.id.trade_cccx_list_title);
		positionList.setTitleView(layout);
		// 加数据
		adapter = new TradeCCCXAdapter();
		positionList.setAdapter(adapter);
		// The adapter is attached before the query goes out, so rows from an answer always have an
		// adapter to land in.
		requestCCCX();
	}

	private void requestCCCX() {
		if (!TradeNetProcessor.getInstance().isLogin()) {
			ToastTool.showToast("请先登录交易", 1000);
		} else {
			TagReq_Fun1023 req_Fun1023 = new TagReq_Fun1023();
			// Query type 48 is the same value the other query views send.
			req_Fun1023.chQryType = 48;
			TradeNetProcessor.getInstance().getTradeClient()
					.CCCXRequest(req_Fun1023);
		}
	}

	@Override
	public void onTradeMessage(int funtionId, Object callback) {
		switch (funtionId) {
		case 1023:
			// Only the element at index 1 is forwarded, and a null callback sends nothing on.
			Object[] array = (Object[]) callback;
			if (array != null) {
				TagAns_Fun1023_1[] arrayItem1 = (TagAns_Fun1023_1[]) array[1];
				WiAndroidAppDelegate.getMainController().sendMessage(this,
						arrayItem1);
			}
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
	public synchronized void InvokeOnMainThread(Object args) {
		TagAns_Fun1023_1[] temp = (TagAns_Fun1023_1[]) args;

		adapter.setCCCXArray(temp);
		adapter.notifyDataSetChanged();
	}

}
