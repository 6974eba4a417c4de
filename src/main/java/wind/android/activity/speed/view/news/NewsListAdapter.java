/*
 * Adapter that turns a list of NewsTitleModel items into news or announcement title rows, each
 * showing a title and a formatted time. The constructor loads the IDs of already-read news from
 * the "_isReadNews" database table into isReadNewsIdList. getView uses those IDs, or the model's
 * own isReaded flag, to draw read rows in a dimmer colour. getView also gives the row at the
 * current selection a different background. Callers fill the list with setData, addList or
 * clearData, and call refreshReadNews after marking news read so the next redraw shows it.
 */
package wind.android.activity.speed.view.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import database.DBBase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ui.CYTextView;
import ui.UIFont;

import wind.adf.R;
import wind.android.model.NewsTitleModel;
import wind.android.tools.Skin;
import wind.android.util.Tool;

/**
 * 新闻公告列表
 */

public class NewsListAdapter extends BaseAdapter{
	/**
	 * setData stores the caller's list itself, so addList and clearData change that same list;
	 * after setData(null) both of them do nothing.
	 */
	private List<NewsTitleModel> dataList;
	private LayoutInflater mInflater;
	/**
	 * When this is null, getView leaves the row colours at their unread defaults and does not set
	 * the row background.
	 */
	private ArrayList<String> isReadNewsIdList;
	/**
	 * Holds the size of isReadNewsIdList, or zero when that list is null or empty.
	 */
	private int isReadNewsIdListSize = 0;
	private Context context;
	public UIFont scaleFont = UIFont.BoldSystemFontOfSize(14);
	/**
	 * -1 means no row is highlighted, because positions start at 0.
	 */
	private int selection = -1;

	public NewsListAdapter(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		dataList = new ArrayList<NewsTitleModel>();
		if (Skin.loginAuthData != null) {
			Skin.loginTime = Skin.loginAuthData.date;
		}
		refreshReadNews();
	}

	public void setData(List listData) {
		dataList = listData;
	}

	/**
	 * Re-reads the whole table, so IDs saved since construction are picked up here.
	 */
	public void refreshReadNews() {
		isReadNewsIdList = DBBase.getInstance().selectAll("_isReadNews");

		if (isReadNewsIdList != null && isReadNewsIdList.size() > 0) {
			isReadNewsIdListSize = isReadNewsIdList.size();
		} else {
			isReadNewsIdListSize = 0;
		}
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList == null ? null : dataList.get(position);
	}

	public void addList(List<NewsTitleModel> item) {
		if (dataList != null)
			dataList.addAll(item);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public void clearData() {
		if (dataList != null)
			dataList.clear();
	}

	public List<NewsTitleModel> getData() {
		return dataList;
	}

	public void setSelection(int selection) {
		this.selection = selection;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		// The font is applied only when a row is first inflated, so changing scaleFont later does
		// not restyle recycled rows.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.speed_news_list_item, null);
			viewHolder.titleText = convertView.findViewById(R.id.speed_news_text_item);
			viewHolder.titleText.setTypeface(scaleFont.getTypeface());
			viewHolder.titleText.setTextSize(scaleFont.getPointSize());
			viewHolder.titleTime = convertView.findViewById(R.id.speed_news_time_item);
			viewHolder.titleTime.setTypeface(scaleFont.getTypeface());
			viewHolder.titleTime.setTextSize(scaleFont.getPointSize());
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Both texts are reset to the unread colours first, because a recycled row may still carry
		// read colours.
		viewHolder.titleText.setTheTextColor(-2960686);
		viewHolder.titleTime.setTextColor(-16744193);
		if (isReadNewsIdList != null) {
			// A row counts as read if its newsId is stored in the database or its model is flagged
			// isReaded.
			if (isReadNewsIdList.contains(dataList.get(position).newsId) || dataList.get(position).isReaded) {
				viewHolder.titleText.setTheTextColor(-8553091);
				viewHolder.titleTime.setTextColor(-8553091);
			} else {
				viewHolder.titleText.setTheTextColor(-2960686);
				viewHolder.titleTime.setTextColor(-16744193);
			}
			if(selection == position)
				convertView.setBackgroundResource(R.drawable.selectcolor);
			else
				convertView.setBackgroundResource(R.drawable.newstitle_select);
		}
		
		// Times are shown through Tool.formatNewsTime, not through getDateByFormat.
		viewHolder.titleText.setText(dataList.get(position).title);
		String newsTime = dataList.get(position).newsTime;
		viewHolder.titleTime.setText(Tool.formatNewsTime(newsTime));
		return convertView;
	}

	// 根据时间给定的格式得到对应的时间
	public String getDateByFormat(String time, String srcFormat, String destFormat) {
		// Returns null for null or empty input and when parsing fails, because the exception is
		// caught and s stays null; for example "0930" with "HHmm" to "HH:mm" gives "09:30".
		if (time == null || time.length() == 0)
			return null;
		SimpleDateFormat df = new SimpleDateFormat(srcFormat);
		String s = null;
		try {
			Date date = df.parse(time);
			SimpleDateFormat stringformat = new SimpleDateFormat(destFormat);
			s = stringformat.format(date);
		} catch (Exception e) {
		}
		return s;

	}

	/**
	 * One holder is kept in each row's tag, so findViewById runs only once per inflated row.
	 */
	class ViewHolder {
		private CYTextView titleText;
		private TextView titleTime;
	}
}
