/*
 * Declares the pinned-header adapter contract and gives the height and layout of the group section
 * headers.
 */
package ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

import util.StringUtils;

import wind.adf.R;

/**
 * An expandable list whose group headers use the section layout (header_text, arrow_up,
 * arrow_down).
 */
public class UIExpandableListView extends ExpandableListView {

	public interface UIExpandableListViewAdapter {
		void configurePinnedHeader(View header, int groupPosition, int childPosition, int alpha);

		int getPinnedHeaderState(int groupPosition, int childPosition);
	}

	public UIExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int getSectionHeight() {
		// 40 dp converted to pixels for the current screen.
		return StringUtils.dipToPx(40);
	}

	public int getSectionLayoutID() {
		return R.layout.expandable_section;
	}
}
