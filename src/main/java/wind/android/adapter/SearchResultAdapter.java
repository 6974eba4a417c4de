/*
 * Shows stock search results with a code, a name and an add button that puts the stock on the
 * optional-stock list. A finger-up on the button marks the matching model as added, opens a
 * progress dialog and calls OptionalStockEdit.addToOptional on a new thread. The result comes back
 * through onAddStock, which posts to a Handler so the UI work runs on the thread that created the
 * adapter. canAdd and addingCode are shared between touchEvent and that handler, and they keep a
 * single add in flight. In trade mode the add button is hidden.
 */
package wind.android.adapter;

import activity.BaseActivity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import controller.StackController;

import eventinterface.TouchEventListener;

import java.util.Vector;

import ui.UIButton;
import ui.UILabel;
import ui.UIProgressBar;

import wind.adf.R;
import wind.android.activity.optionalstock.OptionalStockActivity;
import wind.android.activity.optionalstock.OptionalStockEdit;
import wind.android.activity.search.StockSearchActivity;
import wind.android.listener.OnEditOptionalStockListener;
import wind.android.model.CommonStockModel;

/**
 * 搜索结果适配器
 */
public class SearchResultAdapter extends BaseAdapter implements
		TouchEventListener, OnEditOptionalStockListener {

	private Context context;
	private LayoutInflater inflater;
	private Vector<CommonStockModel> resultList;
	private OptionalStockEdit stockEdit;
	private UIProgressBar progressBar;
	private boolean canAdd;
	private BaseActivity baseActivity;
	private boolean isTrade;
	private String addingCode;

	/**
	 * The adapter registers itself on its own OptionalStockEdit, so add results arrive in
	 * onAddStock. resultList is kept by reference and must be non-null before the list asks for a
	 * count.
	 */
	public SearchResultAdapter(Context ctx,
			Vector<CommonStockModel> resultList, BaseActivity baseActivity,
			boolean isTrade) {
		context = ctx;
		inflater = LayoutInflater.from(ctx);
		this.resultList = resultList;
		stockEdit = new OptionalStockEdit(ctx);
		stockEdit.setOnEditStockListener(this);
		canAdd = true;
		this.baseActivity = baseActivity;
		this.isTrade = isTrade;
	}

	public Vector<CommonStockModel> getResultList() {
		return resultList;
	}

	public void setResultList(Vector<CommonStockModel> resultList) {
		this.resultList = resultList;
	}

	@Override
	public int getCount() {
		return resultList.size();
	}

	@Override
	public Object getItem(int position) {
		return resultList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();

			convertView = inflater.inflate(R.layout.search_result_item, null);

			viewHolder.windCode = convertView
					.findViewById(R.id.wind_code);
			viewHolder.stockName = convertView
					.findViewById(R.id.stock_name);
			viewHolder.icon = convertView
					.findViewById(R.id.add_button);
			viewHolder.icon.setImageID(R.drawable.stock_add,
					R.drawable.stock_add_hover);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.windCode.setText(resultList.get(position).getWindCode());
		viewHolder.stockName.setText(resultList.get(position).getStockName());
		if (isTrade) {
			viewHolder.icon.setVisibility(View.GONE);
		} else {
			// Added rows show the added image in both states and get no new touch listener. A
			// recycled button can still carry the listener from an earlier row, which is why
			// touchEvent checks isAdd again.
			if (resultList.get(position).isAdd()) {
				viewHolder.icon.setImageID(R.drawable.stock_added,
						R.drawable.stock_added);
			} else {
				viewHolder.icon.setImageID(R.drawable.stock_add,
						R.drawable.stock_add_hover);
				viewHolder.icon.setTouchListener(this);
			}
		}
		// The "code,name" tag is the only link from the button back to its row. touchEvent splits
		// the tag on commas, so a name containing a comma would be cut at its first comma.
		viewHolder.icon.setTag(resultList.get(position).getWindCode() + ","
				+ resultList.get(position).getStockName());

		return convertView;
	}

	class ViewHolder {
		public UILabel windCode;
		public UILabel stockName;
		public UIButton icon;
	}

	@Override
	public void touchEvent(View sender, MotionEvent event) {
		// Only ACTION_UP counts, so one press sends at most one request.
		if (event.getAction() == MotionEvent.ACTION_UP
				&& sender instanceof UIButton) {
			// The keyboard is closed before the canAdd check, so it closes even when the tap is
			// refused.
			if (baseActivity instanceof StockSearchActivity) {
				((StockSearchActivity) baseActivity).closeKeyBoard();
			}
			if (!canAdd) {
				return;
			}
			// Rows are matched on code, ignoring case. An already-added match returns without
			// sending a request; otherwise the row is marked before the request goes out. If no
			// row matches, nothing is marked, but a request is still sent.
			for (int position = 0; position < resultList.size(); position++) {
				if (resultList.get(position).getWindCode()
						.equalsIgnoreCase(sender.getTag().toString().split(",")[0])) {
					if (resultList.get(position).isAdd()) {
						return;
					} else {
						resultList.get(position).setAdd(true);
						break;
					}
				}
			}
			// canAdd allows one request at a time. It is set back to true in the handler once the
			// add is reported, whether it succeeded or not.
			if (canAdd) {
				canAdd = false;
				showProgressBar();
				final String code = sender.getTag().toString().split(",")[0];
				addingCode = code;
				final String name = sender.getTag().toString().split(",")[1];
				// The add runs off the UI thread; its outcome arrives through onAddStock.
				new Thread() {

					@Override
					public void run() {
						super.run();
						stockEdit.addToOptional(code, name);
					}
				}.start();
			}
		}
	}

	/**
	 * 显示进度条
	 */
	public void showProgressBar() {
		// The dialog is created on first use and reused after that.
		if (progressBar == null) {
			progressBar = new UIProgressBar(context);
		}
		progressBar.openProgressDialog();
	}

	/**
	 * 关闭进度条
	 */
	public void closeProgressBar() {
		if (progressBar != null) {
			progressBar.closeProgress();
		}
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the adapter, which is
	 * where the view updates below run.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			closeProgressBar();
			canAdd = true;
			// A failed add offers the row again.
			if (msg.what == 1) {
				for (CommonStockModel model : resultList) {
					if (model.getWindCode().equalsIgnoreCase(addingCode)) {
						model.setAdd(false);
					}
				}
			}
			notifyDataSetChanged();
			// After every result, success or failure, an OptionalStockActivity at the top of
			// StackController's stack is called with typeEditSelfStock(0).
			BaseActivity topActivity = StackController.getInstance()
					.getTopView().getBaseActivity();
			if (topActivity instanceof OptionalStockActivity) {
				((OptionalStockActivity) topActivity).typeEditSelfStock(0);
			}
		}
	};

	@Override
	public void onAddStock(boolean isSuccess) {
		// what is 0 for success and 1 for failure; the handler checks for 1.
		Message msg = Message.obtain();
		msg.what = isSuccess ? 0 : 1;
		handler.sendMessage(msg);
	}

	@Override
	public void onDelStock(boolean isSuccess) {
	}

}
