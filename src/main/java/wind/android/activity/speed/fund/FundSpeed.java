/*
 * Inflates fund_tread into the given container and forwards data and progress calls to the
 * FundView found as the container's first child. Each call does nothing if no view was found.
 */
package wind.android.activity.speed.fund;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import wind.adf.R;
import wind.android.activity.speed.fund.model.TrendInfo;

public class FundSpeed {
	private ViewGroup viewParent;
	private String windCode;
	private FundView fundView;

	public FundSpeed(ViewGroup v) {
		this.viewParent = v;
		// The container's tag must be a String or null; any other type throws ClassCastException.
		windCode = (String) this.viewParent.getTag();
		initView();
	}

	private void initView() {
		LayoutInflater mLayoutInflater = (LayoutInflater) viewParent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// inflate with a root returns that root, so the container itself must be a LinearLayout.
		LinearLayout fundView = (LinearLayout) mLayoutInflater.inflate(R.layout.fund_tread, viewParent);
		if (fundView != null)
		{
			this.fundView = (FundView) fundView.getChildAt(0);
		}
	}
	
	public void setData(TrendInfo info){
		if (fundView != null)
		{
			fundView.setData(info);
		}
	}
	
	public void closeProgress(){
		if (fundView != null)
		{
			fundView.closeProgress();
		}
	}
	
	public void showProgress(){
		if (fundView != null)
		{
			fundView.showProgress();
		}
	}
}
