/*
 * Lists research report titles with their store time and tracks one highlighted row. getView
 * writes each row's index into its layout's view id and registers the adapter as that layout's
 * click listener. onClick reads the id back to record the selected position, swaps backgrounds,
 * and reports a one-based row number to the OnRowClickListener. The time text depends on
 * Skin.loginTime, which the constructor copies from the login data.
 */
package wind.android.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import business.report.SimpleDocumentInfo;

import eventinterface.OnRowClickListener;

import java.util.ArrayList;
import java.util.List;

import ui.CYTextView;

import util.Assist;

import wind.adf.R;
import wind.android.tools.Skin;

public class ResearchReportTitleAdapter extends BaseAdapter implements
		OnClickListener {

	private ArrayList<SimpleDocumentInfo> data;
	private int position = -1;
	private View preView;
	private OnRowClickListener rowClickListener;

	public ResearchReportTitleAdapter() { // 构造方法

		if (Skin.loginAuthData != null) {
			Skin.loginTime = Skin.loginAuthData.date;
		}
		data = new ArrayList<SimpleDocumentInfo>();
	}

	/**
	 * Replaces the reference, so later addItem and clearData act on the caller's list. A null list
	 * makes getCount return 0.
	 */
	public void setData(ArrayList<SimpleDocumentInfo> listData) {
		data = listData;
	}

	public int getCount() {
		return data == null ? 0 : data.size();
	}

	public Object getItem(int position) {
		return data == null ? null : data.get(position);
	}

	public void addItem(List<SimpleDocumentInfo> _data) {

		if (data != null) {
			data.addAll(_data);
		}
	}

	public long getItemId(int position) {
		return 0;
	}

	public void clearData() {
		if (data != null) {
			data.clear();
		}
	}

	public View getView(int pos, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.newstitle, null);
			viewHolder.layout = convertView
					.findViewById(R.id.newstitle_layout);
			viewHolder.titleText = convertView
					.findViewById(R.id.newstitle_text);
			viewHolder.titleText.setTextSize(16);
			viewHolder.titleTime = convertView
					.findViewById(R.id.newstitle_time);
			viewHolder.titleTime.setTextSize(16);
			viewHolder.titleTime.setTypeface(Typeface.DEFAULT_BOLD);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Colors are set on every bind because holder views are reused across positions.
		viewHolder.titleText.setTheTextColor(0xffd2d2d2);
		viewHolder.titleTime.setTextColor(0xff0080ff);

		viewHolder.titleText.setText(data.get(pos).getDocTitle());
		// The store time is parsed as "yyyy-MM-dd HH:mm:ss". It shows as HH:mm only when its
		// yyyyMMdd date equals Skin.loginTime and its time is not exactly 00:00:00; otherwise it
		// shows as MM-dd. For example, a report stored at midnight on the login day shows
		// month-day, not "00:00".
		if (Assist.getDateByFormat(data.get(pos).getDocStoreTime(),
				"yyyy-MM-dd HH:mm:ss", "yyyyMMdd").equals(Skin.loginTime)
				&& !Assist.getDateByFormat(data.get(pos).getDocStoreTime(),
						"yyyy-MM-dd HH:mm:ss", "HH:mm:ss").equals("00:00:00"))
			viewHolder.titleTime
					.setText(Assist.getDateByFormat(data.get(pos)
							.getDocStoreTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm"));
		else
			viewHolder.titleTime.setText(Assist.getDateByFormat(data.get(pos)
					.getDocStoreTime(), "yyyy-MM-dd HH:mm:ss", "MM-dd"));

		// Storing the row index as the view id is how onClick learns which row was tapped.
		viewHolder.layout.setId(pos);
		viewHolder.layout.setOnClickListener(this);

		// position starts at -1, so no row is highlighted until the first click.
		if (position != pos)
			viewHolder.layout.setBackgroundResource(R.drawable.newstitle_select);
		else
			viewHolder.layout.setBackgroundResource(R.drawable.listview_selector);

		return convertView;
	}

	class ViewHolder {
		private CYTextView titleText;
		private TextView titleTime;
		private LinearLayout layout;

	}

	@Override
	public void onClick(View v) {
		// The previous view may since have been recycled for another row. The rebind triggered by
		// notifyDataSetChanged redraws every visible background from position.
		if (preView != null) {
			preView.setBackgroundResource(R.drawable.newstitle_select);
			notifyDataSetChanged();
		}
		v.setBackgroundResource(R.drawable.listview_selector);
		position = v.getId();
		preView = v;

		if (rowClickListener != null)
			rowClickListener.onRowClick(v, v.getId() + 1);

	}

	public void setOnRowClickListener(OnRowClickListener listener) {

		this.rowClickListener = listener;
	}

}
