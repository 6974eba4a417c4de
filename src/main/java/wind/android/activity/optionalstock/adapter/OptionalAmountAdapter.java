/*
 * Fills a holdings list where each row shows a stock's name, market value, gain, today's change,
 * input price and held amount from a GainInfoHistoryModel. getView inflates or reuses a row,
 * caches its views in an AmountHolder and fills it. setCellData formats the three value cells and
 * is shared with refreshHolder, which lets a caller update those cells on a visible row without
 * rebuilding it. Across the numeric fields, zero is shown as "--" in white, and gain and change
 * are colored by sign using the skin's up and down colors.
 */
package wind.android.activity.optionalstock.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import datamodel.network.CommonFunc;

import java.util.List;

import wind.adf.R;
import wind.android.activity.optionalstock.model.GainInfoHistoryModel;
import wind.android.tools.Skin;
import wind.android.tools.Tool;

public class OptionalAmountAdapter extends BaseAdapter
{

    /**
     * The caller's list, kept by reference; null counts as empty in getCount.
     */
    private List<GainInfoHistoryModel> data;

    public View titleView;
    /**
     * Read from Skin once when the adapter is built, so a later skin change is not picked up by
     * this instance.
     */
    public final int RED_COLOR = Skin.up_Color.getColor();
    public final int GREEN_COLOR = Skin.down_Color.getColor();

    private LayoutInflater mInflater;

    public OptionalAmountAdapter(Context context){
        mInflater = LayoutInflater.from(context);
    }

    public void setDataSource(List<GainInfoHistoryModel> data_){
        data = data_;
    }

    @Override
    public int getCount() {
        return data == null ? 0:data.size();
    }

    @Override
    public Object getItem(int location) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final AmountHolder holder;
        GainInfoHistoryModel model;
        if(data == null || position >= data.size()){
            model = null;
        }else{
            model = data.get(position);
        }

        if (convertView == null) {
            holder = new AmountHolder();

            convertView = mInflater.inflate(R.layout.optional_info_item, null);
            holder.marketValue = convertView.findViewById(R.id.market_value);
            holder.stockName = convertView.findViewById(R.id.stock_name);
            holder.gainInfo = convertView.findViewById(R.id.gain_info);
            holder.changeRange = convertView.findViewById(R.id.change_range);
            holder.price = convertView.findViewById(R.id.price);
            holder.holdAmount = convertView.findViewById(R.id.hold_amount);

            convertView.setTag(holder);
        } else {
            holder = (AmountHolder) convertView.getTag();
        }

        if (model != null) {

            holder.windcode = model.a;

            holder.stockName.setText(TextUtils.isEmpty(model.b) ? "--" : model.b);
            setCellData(holder, model);

            // A zero input price is treated as not entered and shown as "--"; otherwise the number
            // is concatenated without formatting.
            if (model.stock_inputPrice == 0) {
                holder.price.setTextColor(Color.WHITE);
                holder.price.setText("--");
            }else{
                holder.price.setTextColor(Color.WHITE);
                holder.price.setText(""+model.stock_inputPrice);
            }

            // The zero test uses the numeric amount, but a nonzero amount displays the text held
            // in j.
            if (model.stock_holdAmount == 0) {
                holder.holdAmount.setTextColor(Color.WHITE);
                holder.holdAmount.setText("--");
            } else {
                holder.holdAmount.setTextColor(Color.WHITE);
                holder.holdAmount.setText(model.j);
            }

        }

        holder.itemIndex = position;
        convertView.setId(position);

        return convertView;
    }

    private void setCellData(AmountHolder holder, GainInfoHistoryModel model){
        if (model.stock_marketValue == 0) {
            holder.marketValue.setText("--");
        } else {
            holder.marketValue.setText(CommonFunc.fixTextWithMark(model.stock_marketValue,2));
        }

        if (model.stock_gainValue == 0) {
            holder.gainInfo.setTextColor(Color.WHITE);
            holder.gainInfo.setText("--");
        }else{
            // A positive gain takes the up color and a negative one the down color; zero never
            // reaches here because of the check above.
            holder.gainInfo.setTextColor(model.stock_gainValue > 0 ? RED_COLOR :GREEN_COLOR);
            holder.gainInfo.setText(CommonFunc.fixTextWithMark(model.stock_gainValue,2));
        }

        if (model.stock_todayRange == 0) {
            holder.changeRange.setTextColor(Color.WHITE);
            holder.changeRange.setText("--");
        } else {
            // A positive change gets an explicit "+" before the rounded number, while a negative
            // one gets no added prefix; both end with "%".
            if (model.stock_todayRange > 0) {
                holder.changeRange.setTextColor(RED_COLOR);
                holder.changeRange.setText("+" + Tool.numberRound(model.stock_todayRange, 2) + "%");
            } else {
                holder.changeRange.setTextColor(GREEN_COLOR);
                holder.changeRange.setText(Tool.numberRound(model.stock_todayRange, 2) + "%");
            }
        }
    }

    /**
     * Bounds check: with 3 items, positions 0 to 2 pass (3 >= position+1) and position 3 is
     * ignored.
     */
    public void refreshHolder(AmountHolder holder, int position){

        if(data != null && data.size() >= (position+1)){
            setCellData(holder,data.get(position));
        }
    }

    public final class AmountHolder {

        public String windcode;
        public TextView marketValue,stockName, changeRange, gainInfo, price,holdAmount;
        public int itemIndex;
        public int secType;
    }

}
