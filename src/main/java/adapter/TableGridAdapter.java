/*
 * Renders each entry of a list of lists as one grid item. Index 0 is the title, and indexes 1 to
 * 12 form six label/value pairs shown in fixed TextViews. getView inflates or reuses the item
 * layout, caches its 13 TextViews in a ViewHolder tag, and hides any pair whose value is an empty
 * string. Each entry must hold at least 13 elements, with a String at every index.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import wind.adf.R;

public class TableGridAdapter extends BaseAdapter {

    /**
     * Each inner list is one item. Its elements are cast to String at bind time, so a non-String
     * value throws ClassCastException there.
     */
    private ArrayList<ArrayList<Object>> data;
    private LayoutInflater mInflater;

    /**
     * 自定义的仿tableview的适配器
     * 
     * @param context 上下文对象
     * @param dataString 表格数据
     */
    public TableGridAdapter(Context context, ArrayList<ArrayList<Object>> dataString) {
        mInflater = LayoutInflater.from(context);
        // 初始化数据
        this.data = dataString;
    }

    public void setData(ArrayList<ArrayList<Object>> listData) {
        this.data = listData;
    }

    public int getCount() {
        // data must not be null; the count is read directly from it, so a null list passed to
        // setData or the constructor throws here.
        return this.data.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new item is inflated without a parent and its 13 views are cached in the tag. A
        // recycled item reuses the holder from its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // 初始化页面布局
            convertView = mInflater.inflate(R.layout.table_grid_item, null);
            // 初始化视图控件
            viewHolder.title = convertView.findViewById(R.id.title);
            viewHolder.tv21 = convertView.findViewById(R.id.field21);
            viewHolder.tv22 = convertView.findViewById(R.id.field22);
            viewHolder.tv23 = convertView.findViewById(R.id.field23);
            viewHolder.tv24 = convertView.findViewById(R.id.field24);
            viewHolder.tv31 = convertView.findViewById(R.id.field31);
            viewHolder.tv32 = convertView.findViewById(R.id.field32);
            viewHolder.tv33 = convertView.findViewById(R.id.field33);
            viewHolder.tv34 = convertView.findViewById(R.id.field34);
            viewHolder.tv41 = convertView.findViewById(R.id.field41);
            viewHolder.tv42 = convertView.findViewById(R.id.field42);
            viewHolder.tv43 = convertView.findViewById(R.id.field43);
            viewHolder.tv44 = convertView.findViewById(R.id.field44);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Visibility is set in both branches of every pair, so a recycled view never keeps a pair
        // shown or hidden from the item it displayed before.
        viewHolder.title.setText((String) data.get(position).get(0));
        // A pair is shown only when its value at the even index is non-empty; the label at the odd
        // index is not checked. For example, entry[1]="A" with entry[2]="" hides tv21 and tv22. A
        // null value throws NullPointerException here.
        if ( !((String) data.get(position).get(2)).equals("")) {
            viewHolder.tv21.setVisibility(View.VISIBLE);
            viewHolder.tv22.setVisibility(View.VISIBLE);
            viewHolder.tv21.setText((String) data.get(position).get(1));
            viewHolder.tv22.setText((String) data.get(position).get(2));
        } else {
            viewHolder.tv21.setVisibility(View.GONE);
            viewHolder.tv22.setVisibility(View.GONE);
        }
        // The same rule applies to indexes 3 and 4 in tv23 and tv24, and the later pairs follow
        // with 5-6, 7-8, 9-10 and 11-12.
        if ( !((String) data.get(position).get(4)).equals("")) {
            viewHolder.tv23.setVisibility(View.VISIBLE);
            viewHolder.tv24.setVisibility(View.VISIBLE);
            viewHolder.tv23.setText((String) data.get(position).get(3));
            viewHolder.tv24.setText((String) data.get(position).get(4));
        } else {
            viewHolder.tv23.setVisibility(View.GONE);
            viewHolder.tv24.setVisibility(View.GONE);
        }
        if ( !((String) data.get(position).get(6)).equals("")) {
            viewHolder.tv31.setVisibility(View.VISIBLE);
            viewHolder.tv32.setVisibility(View.VISIBLE);
            viewHolder.tv31.setText((String) data.get(position).get(5));
            viewHolder.tv32.setText((String) data.get(position).get(6));
        } else {
            viewHolder.tv31.setVisibility(View.GONE);
            viewHolder.tv32.setVisibility(View.GONE);
        }
        if ( !((String) data.get(position).get(8)).equals("")) {
            viewHolder.tv33.setVisibility(View.VISIBLE);
            viewHolder.tv34.setVisibility(View.VISIBLE);
            viewHolder.tv33.setText((String) data.get(position).get(7));
            viewHolder.tv34.setText((String) data.get(position).get(8));
        } else {
            viewHolder.tv33.setVisibility(View.GONE);
            viewHolder.tv34.setVisibility(View.GONE);
        }
        if ( !((String) data.get(position).get(10)).equals("")) {
            viewHolder.tv41.setVisibility(View.VISIBLE);
            viewHolder.tv42.setVisibility(View.VISIBLE);
            viewHolder.tv41.setText((String) data.get(position).get(9));
            viewHolder.tv42.setText((String) data.get(position).get(10));
        } else {
            viewHolder.tv41.setVisibility(View.GONE);
            viewHolder.tv42.setVisibility(View.GONE);
        }
        if ( !((String) data.get(position).get(12)).equals("")) {
            viewHolder.tv43.setVisibility(View.VISIBLE);
            viewHolder.tv44.setVisibility(View.VISIBLE);
            viewHolder.tv43.setText((String) data.get(position).get(11));
            viewHolder.tv44.setText((String) data.get(position).get(12));
        } else {
            viewHolder.tv43.setVisibility(View.GONE);
            viewHolder.tv44.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds the title and the six pairs. The digits in each field name match the layout ids, so
     * tv21 is bound to field21.
     */
    public final class ViewHolder {
        private TextView title;
        private TextView tv21;
        private TextView tv22;
        private TextView tv23;
        private TextView tv24;
        private TextView tv31;
        private TextView tv32;
        private TextView tv33;
        private TextView tv34;
        private TextView tv41;
        private TextView tv42;
        private TextView tv43;
        private TextView tv44;
    }

}
