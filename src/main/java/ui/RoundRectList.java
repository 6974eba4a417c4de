/*
 * Wraps a RoundedRectListView inflated from a layout and feeds it a RoundRectListAdapter built
 * from RowItemModel rows. It sizes its own layout params from the row count and row height. Most
 * setters forward to the adapter or the list view, so the adapter-based ones need setList first.
 * Row state such as the hidden right icon or the disabled flag is also written into the models, so
 * the adapter can show it when it rebuilds rows.
 */
package ui;

import adapter.RoundRectListAdapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

import data.StoreData;

import datamodel.RowItemModel;

import eventinterface.TouchEventListener;

import java.util.List;

import listener.DisposeListener;

import util.StringUtils;

import wind.adf.R;

public class RoundRectList extends RelativeLayout implements DisposeListener {

	public RoundRectListAdapter adapter;
	public RoundedRectListView rowItemList;
	List<RowItemModel> itemList;
	private int colorNormal ;
	private int colorHL ;
	/**
	 * Static, so a value set by any instance through setItemBackGroundBg is seen by every other
	 * list; setDividerHeight reads it.
	 */
	private static int colorID = 0 ; //0代表深色 1代表浅色

	public RoundRectList(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.roundrectlist, this);
		rowItemList = this.findViewById(R.id.roundRectRow);
		TypedArray typeArray = context.obtainStyledAttributes(attrs,
				R.styleable.customUIAttrs);
		// Styled attribute 5 is the item background (default -1), and 3 and 4 are the normal and
		// highlighted press colours used later by setList.
		setItemBackGroundColor(typeArray.getInt(5, -1));
		colorNormal = typeArray.getInt(3, 0xff31a9ff);
		colorHL = typeArray.getInt(4, 0xff0e78de);
		typeArray.recycle();
	}
	
	public void setLeftLabelSingleLine(boolean isLeftLabelSingleLine) {
		if(adapter != null)
			adapter.setLeftLabelSingleLine(isLeftLabelSingleLine);
	}
	
	public void dispose() {
		if(adapter != null)
			adapter.dispose();
		adapter = null ;
		rowItemList = null ;
	}
	
	/**
	 * Needs an adapter. It builds an ACTION_UP event at (0,0) so the click reaches the adapter's
	 * touch listener, recycles it, then clears the row's focus through its ViewHolder tag.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		if(adapter.touchEventListener !=null) {
			MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0.0f, 0.0f, 1);
			adapter.touchEventListener.touchEvent(view, event);
			event.recycle();
		}
		adapter.setItemFocuse((RoundRectListAdapter.ViewHolder)view.getTag(), false);
	}

	public void setList(List<RowItemModel> itemList,int rowWidth,int rowHeight) {
		this.itemList = itemList;
		
		if (itemList != null) {
			adapter = buildRoundAdapter(getContext(), itemList);
			rowItemList.setAdapter(adapter);
			// Needs layout params already set, for example from the parent the layout was inflated
			// into; they are changed in place.
			ViewGroup.LayoutParams lp = getLayoutParams();
			if(rowWidth <= 0){
				lp.width = StoreData.screenWidth;
				lp.height = itemList.size() * rowHeight ;
			}else {
				lp.width = rowWidth ;
				// With an explicit width, dividers between rows are counted: 4 rows of 50 with a 1
				// px divider give 200+3 = 203.
				lp.height = itemList.size() * rowHeight +rowItemList.getDividerHeight() * (itemList.size()-1);
			}
			setRowRect(rowWidth, rowHeight);
			adapter.setPressColor(colorNormal, colorHL);
		}
		
	}

	protected RoundRectListAdapter buildRoundAdapter(Context context,List<RowItemModel> listData) {
		return new RoundRectListAdapter(getContext(), listData);
	}

	public void changeList(List<RowItemModel> itemList) {
		if(adapter != null) {
			adapter.setData(itemList);
			adapter.notifyDataSetChanged();
		}

	}

	/**
	 * Loops over the children currently laid out, so index is a child position. The row's fourth
	 * child (index 3) is shown only at index, and the model flag is updated so that rebuilt rows
	 * agree.
	 */
	public void visibleRightView(int index) {
		for(int i = 0 ; i < rowItemList.getChildCount() ;i++ ){
			itemList.get(i).iconRight.isHidden = i != index;
			if( i == index)
				((ViewGroup)rowItemList.getChildAt(i)).getChildAt(3).setVisibility(View.VISIBLE);
			else
				((ViewGroup)rowItemList.getChildAt(i)).getChildAt(3).setVisibility(View.GONE);
		}
	}
	
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			// Disables the row at msg.what only if such a child exists.
			if(msg.what < rowItemList.getChildCount())
			((ViewGroup)rowItemList.getChildAt(msg.what)).setEnabled(false);
		};
	};
	
	/**
	 * Needs the list from setList. Only the model flag changes here.
	 */
	public void disableItemView(int index) {
		itemList.get(index).isDisable = true ;
	}
	
	/**
	 * Unlike the other setList, this leaves the layout params alone and passes width 0 to the
	 * adapter.
	 */
	public void setList(List<RowItemModel> itemLits,int rowHeight){
		this.itemList = itemLits;
		if (itemLits != null) {
			adapter = buildRoundAdapter(getContext(), itemLits);
			rowItemList.setAdapter(adapter);
			setRowRect(0, rowHeight);
			adapter.setPressColor(colorNormal, colorHL);
		}
	}

	public void setAdapter(ListAdapter adapter,int rowWidth,int rowHeight){
		ViewGroup.LayoutParams lp = getLayoutParams();
		if(rowWidth <= 0){
			lp.width = StoreData.screenWidth;
			// Height is fixed at three rows: rowHeight 40 with a 1 px divider gives 122 when a
			// width is given.
			lp.height = 3 * rowHeight ;
		}else {
			lp.width = rowWidth ;
			lp.height = 3 * rowHeight +rowItemList.getDividerHeight() * 2;
		}
		setRowRect(rowWidth, rowHeight);
		if (adapter != null) 
			rowItemList.setAdapter(adapter);
	}
	
	public void setMainHeight(int height) {
		ViewGroup.LayoutParams layoutParams= getLayoutParams();
		layoutParams.height = height ;
	}
	
	public void setTouchListener(TouchEventListener listener) {
		adapter.touchEventListener = listener ;
	}
	
	public void setRowRect(int rowWidth,int rowHeight) {
		if(adapter != null)
			adapter.setRowRect(rowWidth, rowHeight);
	}
	
	public void setItemBackGroundColor(int colorId) {
		rowItemList.setItemBackGroundColor(colorId);
	}
	
	public void setItemBackGroundBg(int colorId){
		// Every id gets the same shape; the id only matters through colorID.
		if(colorId == 0)
			rowItemList.setBackgroundDrawable(ShapeBackground.getShapeBackground().getShape("corner_solid",0xff1b1b1b, "corner_stroke", 0xff434343,StringUtils.dipToPx(10)));
		else if(colorId ==1)
			rowItemList.setBackgroundDrawable(ShapeBackground.getShapeBackground().getShape("corner_solid",0xff1b1b1b, "corner_stroke", 0xff434343,StringUtils.dipToPx(10)));
		else 
			rowItemList.setBackgroundDrawable(ShapeBackground.getShapeBackground().getShape("corner_solid",0xff1b1b1b, "corner_stroke", 0xff434343,StringUtils.dipToPx(10)));
		colorID = colorId ;
	}
	
	public void setItemBackGroundBg(String cornerStroke){
		rowItemList.setBackgroundDrawable(ShapeBackground.getShapeBackground().getShape(cornerStroke,0xff1b1b1b, "corner_stroke", 0xff434343,StringUtils.dipToPx(10)));
	}
	
	public void setItemBackGroundBgCur(int colorId){
		rowItemList.setBackgroundResource(colorId);
		if(adapter != null)
			adapter.keepChageStyle = true ;
	}
	
	public void setDividerHeight(Drawable divider,int height) {
		rowItemList.setDivider(divider);
		// For colorId 1 the given divider is replaced by light gray.
		if(colorID ==1)
			rowItemList.setDivider(new ColorDrawable(Color.rgb(0xc9, 0xc9, 0xc9)));
		rowItemList.setDividerHeight(height);
	}
	
	public void setItemPressBgColor(int colorNormal,int colorHL) {
		this.adapter.setPressColor(colorNormal, colorHL);
	}
	
	public void setListName(int listName){
		adapter.name = listName ;
	}
	
	public void enableItemView(int index) {
		itemList.get(index).isDisable = false ;
	}
	
	
}
