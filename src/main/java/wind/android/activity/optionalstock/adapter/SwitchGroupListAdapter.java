/*
 * Supplies the rows of the group picker. Each row is one padded TextView showing a group name; the
 * row at Skin.currentIndex is blue and is remembered in preGroup. Rows are read straight from the
 * held ArrayList, so a list passed to setGroups shows once notifyDataSetChanged is called.
 */
package wind.android.activity.optionalstock.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import util.StringUtils;

import wind.android.tools.Skin;

/**
 * Rows of the group panel: one name per group, the current group (Skin.currentIndex) in blue.
 */
public class SwitchGroupListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> groups;
	/** The highlighted row's text; OptionalFuncView swaps it on a tap. */
	public TextView preGroup;

	public SwitchGroupListAdapter(Context context, ArrayList<String> groups) {
		this.context = context;
		this.groups = groups;
	}

	public void setGroups(ArrayList<String> groups) {
		this.groups = groups;
	}

	@Override
	public int getCount() {
		// A null list yields no rows.
		return groups == null ? 0 : groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			holder.groupName = new TextView(context);
			holder.groupName.setTextSize(16);
			holder.groupName.setGravity(Gravity.CENTER_VERTICAL);
			holder.groupName.setPadding(StringUtils.dipToPx(20), 0, 0, 0);
			holder.groupName.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					StringUtils.dipToPx(50)));
			// The TextView itself is the row, with its holder as tag so a recycled row skips
			// rebuilding.
			convertView = holder.groupName;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.groupName.setText(groups.get(position));
		// Every bound row sets its colour, because a recycled view may still be blue from an
		// earlier row. preGroup points at the last view bound for the current index.
		if (position == Skin.currentIndex) {
			holder.groupName.setTextColor(0xFF027FFF);
			preGroup = holder.groupName;
		} else {
			holder.groupName.setTextColor(Color.WHITE);
		}
		return convertView;
	}

	public class ViewHolder {
		public TextView groupName;
	}
}
