/*
 * Supplies the drop-down rows for a login-name autocomplete field. mOriginalValues holds every
 * saved login. The filter copies it under mLock and publishes a case-insensitive prefix match,
 * capped at maxMatch, into mObjects, which the rows display. Each row's delete button removes its
 * login from both lists and from the database table. Changes report the count and row height to
 * the registered listener, which must be set before filtering or showing rows because it is called
 * without a null check.
 */
package wind.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import database.DBManager;

import java.util.ArrayList;
import java.util.List;

import wind.adf.R;
import wind.android.model.LoginUserInfoModel;

public class AutoCompleteLoginAdapter extends BaseAdapter implements Filterable {
	/**
	 * Last row view returned by getView, exposed through getConvertView.
	 */
	private View convertView;
    private List<LoginUserInfoModel> mObjects;
    /**
     * Guards mOriginalValues between the filter's worker-thread copy and deletions made from row
     * clicks.
     */
    private final Object mLock = new Object();
    private ArrayFilter mFilter;
    private ArrayList<LoginUserInfoModel> mOriginalValues;
    private OnLoginItemChangedListener itemChangedListener;
    private Context context;
    /**
     * Maximum number of prefix matches to publish; zero or less means no limit.
     */
    private int maxMatch = 3;

    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new ArrayFilter();
        }
        return mFilter;
    }
    
    public AutoCompleteLoginAdapter(Context context, ArrayList<LoginUserInfoModel> list,int maxMatch){
        this.context = context;
    	this.mOriginalValues = list;
        this.maxMatch = maxMatch;
    }

	@Override
	public int getCount() {
		// Zero until the filter publishes its first result, since mObjects starts null.
		return mObjects == null ? 0 : mObjects.size();
	}

	@Override
	public Object getItem(int position) {
		return mObjects == null ? null : mObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
    
    public View getConvertView(){
		return convertView;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AutoViewHolder holder;
		if(convertView == null){
			holder = new AutoViewHolder();
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.simple_list_item_for_login_autocomplete, null);
			holder.tv = convertView.findViewById(R.id.login_simple_item_0);
			holder.iv = convertView.findViewById(R.id.login_simple_item_1);
			convertView.setTag(holder);
			convertView.setBackgroundColor(Color.BLACK);
		}else{
			holder = (AutoViewHolder)convertView.getTag();
		}
		holder.model = mObjects.get(position);
		holder.tv.setText(holder.model.getA_loginUserName());
		// Delete button: removes the entry from the list and the stored logins
		holder.iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The row's position comes from the button's tag, which is set again on every
				// bind, so a recycled row deletes the item it currently shows.
				if(v.getTag() == null ||!(v.getTag() instanceof Integer))
					return;
				Integer index = (Integer)v.getTag();
				LoginUserInfoModel deleObj = mObjects.get(index);
				// intValue() selects remove-by-position; passing the Integer itself would remove
				// by object equality instead.
				mObjects.remove(index.intValue());
				synchronized (mLock) {
					mOriginalValues.remove(deleObj);
				}
				
				itemChangedListener.getItemsCount(mOriginalValues.size());
				
				DBManager.getInstance().deleteValue(deleObj,"_newLoginUserInfo");
				AutoCompleteLoginAdapter.this.notifyDataSetInvalidated();
			}
		});
		holder.iv.setTag(position);
		itemChangedListener.getItemHeight(convertView.getMeasuredHeight());
		this.convertView = convertView;
		return convertView;
	}
	
	public void setOnItemChangedListener(OnLoginItemChangedListener l){
		itemChangedListener = l;
	}
	
	public ArrayList<LoginUserInfoModel> getAllItems(){
		return mOriginalValues;
	}
	
	public interface OnLoginItemChangedListener{
		public void getItemsCount(int count);
		public void getItemHeight(int height);
	}
	
    private class ArrayFilter extends Filter {        
    	@Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            // An empty prefix returns a full copy of the saved logins, without the maxMatch cap.
            if (prefix == null || prefix.length() == 0) {
                synchronized (mLock) {
                    ArrayList<LoginUserInfoModel> list = new ArrayList<LoginUserInfoModel>(mOriginalValues);
                    results.values = list;
                    results.count = list.size();
                }
            } else {
                // Both sides are lowercased, so a prefix "Ab" matches a login "abc".
                String prefixString = prefix.toString().toLowerCase();

                final ArrayList<LoginUserInfoModel> values;
                synchronized (mLock) {
                    values = new ArrayList<LoginUserInfoModel>(mOriginalValues);
                }
                final int count = values.size();
                final ArrayList<LoginUserInfoModel> newValues = new ArrayList<LoginUserInfoModel>(count);
                for (int i = 0; i < count; i++) {
                    final String value = values.get(i).getA_loginUserName();
                    final String valueText = value.toLowerCase();
                    if (valueText.startsWith(prefixString)) {
                            newValues.add(values.get(i));
                    }
                    // With maxMatch 3 the loop stops as soon as a third match is added; maxMatch 0
                    // scans the whole list.
                    if(maxMatch > 0 &&
                    		newValues.size() > (maxMatch-1)){
                    	break;
                    }
                }
                
                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        @SuppressWarnings("unchecked")
		@Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
        	mObjects = (List<LoginUserInfoModel>) results.values;
        	// The count is reported before notifying, including zero when nothing matched.
        	itemChangedListener.getItemsCount((mObjects).size());
			if (results.count > 0){
				notifyDataSetChanged();
			}else{
				notifyDataSetInvalidated();
			}
				
        }
    }
    
	public class AutoViewHolder{
		TextView tv;
		TextView iv;
		public LoginUserInfoModel model;
	}

}
