/*
 * Builds a vertical popup listing the big, medium and small font options, tagged 0, 1 and 2. The
 * caller's ImageView carries the current type in its tag. The constructor removes that option so
 * only the other two show, then interleaves separator lines. A click hides the sidebar popup,
 * writes the new type back into the ImageView's tag, swaps its icon, and reports the type to the
 * listener.
 */
package wind.android.activity.news;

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
import wind.app.WiAndroidAppDelegate;

public class NewsFontListView extends LinearLayout implements View.OnClickListener {
	/**
	 * Receives 0 for big, 1 for medium and 2 for small, matching the row tags.
	 */
	public interface NewsFontListener {

		/**
		 * 选择了字体
		 * 
		 * @param fontType
		 *            0 1 2
		 */
		void onNewsFont(int fontType);
	}

	private NewsFontListener listener;
	private ImageView imageView;

	/**
	 * The ImageView's tag must already hold an Integer; a null tag makes the unboxing in the
	 * switch below throw NullPointerException.
	 */
	public NewsFontListView(Context context, ImageView imageView,
			NewsFontListener listener) {
		super(context);
		this.listener = listener;
		this.imageView = imageView;
		this.setOrientation(VERTICAL);
		this.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));

		TextView newsFont0 = new TextView(getContext());
		newsFont0.setText("大号字体");
		newsFont0.setTextSize(16);
		newsFont0.setTextColor(0xffeeeeee);

		Drawable newsFont0Drawable = ViewSelector.newSelector(getContext(),
				R.drawable.menu_news_font_big,
				R.drawable.menu_news_font_big_click);
		// setCompoundDrawables draws with the drawable's current bounds, so without this 19 by 16
		// dip box the icon would not show.
		newsFont0Drawable.setBounds(0, 0, StringUtils.dipToPx(19),
				StringUtils.dipToPx(16));
		newsFont0.setCompoundDrawablePadding(20);
		newsFont0.setCompoundDrawables(newsFont0Drawable, null, null, null);
		newsFont0.setPadding(20, 0, 0, 0);

		TextView newsFont1 = new TextView(getContext());
		newsFont1.setText("中号字体");
		newsFont1.setTextSize(16);
		newsFont1.setTextColor(0xffeeeeee);

		Drawable newsFont1Drawable = ViewSelector.newSelector(getContext(),
				R.drawable.menu_news_font_normal,
				R.drawable.menu_news_font_normal_click);
		newsFont1Drawable.setBounds(0, 0, StringUtils.dipToPx(19),
				StringUtils.dipToPx(16));
		newsFont1.setCompoundDrawablePadding(20);
		newsFont1.setCompoundDrawables(newsFont1Drawable, null, null, null);
		newsFont1.setPadding(20, 0, 0, 0);

		TextView newsFont2 = new TextView(getContext());
		newsFont2.setText("小号字体");
		newsFont2.setTextSize(16);
		newsFont2.setTextColor(0xffeeeeee);

		Drawable newsFont2Drawable = ViewSelector.newSelector(getContext(),
				R.drawable.menu_news_font_small,
				R.drawable.menu_news_font_small_click);
		newsFont2Drawable.setBounds(0, 0, StringUtils.dipToPx(19),
				StringUtils.dipToPx(16));
		newsFont2.setCompoundDrawablePadding(20);
		newsFont2.setCompoundDrawables(newsFont2Drawable, null, null, null);
		newsFont2.setPadding(20, 0, 0, 0);

		// One params object is shared by all three rows: full width and a fixed 50 raw pixels
		// high, not dip.
		LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, (50));
		params0.gravity = Gravity.CENTER_VERTICAL;

		newsFont0.setGravity(Gravity.CENTER_VERTICAL);
		newsFont1.setGravity(Gravity.CENTER_VERTICAL);
		newsFont2.setGravity(Gravity.CENTER_VERTICAL);

		newsFont0.setOnClickListener(this);
		newsFont1.setOnClickListener(this);
		newsFont2.setOnClickListener(this);
		// These tags are the font types onClick reads back.
		newsFont0.setTag(0);
		newsFont1.setTag(1);
		newsFont2.setTag(2);

		newsFont0.setBackgroundDrawable(ViewSelector.newSelector(getContext(),
				R.drawable.transparent, R.drawable.selectcolor));
		newsFont1.setBackgroundDrawable(ViewSelector.newSelector(getContext(),
				R.drawable.transparent, R.drawable.selectcolor));
		newsFont2.setBackgroundDrawable(ViewSelector.newSelector(getContext(),
				R.drawable.transparent, R.drawable.selectcolor));

		addView(newsFont0, params0);
		addView(newsFont1, params0);
		addView(newsFont2, params0);

		// 不显示当前已选中的字体
		switch ((Integer) imageView.getTag()) {
		case 0:
			removeViewAt(0);
			break;
		case 1:
			removeViewAt(1);
			break;
		case 2:
			removeViewAt(2);
			break;
		}

		// Separators are 1 pixel high with 10-pixel side margins, and all four share this params
		// object.
		LayoutParams linearLayout_sepalineParams = new LayoutParams(
				LayoutParams.FILL_PARENT, 1);
		linearLayout_sepalineParams.leftMargin = 10;
		linearLayout_sepalineParams.rightMargin = 10;

		// With two rows left, inserting at 1 and 2 gives [row, black, gray, row], and inserting at
		// 4 and 5 appends after the last row. Each index is at most the child count at that
		// moment, so addView does not throw even when three rows remain.
		LinearLayout linearLayout_sepaline1 = new LinearLayout(getContext());
		linearLayout_sepaline1.setBackgroundColor(0xff000000);
		linearLayout_sepaline1.setLayoutParams(linearLayout_sepalineParams);
		addView(linearLayout_sepaline1, 1);

		LinearLayout linearLayout_sepaline2 = new LinearLayout(getContext());
		linearLayout_sepaline2.setBackgroundColor(0xff454545);
		linearLayout_sepaline2.setLayoutParams(linearLayout_sepalineParams);
		addView(linearLayout_sepaline2, 2);

		LinearLayout linearLayout_sepaline3 = new LinearLayout(getContext());
		linearLayout_sepaline3.setBackgroundColor(0xff000000);
		linearLayout_sepaline3.setLayoutParams(linearLayout_sepalineParams);
		addView(linearLayout_sepaline3, 4);

		LinearLayout linearLayout_sepaline4 = new LinearLayout(getContext());
		linearLayout_sepaline4.setBackgroundColor(0xff454545);
		linearLayout_sepaline4.setLayoutParams(linearLayout_sepalineParams);
		addView(linearLayout_sepaline4, 5);
	}

	@Override
	public void onClick(View v) {
		// Without a listener a click does nothing: the popup stays and the tag and icon are
		// unchanged.
		if (listener != null) {
			int fontType = (Integer) v.getTag();
			// 隐藏弹出窗口
			WiAndroidAppDelegate.getMainController().sidebarView
					.hidePopWindow();
			// Storing the type here means the next list built with this ImageView hides the option
			// just picked.
			imageView.setTag(fontType);
			Drawable drawable;
			// Gives the sidebar button the icon for the new size; the tags only allow 0 to 2, so
			// no default is needed.
			switch (fontType) {
			case 0:
				drawable = ViewSelector.newSelector(getContext(),
						R.drawable.sidebar_news_font_big,
						R.drawable.sidebar_news_font_big_click);
				imageView.setBackgroundDrawable(drawable);
				break;
			case 1:
				drawable = ViewSelector.newSelector(getContext(),
						R.drawable.sidebar_news_font_normal,
						R.drawable.sidebar_news_font_normal_click);
				imageView.setBackgroundDrawable(drawable);
				break;
			case 2:
				drawable = ViewSelector.newSelector(getContext(),
						R.drawable.sidebar_news_font_small,
						R.drawable.sidebar_news_font_small_click);
				imageView.setBackgroundDrawable(drawable);
				break;
			}
			listener.onNewsFont(fontType);
		}
	}
}
