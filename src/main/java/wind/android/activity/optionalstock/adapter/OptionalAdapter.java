/*
 * Adapts a stock quote table for a list view. Each row is inflated once, cached in a ViewHolder,
 * and filled from the history model at its position. When no model exists there, the row shows the
 * entry from the plain code list with "--" placeholders. setData supplies the codes and the row
 * count, and setHistoryData supplies the models; neither refreshes the list, so the caller
 * notifies the adapter afterwards. Each row copies the horizontal scroll offset of titleView so
 * the wide columns line up with the header, and prePosition marks one row for highlighting.
 * Default text colors are stashed in each value view's tag so recycled rows can drop model colors.
 */
package wind.android.activity.optionalstock.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import wind.adf.R;
import wind.android.activity.optionalstock.model.OptionalStockHistoryModel;
import wind.android.activity.optionalstock.view.OptionalStockSpeedView;
import wind.android.util.HDSession;

public class OptionalAdapter extends BaseAdapter implements View.OnClickListener
{

    /**
     * Header row whose horizontal scroll offset every row copies in getView; while it is null, no
     * syncing takes place.
     */
    public View titleView;

    private LayoutInflater mInflater;
    private OptionalStockSpeedView speedView;
    private boolean init = true;
    /**
     * Row count reported by getCount, set by the constructor and by setData. It does not follow
     * historyData's size, so with 10 codes and 4 models, rows 4 to 9 show placeholders.
     */
    private int dataCount;
    /**
     * The adapter's own list: setData copies the elements in, so later changes to the caller's
     * list do not reach the adapter.
     */
    private List<String> dataList = new ArrayList<String>();
    /**
     * Position of the highlighted row; -1 matches no position, so nothing is highlighted until a
     * caller sets it.
     */
    public int prePosition = -1;
    public View preView;

    private ArrayList<OptionalStockHistoryModel> historyData;

    public OptionalAdapter(Context context, int dataCount) {
        mInflater = LayoutInflater.from(context);
        this.dataCount = dataCount;

    }

    public OptionalStockSpeedView getSpeedView() {
        return speedView;
    }

    public void setSpeedView(OptionalStockSpeedView speedView) {
        this.speedView = speedView;
    }

    public void setInit(boolean init_){
    }

    /**
     * Replaces the code list and the row count. The argument must be non-null, since its elements
     * are added and its size is read.
     */
    public void setData(List<String> dataList_){
        if(dataList != null && dataList.size() > 0){
            dataList.clear();
        }
        dataList.addAll(dataList_);
        dataCount = dataList_.size();
    }

    public void setHistoryData(ArrayList<OptionalStockHistoryModel> models){
        historyData = models;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public int getCount() {
        return dataCount;
    }

    @Override
    public Object getItem(int location) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds or reuses a row, fills it from the model or from placeholders, aligns its scroll with
     * the header and sets its highlight background. Both fill branches rewrite the text of all
     * sixteen value views, so no text from a recycled row's earlier position stays visible.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        System.out.println("position>"+position);

        final OptionalStockHistoryModel model;
        // A position past the end of historyData, or no historyData at all, yields a null model
        // and takes the placeholder branch below.
        if(historyData == null || position >= historyData.size()){
            model = null;
        }else{
            model = historyData.get(position);
        }

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.optionalitemview, null);

            holder.outLayout = convertView.findViewById(R.id.out_layout);
            holder.linearLayout = convertView.findViewById(R.id.optionalMainView);
            holder.stockName = convertView.findViewById(R.id.stock_name);
            holder.windCode = convertView.findViewById(R.id.wind_code);
            holder.newPrice = convertView.findViewById(R.id.new_price);
            holder.changeRange = convertView.findViewById(R.id.change_range);
            holder.change = convertView.findViewById(R.id.change);
            holder.volume = convertView.findViewById(R.id.volume);
            holder.totalAmount = convertView.findViewById(R.id.total_amount);
            holder.liangBi = convertView.findViewById(R.id.liangbi);
            holder.changeHandRate = convertView.findViewById(R.id.changehandrate);
            holder.pee = convertView.findViewById(R.id.pee);
            holder.prevClose = convertView.findViewById(R.id.prev_close);
            holder.openPrice = convertView.findViewById(R.id.open_price);
            holder.todayHig = convertView.findViewById(R.id.today_hig);
            holder.todayLow = convertView.findViewById(R.id.today_low);
            holder.change5Days = convertView.findViewById(R.id.change5days);
            holder.changeYearBegin = convertView.findViewById(R.id.change_year_begin);
            // Runs once per inflated row, before any model color is applied, so each tag holds the
            // layout's original ColorStateList. The holder goes on the row's root view, so these
            // per-view tags do not clash with it.
            keepDefaultColor(holder.newPrice, holder.changeRange, holder.change, holder.change5Days,
                    holder.todayHig, holder.todayLow, holder.openPrice, holder.changeYearBegin);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The row's view id becomes its position, so code holding the row view can read which row
        // it shows.
        convertView.setId(position);

