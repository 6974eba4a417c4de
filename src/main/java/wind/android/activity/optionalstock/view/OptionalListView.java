/*
 * Builds a vertical menu of the four layout choices (top/bottom, left/right, multi-dimensional,
 * list), leaving out the one whose tag is already set on the given ImageView. Thin two-tone lines
 * separate the rows. A tap closes the sidebar pop window, stores the new choice in the ImageView's
 * tag, swaps in its sidebar icon and reports it through FuncListener.typeBasic.
 */
package wind.android.activity.optionalstock.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ui.ViewSelector;

import util.StringUtils;

import wind.adf.R;
import wind.android.activity.optionalstock.listener.FuncListener;
import wind.app.WiAndroidAppDelegate;

public class OptionalListView extends LinearLayout implements View.OnClickListener{
	private ImageView imageView;
	private FuncListener listener;
	
	/**
	 * The ImageView is shared with the caller; its Integer tag (0-3) is read here to pick the row
	 * to drop and is rewritten on click. A null or non-Integer tag fails at the cast below.
	 */
	public OptionalListView(Context context,ImageView imageView,FuncListener listener) {
		super(context);
		this.listener = listener;
		this.imageView = imageView;
		setOrientation(LinearLayout.VERTICAL);
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		TextView topDown = new TextView(getContext());
		topDown.setText("上下视图");
		topDown.setTextSize(16);
		topDown.setTextColor(0xFFEEEEEE);
		Drawable tdDrawable = ViewSelector.newSelector(getContext(), R.drawable.menu_option_topb, R.drawable.menu_option_topb_click);
		tdDrawable.setBounds(0, 0, StringUtils.dipToPx(19f), StringUtils.dipToPx(16));
		topDown.setCompoundDrawablePadding(20);
		topDown.setCompoundDrawables(tdDrawable, null, null, null);
		topDown.setPadding(20, 0, 0, 0);
		
		TextView leftRight = new TextView(getContext());
		leftRight.setText("左右视图");
		leftRight.setTextSize(16);
		leftRight.setTextColor(0xFFEEEEEE);
		Drawable lrDrawable = ViewSelector.newSelector(getContext(), R.drawable.menu_option_leftr, R.drawable.menu_option_leftr_click);
		lrDrawable.setBounds(0, 0, StringUtils.dipToPx(19f), StringUtils.dipToPx(16));
		leftRight.setCompoundDrawablePadding(20);
		leftRight.setCompoundDrawables(lrDrawable, null, null, null);
		leftRight.setPadding(20, 0, 0, 0);
		
		TextView list = new TextView(getContext());
		list.setText("列表视图");
		list.setTextSize(16);
		list.setTextColor(0xFFEEEEEE);
		Drawable lDrawable = ViewSelector.newSelector(getContext(), R.drawable.menu_option_list, R.drawable.menu_option_list_click);
		lDrawable.setBounds(0, 0, StringUtils.dipToPx(19f), StringUtils.dipToPx(16));
		list.setCompoundDrawablePadding(20);
		list.setCompoundDrawables(lDrawable, null, null, null);
		list.setPadding(20, 0, 0, 0);
		
		TextView nine = new TextView(getContext());
		nine.setText("多维视图");
		nine.setTextSize(16);
		nine.setTextColor(0xFFEEEEEE);
		Drawable nDrawable = ViewSelector.newSelector(getContext(), R.drawable.menu_option_nine, R.drawable.menu_option_nine_click);
		nDrawable.setBounds(0, 0, StringUtils.dipToPx(19f), StringUtils.dipToPx(16));
		nine.setCompoundDrawablePadding(20);
		nine.setCompoundDrawables(nDrawable, null, null, null);
		nine.setPadding(20, 0, 0, 0);
		
		// Each row has a fixed height of 50 pixels; the same params object is used for all four
		// rows.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 50);
		params.gravity = Gravity.CENTER_VERTICAL;
		topDown.setGravity(Gravity.CENTER_VERTICAL);
		leftRight.setGravity(Gravity.CENTER_VERTICAL);
		list.setGravity(Gravity.CENTER_VERTICAL);
		nine.setGravity(Gravity.CENTER_VERTICAL);
		
		topDown.setOnClickListener(this);
		leftRight.setOnClickListener(this);
		list.setOnClickListener(this);
		nine.setOnClickListener(this);
		
		// The tags are the layout ids passed to typeBasic. Tag 2 is "nine" and tag 3 is "list",
		// which matches their add order below, not the order in which they were built.
		topDown.setTag(0);
		leftRight.setTag(1);
		nine.setTag(2);
		list.setTag(3);
		
		topDown.setBackgroundDrawable(ViewSelector.newSelector(getContext(), R.drawable.transparent, R.drawable.selectcolor));
		leftRight.setBackgroundDrawable(ViewSelector.newSelector(getContext(), R.drawable.transparent, R.drawable.selectcolor));
		nine.setBackgroundDrawable(ViewSelector.newSelector(getContext(), R.drawable.transparent, R.drawable.selectcolor));
		list.setBackgroundDrawable(ViewSelector.newSelector(getContext(), R.drawable.transparent, R.drawable.selectcolor));
		
		// Rows are added in tag order, so a tag value is also the row's index just before removal.
		addView(topDown,params);
		addView(leftRight,params);
		addView(nine,params);
		addView(list,params);
		
		// 去掉当前已选中的视图项
		int tag = (Integer) imageView.getTag();
		// Example: tag 1 removes leftRight, leaving topDown, nine and list at indices 0-2. A tag
		// outside 0-3 keeps all four rows.
		switch (tag) {
		case 0:
			this.removeViewAt(0);
			break;
		case 1:
			this.removeViewAt(1);
			break;
		case 2:
			this.removeViewAt(2);
			break;
		case 3:
			this.removeViewAt(3);
			break;

		default:
			break;
		}
		
		// One params object is shared by all six lines: 1 pixel high with 10-pixel side margins.
		LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
		lineParams.leftMargin = 10;
		lineParams.rightMargin = 10;
		LinearLayout line = new LinearLayout(getContext());
		line.setBackgroundColor(0xFF000000);
		line.setLayoutParams(lineParams);
		// With three rows [a, b, c], inserting at 1 and 2 gives [a, black, grey, b, c]; the next
		// pair at 4 and 5 lands between b and c, and the pair at 7 and 8 goes after c. With four
		// rows, that last pair falls between the third and fourth rows.
		this.addView(line,1);
		LinearLayout line1 = new LinearLayout(getContext());
		line1.setBackgroundColor(0xFF454545);
		line1.setLayoutParams(lineParams);
		this.addView(line1,2);
		LinearLayout line2 = new LinearLayout(getContext());
		line2.setBackgroundColor(0xFF000000);
		line2.setLayoutParams(lineParams);
		this.addView(line2,4);
		LinearLayout line3 = new LinearLayout(getContext());
		line3.setBackgroundColor(0xFF454545);
		line3.setLayoutParams(lineParams);
		this.addView(line3,5);
		LinearLayout line4 = new LinearLayout(getContext());
		line4.setBackgroundColor(0xFF000000);
		line4.setLayoutParams(lineParams);
		this.addView(line4,7);
		LinearLayout line5 = new LinearLayout(getContext());
		line5.setBackgroundColor(0xFF454545);
		line5.setLayoutParams(lineParams);
		this.addView(line5,8);
	}

	@Override
	public void onClick(View v) {
		if(listener != null){
			int tag = (Integer) v.getTag();
			WiAndroidAppDelegate.getMainController().sidebarView.hidePopWindow();
			// The tag is written back first, so a menu built later from the same ImageView leaves
			// out this new choice.
			imageView.setTag(tag);
			switch (tag) {
			case 0:
				imageView.setBackgroundDrawable(ViewSelector.newSelector(getContext(), R.drawable.sidebar_option_topb, R.drawable.sidebar_option_topb_click));
				break;
			case 1:
				imageView.setBackgroundDrawable(ViewSelector.newSelector(getContext(), R.drawable.sidebar_option_leftr, R.drawable.sidebar_option_leftr_click));
				break;
			case 2:
				imageView.setBackgroundDrawable(ViewSelector.newSelector(getContext(), R.drawable.sidebar_option_nine, R.drawable.sidebar_option_nine_click));
				break;
			case 3:
				imageView.setBackgroundDrawable(ViewSelector.newSelector(getContext(), R.drawable.sidebar_option_list, R.drawable.sidebar_option_list_click));
				break;

			default:
				break;
			}
			listener.typeBasic(tag);
		}
	}

}
