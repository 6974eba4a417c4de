/*
 * Builds on RoundRectList with an adapter that shows the right-hand image on one row only and
 * gives the left label a fixed 100 dp width. visibleRightView sets each row's isHidden flag and
 * refreshes the adapter, and getView reads that flag while binding.
 */
package wind.android.ui;

import adapter.RoundRectListAdapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import datamodel.RowItemModel;

import java.util.List;

import ui.RoundRectList;

import util.StringUtils;

public class RoundRectListEx extends RoundRectList{

	public RoundRectListEx(Context context, AttributeSet atts){
		super(context, atts);
	}
	
	@Override
	protected RoundRectListAdapter buildRoundAdapter(Context context,
			List<RowItemModel> listData) {		
		return new RoundRectListAdapterEx(context, listData);
	}
	
	@Override
	public void visibleRightView(int index){
		// Clears isHidden for index and sets it on every other row, so an index outside the list
		// hides the image on all rows.
		if(adapter != null){
			for(int i = 0; i < adapter.getCount(); i++){
				if(index == i){
					((RowItemModel)adapter.getItem(i)).isHidden = false;
				}
				else{
					((RowItemModel)adapter.getItem(i)).isHidden = true;
				}
			}
			adapter.notifyDataSetChanged();
		}
	}
	
	private class RoundRectListAdapterEx extends RoundRectListAdapter{

		public RoundRectListAdapterEx(Context context, List<RowItemModel> listData) {
			super(context, listData);
		}		
		
		@Override
		public Object getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the base row and the ViewHolder stored in its tag, then only adjusts
			// visibility and width.
			View rowView = super.getView(position, convertView, parent);
			ViewHolder viewHolder = (ViewHolder)rowView.getTag();			
			final RowItemModel item = (RowItemModel)this.getItem(position);
			
			viewHolder.imageRight.setVisibility(item.isHidden ? View.GONE : View.VISIBLE);
			// Width is set only when a left label exists and differs from 100 dp, so an unchanged
			// row is left alone.
			if (dataList.get(position).leftLabel != null && viewHolder.labelLeft.getWidth() != StringUtils.dipToPx(100))
			{
				viewHolder.labelLeft.setWidth(StringUtils.dipToPx(100));
			}
			return rowView;
			
			
		}
		
	}
}
