/*
 * Shows executed-trade records, one TagAns_Fun1026 per row: name, executed volume, time, price
 * with a "元" suffix, a buy or sell label, and order and executed volumes. A new row is inflated on
 * every call. Names are decoded from GBK bytes and trimmed.
 */
package wind.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.hh.trade.data.TagAns_Fun1026;

import datamodel.network.CommonFunc;

import java.io.UnsupportedEncodingException;

import wind.adf.R;

/**
 * 成交查询适配器
 */
public class TradeCJCXAdapter extends BaseAdapter {

	/**
	 * Set through setCJCXArray; a null array gives a count of 0.
	 */
	private TagAns_Fun1026[] objs;

	/**
	 * 设置适配器数据
	 * 
	 * @param objs
	 */
	public void setCJCXArray(TagAns_Fun1026[] objs) {
		this.objs = objs;
	}

	@Override
	public int getCount() {
		return objs == null ? 0 : objs.length;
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
				R.layout.trade_cjcx_adapter, null);

		TextView name = convertView
				.findViewById(R.id.trade_cjcx_name);
		TextView amount = convertView
				.findViewById(R.id.trade_cjcx_amount);
		TextView time = convertView.findViewById(R.id.trade_cjcx_time);
		TextView cost = convertView.findViewById(R.id.trade_cjcx_cost);
		TextView direction = convertView
				.findViewById(R.id.trade_cjcx_direction);
		TextView orderNum = convertView
				.findViewById(R.id.trade_cjcx_order_num);
		TextView madeNum = convertView
				.findViewById(R.id.trade_cjcx_made_num);

		// There is no null check here. The list only calls getView for positions below getCount,
		// which is 0 when objs is null.
		TagAns_Fun1026 model = objs[position];

		try {
			name.setText((new String(model.chStockName, "GBK")).trim());
			amount.setText(model.nMadeVolume + "");
			// nMadeTime is formatted by CommonFunc.fixTimeWithSecond.
			time.setText(CommonFunc.fixTimeWithSecond(model.nMadeTime));
			cost.setText(model.nMadePrice + "元");

			// A chBSFlag equal to 66 shows "买"; any other value shows "卖".
			if (model.chBSFlag == 66) {
				direction.setText("买");
			} else {
				direction.setText("卖");
			}

			orderNum.setText(model.nOrderVolume + "");
			// madeNum shows nMadeVolume, the same field as amount.
			madeNum.setText(model.nMadeVolume + "");

		} catch (UnsupportedEncodingException e) {
			// Only an encoding failure is caught; it is logged and the row returns partly filled.
			e.printStackTrace();
		}

		return convertView;
	}

}
