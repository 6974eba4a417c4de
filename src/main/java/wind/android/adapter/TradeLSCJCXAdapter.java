/*
 * Shows historical executed-trade records, one TagAns_Fun1031 per row: name, executed volume,
 * time, price, a buy or sell label, and brokerage, sum and tax fields. A new row is inflated on
 * every call, and names are decoded from GBK bytes and trimmed.
 */
package wind.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.hh.trade.data.TagAns_Fun1031;

import datamodel.network.CommonFunc;

import java.io.UnsupportedEncodingException;

import wind.adf.R;

/**
 * 历史成交查询适配器
 */
public class TradeLSCJCXAdapter extends BaseAdapter {

	/**
	 * Set through setLSCJCXArray; a null array gives a count of 0.
	 */
	private TagAns_Fun1031[] objs;

	/**
	 * 设置适配器数据
	 * 
	 * @param objs
	 */
	public void setLSCJCXArray(TagAns_Fun1031[] objs) {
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
				R.layout.trade_lscjcx_adapter, null);

		TextView name = convertView
				.findViewById(R.id.trade_lscjcx_name);
		TextView amount = convertView
				.findViewById(R.id.trade_lscjcx_amount);
		TextView time = convertView.findViewById(R.id.trade_lscjcx_time);
		TextView cost = convertView.findViewById(R.id.trade_lscjcx_cost);
		TextView direction = convertView.findViewById(R.id.trade_lscjcx_direction);
		TextView brokerage = convertView.findViewById(R.id.trade_lscjcx_brokerage);
		TextView sum = convertView.findViewById(R.id.trade_lscjcx_sum);
		TextView tax = convertView.findViewById(R.id.trade_lscjcx_tax);
		
		try {
			// The index lookup sits inside the try, but only UnsupportedEncodingException is
			// caught, so an out-of-range position still throws.
			TagAns_Fun1031 model = objs[position];

			name.setText((new String(model.chStockName, "GBK")).trim());
			amount.setText(model.nMadeVolume + "");
			// nMadeTime is formatted by CommonFunc.fixTimeWithSecond, the same way as in the
			// executed-trade adapter.
			time.setText(CommonFunc.fixTimeWithSecond(model.nMadeTime));
			cost.setText(model.nMadePrice + "");

			// A chBSFlag equal to 66 shows "买入"; any other value shows "卖出".
			if (model.chBSFlag == 66) {
				direction.setText("买入");
			} else {
				direction.setText("卖出");
			}

			brokerage.setText("1000元");
			sum.setText("100元");
			tax.setText("10元");
			
			
		} catch (UnsupportedEncodingException e) {
			// An encoding failure is logged, and the row keeps only the fields set before it.
			e.printStackTrace();
		}

		return convertView;
	}

}