        // init is true from construction and nothing shown here changes it, so the model branch
        // runs whenever a model exists.
        if (init && model != null) {

            if(model.a != null && !model.a.equals("")){
                holder.windCode.setText(model.a);
            }else{
                holder.windCode.setText("--");
            }

            if(model.b != null && !model.b.equals("")){
                holder.stockName.setText(model.b);
            }else{
                holder.stockName.setText("--");
            }

            // The model's int colors replace the views' ColorStateList, which is why
            // restoreDefaultColor is needed when this row is later reused without a model.
            holder.newPrice.setText(model.d);
            holder.newPrice.setTextColor(model.n);

            holder.changeRange.setText(model.f);
            holder.changeRange.setTextColor(model.p);

            holder.change.setText(model.e);
            holder.change.setTextColor(model.o);

            holder.prevClose.setText(model.l);

            holder.volume.setText(model.g);
            holder.volume.setTextColor(0xffd9a300);

            holder.totalAmount.setText(model.h);
            holder.totalAmount.setTextColor(0xffd9a300);

            holder.liangBi.setText(model.u);
            holder.changeHandRate.setText(model.v);
            holder.pee.setText(model.w);
            holder.change5Days.setText(model.x);
            holder.change5Days.setTextColor(model.y);

            holder.todayHig.setText(model.j);
            holder.todayHig.setTextColor(model.r);

            holder.todayLow.setText(model.k);
            holder.todayLow.setTextColor(model.s);

            holder.openPrice.setText(model.i);
            holder.openPrice.setTextColor(model.q);

            holder.changeYearBegin.setText(model.m);
            holder.changeYearBegin.setTextColor(model.t);

        }else{
            // Puts back the colors stashed at inflation, undoing any model color left from the
            // row's earlier position.
            restoreDefaultColor(holder.newPrice, holder.changeRange, holder.change, holder.change5Days,
                    holder.todayHig, holder.todayLow, holder.openPrice, holder.changeYearBegin);
            if(holder.stockName != null){
                holder.stockName.setText("--");
            }

            // The code list may be shorter than the row count, for example when the constructor's
            // count is used before setData, so out-of-range rows show "--".
            if(dataList != null && position < dataList.size()){
                holder.windCode.setText(dataList.get(position));
            }else{
                holder.windCode.setText("--");
            }

            if(holder.newPrice != null){
                holder.newPrice.setText("--");
            }

            if(holder.changeRange != null){
                holder.changeRange.setText("--");
            }

            if(holder.change != null){
                holder.change.setText("--");
            }

            if(holder.prevClose != null){
                holder.prevClose.setText("--");
            }

            if(holder.volume != null){
                holder.volume.setText("--");
            }

            if(holder.totalAmount != null){
                holder.totalAmount.setText("--");
            }

            if(holder.liangBi != null){
                holder.liangBi.setText("--");
            }

            if(holder.changeHandRate != null){
                holder.changeHandRate.setText("--");
            }

            if(holder.pee != null){
                holder.pee.setText("--");
            }

            if(holder.change5Days != null){
                holder.change5Days.setText("--");
            }

            if(holder.todayHig != null){
                holder.todayHig.setText("--");
            }

            if(holder.todayLow != null){
                holder.todayLow.setText("--");
            }

            if(holder.openPrice != null){
                holder.openPrice.setText("--");
            }

            if(holder.changeYearBegin != null){
                holder.changeYearBegin.setText("--");
            }
        }

        holder.itemIndex = position;

        // keep the row's horizontal scroll in sync with the title row
        if (titleView != null) {
            int scroolX = titleView.getScrollX();
            // Reused rows may still carry another offset; scrolling only on a difference avoids a
            // needless scrollTo.
            if (holder.linearLayout.getScrollX() != scroolX) {
                holder.linearLayout.scrollTo(scroolX, 0);
            }
        }

        // The row is highlighted only when it is the selected position and the session setting
        // allows it. Every other row gets a transparent background, so a recycled row cannot keep
        // an old highlight.
        if(prePosition == position && HDSession.getInstance().isShowCurrentSelect()){
            holder.outLayout.setBackgroundResource(R.drawable.listview_selector);
        }else{
            holder.outLayout.setBackgroundResource(R.drawable.transparent);
        }

        return convertView;
    }

    public final class ViewHolder {

        public LinearLayout linearLayout;
        public LinearLayout outLayout;
        public TextView windCode,changeRange,newPrice, change, volume, totalAmount, stockName, liangBi, changeHandRate,
                pee,prevClose,openPrice,todayHig,todayLow,change5Days,changeYearBegin;
        public int itemIndex;
        public float PREVSETTLE;
        public int secType;
    }

    private void initPreView(View v) {
    }

    /**
     * Stores each non-null view's current ColorStateList in that view's own tag, for
     * restoreDefaultColor to read back.
     */
    private void keepDefaultColor(TextView... views) {
        for (TextView v : views) {
            if (v != null) {
                v.setTag(v.getTextColors());
            }
        }
    }

    private void restoreDefaultColor(TextView... views) {
        for (TextView v : views) {
            if (v != null && v.getTag() instanceof ColorStateList) {
                v.setTextColor((ColorStateList) v.getTag());
            }
        }
    }

}
