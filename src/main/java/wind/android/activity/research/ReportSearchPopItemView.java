/*
 * One row of the search pop-up: a LinearLayout that inflates the item layout into itself and holds
 * three option labels that ReportSearchPopView fills in.
 */
package wind.android.activity.research;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import wind.adf.R;

public class ReportSearchPopItemView extends LinearLayout{

	public ReportSearchPopItemView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.report_search_pop_view_item, this);
	}
}
