/*
 * Feeds trade-detail rows to a ListView, keeping its own copy of the rows that setData replaces
 * wholesale. getView inflates a row once per recycled view, caches its four child views in a
 * ViewHolder, and rebinds text, colours and the direction icon on every call. isHiddImage is
 * shared by all rows: it hides the direction icon and narrows the right margin of the rang column.
 */
package wind.android.activity.speed.view.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ui.UIFont;

import wind.android.util.CompareState;

/**
 * 成交明细和交易明细-listview的Adapter
 */
public class DetaillListViewAdapter extends BaseAdapter {
    private Context context;

    private LayoutInflater mInflater;

    private List<DetaillListViewItem> data;

    /**
     * Bold 13-point font applied to the time, price and rang texts of each newly inflated row.
     */
    public UIFont scaleFont = UIFont.BoldSystemFontOfSize(13);

    private boolean isHiddImage;


    public DetaillListViewAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.data = new ArrayList<DetaillListViewItem>();
        isHiddImage = false;
    }


    public void setHiddImage(boolean hiddImage) {
        isHiddImage = hiddImage;
    }


    @SuppressWarnings("unchecked")
    public void setData(@SuppressWarnings("rawtypes") List listData) {

        if (data.size() > 0) {
            data.clear();
        }

        data.addAll(listData);
    }


    @Override
    public int getCount() {
        return (data == null) ? 0 : data.size();
    }


    @Override
    public Object getItem(int position) {
        return (data == null) ? null : data.get(position);

    }


    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }


    public void clearData() {
        if (data != null) {
            data.clear();
        }
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A new row view gets its font and default colours set once; a recycled one reuses the
        // holder stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = mInflater.inflate(wind.adf.R.layout.speed_detaill_list_item, null);
            holder.timeText = convertView.findViewById(wind.adf.R.id.speed_detaill_time_item);
            holder.timeText.setTypeface(scaleFont.getTypeface());
            holder.timeText.setTextSize(scaleFont.getPointSize());


            holder.priceText = convertView.findViewById(wind.adf.R.id.speed_detaill_price_item);
            holder.priceText.setTypeface(scaleFont.getTypeface());
            holder.priceText.setTextSize(scaleFont.getPointSize());
            // This default colour is replaced on each bind by the colour for the row's
            // priceUpDown.
            holder.priceText.setTextColor(0xFF01C605);

            holder.rangText = convertView.findViewById(wind.adf.R.id.speed_detaill_rang_item);
            holder.rangText.setTypeface(scaleFont.getTypeface());
            holder.rangText.setTextSize(scaleFont.getPointSize());
            holder.rangText.setTextColor(0xFFFF8500);

            holder.upDown = convertView.findViewById(wind.adf.R.id.speed_news_image_item);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        if (data != null && data.size() > position) {
            DetaillListViewItem item = data.get(position);

            holder.timeText.setText(item.time);
            holder.rangText.setText(item.rang);
            // Rows without a rang, such as isBaseFx rows, hide that column entirely.
            holder.rangText.setVisibility(TextUtils.isEmpty(item.rang) ? View.GONE: View.VISIBLE); 

            holder.priceText.setText(item.price);
            holder.priceText.setTextColor(CompareState.getColor(item.priceUpDown));

            // updown true shows the green down arrow; false shows the red up arrow.
            holder.upDown.setImageResource(item.updown ? wind.adf.R.drawable.speed_green_down
                    : wind.adf.R.drawable.speed_red_up);
            holder.upDown.setVisibility(isHiddImage ? View.GONE : View.VISIBLE);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.rangText.getLayoutParams();
            // The margin is 30 with the icon shown, leaving room for it, and 6 when the icon is
            // hidden.
            if (isHiddImage) {
                params.rightMargin = 6;
            } else {
                params.rightMargin = 30;
            }
        }
        return convertView;
    }

    class ViewHolder {
        public TextView timeText;

        public TextView priceText;

        public TextView rangText;

        public ImageView upDown;
    }

}
