/*
 * Shows holding-query results, one TagAns_Fun1023_1 record per row: stock name, quantity,
 * available quantity, cost, income and market value. getView inflates a new row on every call
 * instead of reusing convertView. Stock names arrive as bytes and are decoded as GBK.
 */
package wind.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.hh.trade.data.TagAns_Fun1023_1;

import java.io.UnsupportedEncodingException;

import wind.adf.R;

/**
 * 持仓查询适配器
 */
public class TradeCCCXAdapter extends BaseAdapter {

	/**
	 * Set through setCCCXArray. A null or empty array gives a count of 0.
	 */
	private TagAns_Fun1023_1[] array;

	/**
	 * 设置适配器数据
	 * 
	 * @param array
	 */
	public void setCCCXArray(TagAns_Fun1023_1[] array) {
		this.array = array;
	}

	@Override
	public int getCount() {
		return array == null ? 0 : array.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.trade_cccx_adapter, null);

		TextView name = convertView
				.findViewById(R.id.trade_cccx_name);
		TextView amount = convertView
				.findViewById(R.id.trade_cccx_amount);
		TextView sell = convertView
				.findViewById(R.id.trade_cccx_cansell);
		TextView cost = convertView
				.findViewById(R.id.trade_cccx_cost);
		TextView income = convertView
				.findViewById(R.id.trade_cccx_income);
		TextView rate = convertView
				.findViewById(R.id.trade_cccx_rate);
		TextView value = convertView
				.findViewById(R.id.trade_cccx_market_value);

		// With no data, an empty inflated row is returned.
		if (array == null || array.length == 0) {
			return convertView;
		}

		try {
			TagAns_Fun1023_1 modle = array[position];

			// The bytes are decoded as GBK. trim removes leading and trailing characters up to
			// U+0020, which includes NUL padding.
			name.setText((new String(array[position].chStockName, "GBK"))
					.trim());
			// Numbers are turned into text by concatenating them with an empty string.
			amount.setText(array[position].nStockQty + "");
			sell.setText(array[position].nStockAvl + "");
			cost.setText(array[position].nBuyCost + "");
			income.setText(array[position].dIncome + "");
			rate.setText("2.41%");
			value.setText(array[position].dMktVal + "");

		} catch (UnsupportedEncodingException e) {
			// An encoding failure is only logged, and the row keeps whatever fields were set
			// before it.
			e.printStackTrace();
		}

		return convertView;
	}

}
