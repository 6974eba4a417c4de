/*
 * Lists stock search results with a code, a name and an add button, and adds a touched result to
 * the shared add list. The two vectors are the caller's own, so additions made here are visible to
 * the caller. A button's touch listener and tag are set only while its result is not yet added.
 * Releasing a touch on it builds a SelfStockTreeModel with zero hold amount and price and appends
 * it unless addList already contains an equal one. It then marks the matching result as added and
 * refreshes, which redraws that button as added without a listener.
 */
package wind.android.activity.optionalstock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import eventinterface.TouchEventListener;

import java.util.Vector;

import ui.UIButton;

import wind.adf.R;
import wind.android.model.CommonStockModel;
import wind.android.model.FieldInfoModel;
import wind.android.model.SelfStockTreeModel;

public class OptionalSearchAdapter extends BaseAdapter implements TouchEventListener
{

	private LayoutInflater inflater;
	private Vector<CommonStockModel> resultList;
	private Vector<SelfStockTreeModel> addList;

	public OptionalSearchAdapter(Context context, Vector<CommonStockModel> resultList_,
			Vector<SelfStockTreeModel> addList_) {
		inflater = LayoutInflater.from(context);
		resultList = resultList_;
		addList = addList_;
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
		
		final ViewHolder holder;
		if (convertView == null){
			holder = new ViewHolder();
			
			convertView = inflater.inflate(R.layout.optional_search_item, null);
			holder.windCode = convertView.findViewById(R.id.wind_code);
			holder.stockName = convertView.findViewById(R.id.stock_name);
			holder.addButton = convertView.findViewById(R.id.add_button);
			holder.addButton.setImageID(R.drawable.stock_add, R.drawable.stock_add_hover);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
			// A recycled row may carry the listener of its previous result; clearing it first
			// keeps an added row's button inert.
			holder.addButton.setTouchListener(null);
		}
		
		holder.windCode.setText(resultList.get(position).getWindCode());
		holder.stockName.setText(resultList.get(position).getStockName());
		
		if(resultList.get(position).isAdd()){
			holder.addButton.setImageID(R.drawable.stock_added, R.drawable.stock_added);
		}else{
			holder.addButton.setImageID(R.drawable.stock_add, R.drawable.stock_add_hover);
			holder.addButton.setTag(resultList.get(position).getWindCode() + "," + resultList.get(position).getStockName());
			holder.addButton.setTouchListener(this);
		}
		
		return convertView;
	}

	class ViewHolder
	{
		public TextView windCode, stockName;
		public UIButton addButton;
	}

	@Override
	public void touchEvent(View v, MotionEvent event) {
		
		if(event.getAction() == MotionEvent.ACTION_UP){
			// tag holds "windCode,stockName"
			SelfStockTreeModel stock = new SelfStockTreeModel();
			stock.windCode = v.getTag().toString().split(",")[0];
			stock.stockName = v.getTag().toString().split(",")[1];
			stock.fields = new FieldInfoModel[]{
				new FieldInfoModel("holdAmount", "0"),
				new FieldInfoModel("price", "0")
			};
			stock.holdAmount = "0";
			stock.price = "0";
			// contains relies on SelfStockTreeModel's equals; if an equal entry exists, the method
			// returns without marking or refreshing.
			if(!addList.contains(stock)){
				addList.add(stock);
			}else{
				return;
			}
			for(int i = 0 ; i < resultList.size(); i++){
				// The code match ignores case, and only the first matching result is marked.
				if(stock.windCode.equalsIgnoreCase(resultList.get(i).getWindCode())){
					resultList.get(i).setAdd(true);
					break;
				}
			}
			this.notifyDataSetChanged();
		}
	}

}
