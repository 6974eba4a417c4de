/*
 * Lists the results of trade function 1031 for a date window ending today, in a scrolling list
 * with a fixed title row inside the given LinearLayout. The constructor inflates the layout, wires
 * the adapter and sends the query immediately if TradeNetProcessor reports a login. Without a
 * login it shows a toast instead. Replies for 1031 go unchanged to the main controller.
 * InvokeOnMainThread(Object) loads a TagAns_Fun1031 array into the adapter and refreshes it.
 */
package wind.android.activity.trade;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.com.hh.trade.data.TagAns_Fun1031;
import cn.com.hh.trade.data.TagReq_Fun1031;

import datamodel.network.CommonFunc;
import datamodel.network.TimeCalculate;

import listener.InvokeOnMainThreadListener;

import ui.UIFixedScrollListView;

import util.ToastTool;

import wind.adf.R;
import wind.android.adapter.TradeLSCJCXAdapter;
import wind.android.listener.ITradeListener;
import wind.app.WiAndroidAppDelegate;

public class TradeLSCJCXView implements ITradeListener,
		InvokeOnMainThreadListener {
	private UIFixedScrollListView list;
	private TradeLSCJCXAdapter adapter;

	public TradeLSCJCXView(LinearLayout parent) {
		LayoutInflater.from(parent.getContext()).inflate(
				R.layout.trade_lscjcx_list_layout, parent);
		list = parent
				.findViewById(R.id.trade_lscjcx_list);
		LinearLayout titleView = parent
				.findViewById(R.id.trade_lscjcx_list_title);

		// 加数据
		adapter = new TradeLSCJCXAdapter();
		list.setTitleView(titleView);
		list.setAdapter(adapter);
		// The query is only sent here, once, so the dates are fixed when the view is built.
		requestLSCJCX();
	}

	private void requestLSCJCX() {
		if (!TradeNetProcessor.getInstance().isLogin()) {
			ToastTool.showToast("请先登录交易", 1000);
		} else {
			TagReq_Fun1031 req_Fun1031 = new TagReq_Fun1031();
			req_Fun1031.chQryType = 48;
			// The twelve days up to today.
			req_Fun1031.nEndDate = Integer.parseInt(TimeCalculate.getFormatTime("yyyyMMdd"));
			// nBeginDate is derived from nEndDate, which must therefore be set first; nEndDate
			// holds today's yyyyMMdd text parsed as an eight-digit integer.
			req_Fun1031.nBeginDate = CommonFunc.changeDate(req_Fun1031.nEndDate, -11);
			TradeNetProcessor.getInstance().getTradeClient()
					.LSCJCXRequest(req_Fun1031);
		}
	}

	@Override
	public void onTradeMessage(int funtionId, Object callback) {
		switch (funtionId) {
		case 1031:
			WiAndroidAppDelegate.getMainController().sendMessage(this, callback);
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
		// A null or differently typed argument fails the check, and the list keeps its old rows.
		if (args instanceof TagAns_Fun1031[]) {
			adapter.setLSCJCXArray((TagAns_Fun1031[]) args);
			adapter.notifyDataSetChanged();
		}
	}

}
