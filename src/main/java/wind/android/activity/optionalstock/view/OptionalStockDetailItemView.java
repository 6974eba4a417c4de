/*
 * Shows one titled news section: a heading and a NewsTitleListView that loads items for a detail
 * type and a set of event codes. setTitle stores the type, an index into Skin.OPTIONAL_DETAILTYPE,
 * and setEventCodes stores the codes. startRequest then clears the list, shows its stored titles
 * and fetches new ones on a background thread. Both setters must run first, since type starts at
 * -1 and eventCodes starts as null.
 */
package wind.android.activity.optionalstock.view;

import activity.BaseActivity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import wind.adf.R;
import wind.android.activity.news.NewsTitleListView;
import wind.android.activity.news.spen.NewsSpenHoverManager;
import wind.android.activity.speed.view.news.NewsPopWindow;
import wind.android.tools.Skin;

public class OptionalStockDetailItemView extends LinearLayout {
    private TextView title_detail;
    private NewsTitleListView optional_info_listview;
    private LinearLayout layout_content;
    /**
     * Assigned only by the one-argument constructor.
     */
    private Context context;
    private String eventCodes;
    private int type = -1;
    private NewsPopWindow newsPopWindow;

    public OptionalStockDetailItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OptionalStockDetailItemView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.optional_detail_item, this);
        title_detail = this.findViewById(R.id.title_detail);
        optional_info_listview = this.findViewById(R.id.optional_info_listview);
    }

    public void setBaseActivity(BaseActivity baseActivity) {
        if (optional_info_listview != null) {
            optional_info_listview.setBaseActivity(baseActivity);
        }
    }

    public void setTitle(String title, int type) {
        if (title_detail != null) {
            title_detail.setText(title);
        }
        this.type = type;
    }

    public void setEventCodes(String eventCodes) {
        this.eventCodes = eventCodes;
    }

    /**
     * Clears the list and its no-more flag, then loads the titles already stored for this type
     * before fetching. The fetch runs on a new thread; an empty eventCodes is sent as "1".
     */
    public void startRequest() {
        optional_info_listview.hideFootView();
        optional_info_listview.clearList();
        optional_info_listview.hasNoMoreValue = false;
        optional_info_listview.loadLastNewsTitleList(Skin.OPTIONAL_DETAILTYPE[type]);
        optional_info_listview.reset();
        new Thread() {
            @Override
            public void run() {
                super.run();
                if (eventCodes.equals("")) {
                    optional_info_listview.startRequestByWindCode("1", Skin.OPTIONAL_DETAILTYPE[type]);
                } else {
                    optional_info_listview.startRequestByWindCode(eventCodes, Skin.OPTIONAL_DETAILTYPE[type]);
                }
            }
        }.start();
        // Cancels any running refresh timer of the list after the fetch has been started.
        if (optional_info_listview.mTimer != null) {
            optional_info_listview.mTimer.CancelTimer();
            optional_info_listview.mTimer = null;
        }// 关闭上一个timer
    }

    public void setViewParent(RelativeLayout viewparent) {
        optional_info_listview.setViewParent(viewparent);
    }

    /**
     * Sets a hover start space of 30 before passing the hover event to the list.
     */
    public void childOnHover(View child, MotionEvent event) {
        if (optional_info_listview != null) {
            NewsSpenHoverManager.getInstance().setStartSpace(30);
            optional_info_listview.childOnHover(child, event);
        }
    }
}
