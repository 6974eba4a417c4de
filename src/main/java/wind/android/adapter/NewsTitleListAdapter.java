/*
 * Backs a list of news headlines, each row showing a title and a formatted time. The constructor
 * and refreshReadNews load the "_isReadNews" table from the DBBase singleton into
 * isReadNewsIdList. getView dims rows that count as read and highlights the row whose index was
 * given to setSelection. setData, addItem and clearData change the list in place, so the caller
 * must call notifyDataSetChanged to redraw.
 */
package wind.android.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import database.DBBase;

import java.util.ArrayList;
import java.util.List;

import ui.CYTextView;

import wind.adf.R;
import wind.android.model.NewsTitleModel;
import wind.android.tools.Skin;
import wind.android.util.Tool;

public class NewsTitleListAdapter extends BaseAdapter {

    private Context context;
    private List<NewsTitleModel> data;
    private int isReadNewsIdListSize = 0;
    private int selection = -1;
    private int position = -1;
    private View preView;


    private LayoutInflater mInflater;
    private ArrayList<String> isReadNewsIdList;

    /**
     * The list is stored by reference, so the caller's list and this adapter share one object.
     * When login data exists, its date is copied into the shared Skin.loginTime.
     */
    public NewsTitleListAdapter(Context context, List list) { // 构造方法
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.data = list;
        if (Skin.loginAuthData != null) {
            Skin.loginTime = Skin.loginAuthData.date;
        }
        // This is a snapshot of read ids taken once. Items read later only render as read after
        // refreshReadNews and a redraw.
        isReadNewsIdList = DBBase.getInstance().selectAll("_isReadNews");

        if (isReadNewsIdList != null && isReadNewsIdList.size() > 0) {
            isReadNewsIdListSize = isReadNewsIdList.size();
        } else
            isReadNewsIdListSize = 0;

    }

    /**
     * 刷新已读新闻
     */
    public void refreshReadNews() {
        // Call this before notifyDataSetChanged so that newly opened items show in the read
        // colors.
        isReadNewsIdList = DBBase.getInstance().selectAll("_isReadNews");
        if (isReadNewsIdList != null && isReadNewsIdList.size() > 0) {
            isReadNewsIdListSize = isReadNewsIdList.size();
        } else
            isReadNewsIdListSize = 0;
    }

    /**
     * Clears and refills the existing list rather than swapping the reference, so the list passed
     * to the constructor changes too. A null listData throws from addAll.
     */
    public void setData(List listData) {
        data.clear();
        data.addAll(listData);
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * A position outside the list throws from List.get.
     */
    public Object getItem(int position) {
        return data == null ? null : data.get(position);
    }

    public void addItem(List<NewsTitleModel> _data) {

        if (data != null) {
            data.addAll(_data);
        }
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    public long getItemId(int position) {
        return 0;
    }

    public void clearData() {
        if (data != null) {
            data.clear();
        }
    }

    public List<NewsTitleModel> getData() {
        return data;
    }

    /**
     * The stored index takes effect on the next getView. The initial value of -1 matches no row.
     */
    public void setSelection(int pos) {
        selection = pos;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated only when there is no recycled view; otherwise the holder saved in
        // the tag is reused.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.newstitle, null);
            viewHolder.titleText = convertView
                    .findViewById(R.id.newstitle_text);
            viewHolder.titleTime = convertView
                    .findViewById(R.id.newstitle_time);
            viewHolder.titleTime.setTypeface(Typeface.DEFAULT_BOLD);
            viewHolder.layout = convertView
                    .findViewById(R.id.newstitle_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // If the read table loaded as null, the color and background steps are both skipped. A
        // recycled row then keeps the look of the position it showed before.
        if (isReadNewsIdList != null) {
            // A row counts as read if the stored ids contain its newsId, compared with equals, or
            // if its own isReaded flag is set.
            if (isReadNewsIdList.contains(data.get(position).newsId)
                    || data.get(position).isReaded) {
                viewHolder.titleText.setTheTextColor(0xff7d7d7d);
                viewHolder.titleTime.setTextColor(0xff7d7d7d);
            } else {
                viewHolder.titleText.setTheTextColor(0xffffffff);
                viewHolder.titleTime.setTextColor(0xff0080ff);
            }

            // This check runs after the read check and overwrites its colors. For example, with
            // selection 3 and row 3 already read, the grey set just above is replaced by the
            // unread white and blue.
            if (selection == position) {
                viewHolder.layout
                        .setBackgroundResource(R.drawable.listview_selector);
                viewHolder.titleText.setTheTextColor(0xffffffff);
                viewHolder.titleTime.setTextColor(0xff0080ff);
            } else {
                viewHolder.layout
                        .setBackgroundResource(R.drawable.newstitle_select);
            }
        }

        String titleName = data.get(position).title;
        viewHolder.titleText.setText(titleName);
        String newsTime = data.get(position).newsTime;
        // The raw newsTime is passed through Tool.formatNewsTime before display.
        viewHolder.titleTime.setText(Tool.formatNewsTime(newsTime));

        return convertView;
    }

    class ViewHolder {
        private CYTextView titleText;
        private TextView titleTime;
        private LinearLayout layout;

    }

}
