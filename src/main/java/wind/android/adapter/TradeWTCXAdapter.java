/*
 * Shows a list row for each TagAns_Fun1024 record in the array passed to setWTCXArray. getView
 * inflates a new row layout for every position and fills six text fields: the name and remark are
 * GBK-decoded byte arrays, the time goes through CommonFunc, and the volumes and price are printed
 * as numbers.
 */
package wind.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.hh.trade.data.TagAns_Fun1024;

import datamodel.network.CommonFunc;

import java.io.UnsupportedEncodingException;

import wind.adf.R;

public class TradeWTCXAdapter extends BaseAdapter
{
    private TagAns_Fun1024[] objs; //objs为要显示的对象列表
    
    /**
     * The array is held by reference, not copied, so later changes to its elements show up when
     * rows are next drawn.
     */
    public void setWTCXArray(TagAns_Fun1024[] objArray)
    {
        objs = objArray;
    }
    
    @Override
    public int getCount()
    {
        // A null array counts as zero rows, so the list stays empty until an array is set.
        return objs == null ? 0 : objs.length;
    }

    @Override
    public Object getItem(int position)
    {
        // Every position gives a null item and id 0, so callers can reach a row's data only
        // through getView.
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.trade_wtcx_adapter, null);        
        TextView vname= v.findViewById(R.id.trade_wtcx_name);
        TextView vtime= v.findViewById(R.id.trade_wtcx_time);
        TextView vdirection= v.findViewById(R.id.trade_wtcx_direction);
        TextView vamount = v.findViewById(R.id.trade_wtcx_amount);
        TextView vprice = v.findViewById(R.id.trade_wtcx_price);
        TextView vcj = v.findViewById(R.id.trade_wtcx_cj);
        TagAns_Fun1024 model = objs[position];
        try
        {
        	// trim also drops NUL characters, because it removes every char up to U+0020, so
        	// fixed-size padded name fields print without padding.
        	String name = new String(model.chStockName, "GBK").trim();
        	vname.setText(name);
        	vtime.setText(CommonFunc.fixTimeWithSecond(model.nOrderTime));
        	String wt = new String(model.chRemark, "GBK").trim();
        	vdirection.setText(wt);
        	vamount.setText("" + model.nOrderVolume);
        	vprice.setText("" + model.nOrderPrice);
        	vcj.setText("" + model.nMadeVolume);
        }
        catch (UnsupportedEncodingException e)
        {
            // If decoding fails, the row is still returned, with only the fields set before the
            // failure filled in.
            e.printStackTrace();
        }
        return v;
    }
}
