/*
 * Inflates a layout with three tappable rows, sets their labels, and turns a tap on any row into a
 * callback carrying one of the three REPORT_TYPE constants. Every click first hides the main
 * controller's sidebar popup, then, if a callback was supplied, reports which row was tapped.
 */
package wind.android.activity.research;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import wind.adf.R;
import wind.app.WiAndroidAppDelegate;

public class ReportSortView extends LinearLayout implements View.OnClickListener {
	private RelativeLayout roundClass;
	private RelativeLayout roundTrade;
	private RelativeLayout roundSource;

	private TextView classLabel;
	private TextView tradeLabel;
	private TextView sourceLabel;

	/**
	 * Receives the chosen sort type; it may be null, in which case a tap only hides the sidebar
	 * popup.
	 */
	private IReportSortClick l;

	public static final int REPORT_TYPE_CLASS = 0; // 类别
	public static final int REPORT_TYPE_TRADE = 1; // 行业
	public static final int REPORT_TYPE_SOURCE = 2; // 来源

	public interface IReportSortClick {
		public void onSortTypeClick(int type);
	}

	public ReportSortView(Context context, IReportSortClick l) {
		super(context);
		this.l = l;

		LayoutInflater.from(context).inflate(R.layout.research_report_sort, this);

		roundClass = findViewById(R.id.research_report_sort_round_class);
		classLabel = findViewById(R.id.research_report_class_label);

		roundTrade = findViewById(R.id.research_report_sort_round_trade);
		tradeLabel = findViewById(R.id.research_report_trade_label);

		roundSource = findViewById(R.id.research_report_sort_round_source);
		sourceLabel = findViewById(R.id.research_report_source_label);

		// This must run after the lookups above, because it writes to the labels and rows they
		// fetched.
		initRoundList();
	}

	private void initRoundList() {
		classLabel.setText("按类别");
		roundClass.setOnClickListener(this);

		tradeLabel.setText("按行业");
		roundTrade.setOnClickListener(this);

		sourceLabel.setText("按来源");
		roundSource.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The popup is hidden even when no callback is set or the clicked view matches none of the
		// three rows.
		WiAndroidAppDelegate.getMainController().sidebarView.hidePopWindow();
		if (l != null) {
			if (v.equals(roundClass)) {
				l.onSortTypeClick(REPORT_TYPE_CLASS);
			} else if (v.equals(roundTrade)) {
				l.onSortTypeClick(REPORT_TYPE_TRADE);
			} else if (v.equals(roundSource)) {
				l.onSortTypeClick(REPORT_TYPE_SOURCE);
			}
		}
	}
}
