/*
 * Shows one news item: init inflates the detail layout into this view, binds the title, time,
 * site-name and body views, and sets the body text size from the session's font type. setTitle and
 * setContent fill the views. clearView, or InvokeOnMainThread with CLEAR_TAG, blanks them again.
 * Any constructor must run init before other methods, since they all rely on the views it looks
 * up.
 */
package wind.android.activity.news;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import database.DBBase;

import listener.DisposeListener;
import listener.InvokeOnMainThreadListener;

import ui.CTextView;
import ui.CYTextView;
import ui.RoundRectList;

import wind.adf.R;
import wind.android.tools.Skin;
import wind.android.util.HDSession;

/**
 * 资讯内容页面
 */

public class NewsDetailView extends LinearLayout implements DisposeListener,
		InvokeOnMainThreadListener {
	public CTextView contentView;
	public CYTextView titleView;
	private TextView titleTimeView;
	private TextView titleSiteNameView;

	private RoundRectList attachView;
	/**
	 * The only flag InvokeOnMainThread(int) acts on; any other value is ignored.
	 */
	private static final int CLEAR_TAG = 1;

	public boolean newsDetilButtonIsCancel = false;
	public boolean haipuButtonIsCancel = false;
	private TextView newsDetilHaipuButton;
	private TextView newsDetilHaipuText;
	private CYTextView newsDetilHaipuInstructView;

	public NewsDetailView(Context context) {
		super(context);
		init(context);

	}

	public NewsDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * The flag is not read, so this builds the same view as the one-argument constructor.
	 */
	public NewsDetailView(Context context, boolean isNews) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as root puts the layout's children directly inside this view, which
		// the findViewById calls below depend on.
		inflater.inflate(R.layout.newsdetilview, this);

		titleView = findViewById(R.id.news_detil_newstitle);
		titleTimeView = findViewById(R.id.news_detil_newstitle_time);
		titleSiteNameView = findViewById(R.id.news_detil_newstitle_sitename);
		titleTimeView.setTextColor(0xff0080ff);
		attachView = findViewById(R.id.bullet_attach);
		attachView.setDividerHeight(new ColorDrawable(0xff434343), 2);
		attachView.setItemBackGroundBg(R.drawable.settinground);
		contentView = findViewById(R.id.news_detil_newscontent);
		ScrollView attachScrView = findViewById(R.id.scroll_view);
		contentView.setScrollView(attachScrView);

		// A stored size string is copied into Skin.newsContentTextSize; a non-numeric value makes
		// parseInt throw and aborts construction.
		if (DBBase.getInstance().getKeyValue("_newsContentTextSize") != null) {
			Skin.newsContentTextSize = Integer.parseInt(DBBase.getInstance().getKeyValue(
					"_newsContentTextSize"));
		}

		// Font types 0, 1 and 2 map to 20, 16 and 12 sp (setTextSize(float) uses sp). Any other
		// value keeps the layout's own size.
		if (HDSession.getInstance().getNewsFontType() == 0) {
			contentView.setTextSize(20f);
		} else if (HDSession.getInstance().getNewsFontType() == 1) {
			contentView.setTextSize(16f);
		} else if (HDSession.getInstance().getNewsFontType() == 2) {
			contentView.setTextSize(12f);
		}

	}

	public void setTitle(String newstitle, String newstime, String newssitename) {
		titleView.setText(newstitle);
		titleTimeView.setText(newstime);
		titleSiteNameView.setText(newssitename);
	}

	public String getTitle() {
		return titleView.getText().toString();
	}

	/**
	 * The value is taken as sp, so 16 gives the same size as font type 1.
	 */
	public void changeContentTextSize(int intValue) {
		contentView.setTextSize(intValue);
	}

	/**
	 * A null or empty body, or a missing content view, leaves the body blank. The source type only
	 * triggers a console print and does not change what is shown.
	 */
	public void setContent(String newcontent, String souretype) {
		if (newcontent != null && !newcontent.equals("")
				&& contentView != null) {
			contentView.setText(newcontent);
			if (souretype != null && souretype.contains("souretype=6")) {
				System.out.println("haipu");
			}
		} else {
			contentView.setText("");
		}
	}

	public String getContentText() {
		return contentView.getText().toString();
	}

	@Override
	public void dispose() {

	}

	/**
	 * Also hides the optional extra views when they exist. A NullPointerException is caught and
	 * printed, so fields after the failing one keep their old text.
	 */
	public void clearView() {
		try {
			titleView.setText("");
			titleTimeView.setText("");
			titleSiteNameView.setText("");
			contentView.setText("");
			if (newsDetilHaipuText != null) {
				newsDetilHaipuText.setVisibility(View.GONE);
			}
			if (newsDetilHaipuButton != null) {
				newsDetilHaipuButton.setVisibility(View.GONE);
			}
			if (newsDetilHaipuInstructView != null) {
				newsDetilHaipuInstructView.setVisibility(View.GONE);
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void InvokeOnMainThread(int flag) {
		switch (flag) {
		case CLEAR_TAG:
			try {
				titleView.setText("");
				titleTimeView.setText("");
				titleSiteNameView.setText("");
				contentView.setText("");
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	public void InvokeOnMainThread(Object DataClass) {
	}
}
