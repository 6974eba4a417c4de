/*
 * Lists sector names and keeps one selected. Selection changes go through initPreView, which reads
 * the row index stored in the layout's view id, swaps backgrounds and calls
 * ISectorSelectListener.onSectorSelect. The first row bound while preView is null is selected
 * automatically, so the listener fires during the first getView.
 */
package wind.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import wind.adf.R;
import wind.android.listener.ISectorSelectListener;

public class SectorAdapter extends BaseAdapter implements OnClickListener {

	private ArrayList<String> sectorArray;
	/**
	 * The holder lives in a field but is only used within a single getView call.
	 */
	private ViewHolder viewHolder;
	private int position;
	public View preView;
	private ISectorSelectListener listener;
	
	public SectorAdapter() {
		sectorArray = new ArrayList<String>();
	}
	
	/**
	 * Replaces the reference; a null array makes getCount return 0.
	 */
	public void setSector(ArrayList<String> array){
		sectorArray = array;
	}
	
	public void setSectorListener(ISectorSelectListener l){
		listener = l;
	}
	
	@Override
	public int getCount() {
		return sectorArray == null ? 0 : sectorArray.size();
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
	public View getView(final int pos, View convertView, ViewGroup parent) {
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sector_adapter, null);
			viewHolder.textView = convertView.findViewById(R.id.sector_name);
			viewHolder.layout = convertView.findViewById(R.id.sector_layout);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		viewHolder.textView.setText(sectorArray.get(pos));
		// The view id holds the row index, which initPreView reads back as the selected position.
		viewHolder.layout.setId(pos);
		viewHolder.layout.setOnClickListener(this);
		// Automatic selection happens only once, because preView stays set afterwards.
		if (preView == null) {
			initPreView(viewHolder.layout);
		}
		if (position != pos) {
			viewHolder.layout.setBackgroundColor(0xff1f1f1f);
		} else {
			viewHolder.layout.setBackgroundResource(R.drawable.listview_selector);
		}
		return convertView;
	}
	
	private void initPreView(View v) {
		// The previous view gets a color here, but the rebind from notifyDataSetChanged repaints
		// unselected rows with getView's 0xff1f1f1f.
		if (preView != null) {
			preView.setBackgroundColor(0xff16171a);
			notifyDataSetChanged();
		}
		v.setBackgroundResource(R.drawable.listview_selector);
		position = v.getId();
		preView = v;
		if (listener != null) {
			listener.onSectorSelect(v.getId());
		}
	}

	@Override
	public void onClick(View v) {
		initPreView(v);
	}

	class ViewHolder{
		public TextView textView;
		public LinearLayout layout;
		
	}
	
}
