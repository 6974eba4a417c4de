/*
 * Lays out stock trend views three to a row from a SelfStockTreeModel array. Only the array
 * overload of setDataList affects getCount and getView; both overloads size convertViews to their
 * input. getCount rounds up so a partial last row still appears. getView hides the middle and
 * right views when their slot falls past the array end.
 */
package wind.android.activity.optionalstock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import wind.adf.R;
import wind.android.activity.optionalstock.model.OptionalTrendLineModel;
import wind.android.activity.optionalstock.view.SimpleTrendView;
import wind.android.model.SelfStockTreeModel;

public class OptionalStockTrendAdapter extends BaseAdapter
{

    private LayoutInflater mInflater;
    private List<OptionalTrendLineModel> dataList;

    private SelfStockTreeModel[] models;
    private SimpleTrendView[] convertViews;

    public OptionalStockTrendAdapter(Context context){
        mInflater = LayoutInflater.from(context);
    }

    public List<OptionalTrendLineModel> getDataList() {
        return dataList;
    }

    public void setDataList(List<OptionalTrendLineModel> dataList) {
        this.dataList = dataList;
        // A null or empty list leaves the previous convertViews array in place.
        if(dataList != null && dataList.size() > 0){
            int length = dataList.size();
            convertViews = new SimpleTrendView[length];
        }
    }

    public void setDataList(SelfStockTreeModel[] models_) {
        models = models_;
        if(models != null && models.length > 0){
            int length = models.length;
            convertViews = new SimpleTrendView[length];
        }
    }

    @Override
    public int getCount() {
        // three stocks per row
        int count = 0;
        if(models != null && models.length > 0){
            int size = models.length;
            // Ceiling division: 7 models give 7/3 = 2 with remainder 1, so 3 rows; 6 models give
            // exactly 2.
            count = (size % 3 == 0) ? size/3 : size/3 + 1;
        }
        return count ;
    }

    @Override
    public Object getItem(int location) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        SelfStockTreeModel treeModel;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.optional_trendline_adapter, null);
            holder.speedViewL = convertView.findViewById(R.id.layout_line_trend1);
            holder.speedViewM = convertView.findViewById(R.id.layout_line_trend2);
            holder.speedViewR = convertView.findViewById(R.id.layout_line_trend3);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // models is non-null here because getCount returns 0 without it, so no rows are requested.
        int size = models.length;
        int realSize = size;
        // Row n covers models[3n] to models[3n+2]. For example, row 2 shows indices 6, 7 and 8.
        // Slots past the array end are hidden.
        int pos = 3*position;
        // For any valid row, pos is below the size, since rows stop at the ceiling of size/3. The
        // left view is therefore always filled and never hidden.
        if(pos < realSize){
            treeModel = models[pos];
            holder.speedViewL.setStock(treeModel);
        }

        if(pos + 1 < realSize){
            treeModel = models[pos+1];
            holder.speedViewM.setStock(treeModel);
            holder.speedViewM.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the slot's space so the remaining views keep their columns, and the
            // VISIBLE calls above restore a slot hidden on a recycled row.
            holder.speedViewM.setVisibility(View.INVISIBLE);
        }

        if(pos + 2 < realSize){
            treeModel = models[pos+2];
            holder.speedViewR.setStock(treeModel);
            holder.speedViewR.setVisibility(View.VISIBLE);
        } else {
            holder.speedViewR.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    public final class ViewHolder {
        public SimpleTrendView speedViewL;
        public SimpleTrendView speedViewM;
        public SimpleTrendView speedViewR;
    }
}
