/*
 * Builds a vertical popup with two share choices: mail, tagged 0, and weibo, tagged 1. Each row is
 * followed by a black-then-gray pair of 1-pixel separator lines. Clicking a row hides the sidebar
 * popup window and passes the row's tag to the listener. Nothing here performs the share itself;
 * the listener decides what each type does.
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

public class NewsShareListView extends LinearLayout implements View.OnClickListener {
	/**
	 * Receives 0 for mail or 1 for weibo, taken from the row tags set in the constructor.
	 */
	public interface NewsShareListener {

		/**
		 * 选择了分享方式
		 * 
		 * @param shareType
		 *            0 邮件 1 微博
		 */
		void onNewsShare(int shareType);
	}

	private NewsShareListener listener;

	/**
	 * No other state is kept besides the listener, so one instance only routes clicks.
	 */
	public NewsShareListView(Context context, ImageView imageView,
			NewsShareListener listener) {
		super(context);
		this.listener = listener;
		this.setOrientation(VERTICAL);
		this.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));

		TextView shareMail = new TextView(getContext());
		shareMail.setText("邮件分享");
		shareMail.setTextSize(16);
		shareMail.setTextColor(0xffeeeeee);

		Drawable shareMailDrawable = ViewSelector.newSelector(getContext(),
				R.drawable.menu_news_share_mail, R.drawable.menu_news_share_mail_click);
		// setCompoundDrawables uses the drawable's current bounds, so the icon needs this explicit
		// 19 by 16 dip size to be drawn.
		shareMailDrawable.setBounds(0, 0, StringUtils.dipToPx(19),
				StringUtils.dipToPx(16));
		shareMail.setCompoundDrawablePadding(20);
		shareMail.setCompoundDrawables(shareMailDrawable, null, null, null);
		shareMail.setPadding(20, 0, 0, 0);

		TextView shareWeibo = new TextView(getContext());
		shareWeibo.setText("微博分享");
		shareWeibo.setTextSize(16);
		shareWeibo.setTextColor(0xffeeeeee);

		Drawable shareWeiboDrawable = ViewSelector.newSelector(getContext(),
				R.drawable.menu_news_share_weibo, R.drawable.menu_news_share_weibo_click);
		shareWeiboDrawable.setBounds(0, 0, StringUtils.dipToPx(19),
				StringUtils.dipToPx(16));
		shareWeibo.setCompoundDrawablePadding(20);
		shareWeibo.setCompoundDrawables(shareWeiboDrawable, null, null, null);
		shareWeibo.setPadding(20, 0, 0, 0);

		// Both rows share these params: full width and a fixed 50 raw pixels high.
		LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, (50));
		params0.gravity = Gravity.CENTER_VERTICAL;

		shareMail.setGravity(Gravity.CENTER_VERTICAL);
		shareWeibo.setGravity(Gravity.CENTER_VERTICAL);

		shareMail.setOnClickListener(this);
		shareWeibo.setOnClickListener(this);
		// The tag values are exactly the share types the listener receives.
		shareMail.setTag(0);
		shareWeibo.setTag(1);

		shareMail.setBackgroundDrawable(ViewSelector.newSelector(getContext(),
				R.drawable.transparent, R.drawable.selectcolor));
		shareWeibo.setBackgroundDrawable(ViewSelector.newSelector(getContext(),
				R.drawable.transparent, R.drawable.selectcolor));

		// The four separators share these params: 1 pixel high with 10-pixel margins on each side.
		LayoutParams linearLayout_sepalineParams = new LayoutParams(
				LayoutParams.FILL_PARENT, 1);
		linearLayout_sepalineParams.leftMargin = 10;
		linearLayout_sepalineParams.rightMargin = 10;

		// Children are appended in display order, mail, black, gray, weibo, black, gray, so no
		// insert indices are needed.
		addView(shareMail, params0);

		LinearLayout linearLayout_sepaline1 = new LinearLayout(getContext());
		linearLayout_sepaline1.setBackgroundColor(0xff000000);
		linearLayout_sepaline1.setLayoutParams(linearLayout_sepalineParams);
		addView(linearLayout_sepaline1);

		LinearLayout linearLayout_sepaline2 = new LinearLayout(getContext());
		linearLayout_sepaline2.setBackgroundColor(0xff454545);
		linearLayout_sepaline2.setLayoutParams(linearLayout_sepalineParams);
		addView(linearLayout_sepaline2);

		addView(shareWeibo, params0);

		LinearLayout linearLayout_sepaline3 = new LinearLayout(getContext());
		linearLayout_sepaline3.setBackgroundColor(0xff000000);
		linearLayout_sepaline3.setLayoutParams(linearLayout_sepalineParams);
		addView(linearLayout_sepaline3);

		LinearLayout linearLayout_sepaline4 = new LinearLayout(getContext());
		linearLayout_sepaline4.setBackgroundColor(0xff454545);
		linearLayout_sepaline4.setLayoutParams(linearLayout_sepalineParams);
		addView(linearLayout_sepaline4);
	}

	@Override
	public void onClick(View v) {
		// Without a listener a click is ignored and the popup stays open.
		if (listener != null) {
			WiAndroidAppDelegate.getMainController().sidebarView
					.hidePopWindow();
			// Only the two tagged rows use this handler, so the cast always sees 0 or 1.
			int id = (Integer) v.getTag();
			listener.onNewsShare(id);
		}
	}
}
