/*
 * Hosts a looping page scroller with a dot indicator and four panels: an amount panel and three
 * title-list panels for events, bulletins and news. When the scroller reports a page end, the page
 * number becomes a content index, and only the panel at that index is reloaded, using the code
 * string read from Skin.currentGroupCodes at that moment. switchSelfGroup, dispose, sub, unSub and
 * callBackRefresh likewise act on the panel at currentIndex, while setViewParent, setBaseActivity
 * and childOnHover reach all three list panels. refreshView and switchSelfGroup switch on plain
 * numbers 0 to 3, the others compare with the VIEW_ constants; index 0 is the amount panel in
 * both.
 */
package wind.android.activity.optionalstock.view;

import activity.BaseActivity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import ui.ScrollLoopLayoutView;
import ui.UIScrollRoundPoint;

import util.StringUtils;

import wind.adf.R;
import wind.android.tools.Skin;

/**
 * 描述：  自选股信息中心
 */
public class OptionalStockDetailView extends FrameLayout implements ScrollLoopLayoutView.OnLoopPageEndListener
{	
	public static final int VIEW_SPEED = 0;
	public static final int VIEW_HOLDAMOUNT = 1;
	public static final int VIEW_NEWS = 2;
	public static final int VIEW_BULLETIN = 3;
	public static final int VIEW_EVENT = 4;
	public int optionType = 0;
	
	private ScrollLoopLayoutView optionaldetail_scrollview;
	private OptionalStockAmountView holdAmountView;		//资金数量
	private OptionalStockDetailItemView newsTitleListView;		//公司新闻
	private OptionalStockDetailItemView bulletinTitleListView;	//公司公告
	private OptionalStockDetailItemView eventTitleListView;		//大事提醒

	/**
	 * Entries 1 to 3 become the titles of the event, bulletin and news panels in initView.
	 */
	private String[] detailStrs = new String[] {"我的盈亏", "大事提醒", "公司公告", "公司新闻"};
	/**
	 * Starts at 3, so a first page-end on scroll page 0, which maps to 3, does not trigger a
	 * refresh.
	 */
	private int currentIndex = VIEW_BULLETIN;

    private Handler handler=new Handler(){

      		@Override
      		public void handleMessage(Message msg) {
      			switch(msg.what){

      			}
      		};
      	};
	public Object lockObj = null;    	
    public final int WHITE_COLOR = 0xffffffff;	// 白色
	private Context context;
	/**
	 * Replaced by Skin.currentGroupCodes before every request, so this initial value lasts only
	 * until the first refresh or group switch.
	 */
	private String eventCodes = "000001.SH,399001.SZ";

	public OptionalStockDetailView(Context context) 
	{
		super(context);
		this.context = context;
		initView(context);
	}
	
	private void initView(Context context) 
	{
		LayoutInflater.from(context).inflate(R.layout.optional_detail, this);
		optionaldetail_scrollview = findViewById(R.id.optionaldetail_scrollview);
		UIScrollRoundPoint roundPoint = findViewById(R.id.roundPoint);
		roundPoint.setLpWidth(StringUtils.dipToPx(25));
	    roundPoint.setRoundColor(0xff0080ff, 0xffffffff);  
        // Binds the indicator to this scroller; its line width and circle height are dp values
        // converted to pixels.
        roundPoint.setLayout(optionaldetail_scrollview);  
        roundPoint.setCircleHeight(StringUtils.dipToPx(3));
        // This view receives the scroller's page-end callbacks through onloopPageEndChange.
        optionaldetail_scrollview.setLoopPageEndListener(this);
        
        holdAmountView = findViewById(R.id.optional_info_amount);
    	newsTitleListView = findViewById(R.id.optional_info_news);
    	bulletinTitleListView = findViewById(R.id.optional_info_bulletin);
    	eventTitleListView = findViewById(R.id.optional_info_event);
    	
        eventTitleListView.setTitle(detailStrs[1], 0);
    	bulletinTitleListView.setTitle(detailStrs[2], 1);
    	newsTitleListView.setTitle(detailStrs[3], 2);
	}
	
	public void setViewParent(RelativeLayout viewParent)
	{
		newsTitleListView.setViewParent(viewParent);
		bulletinTitleListView.setViewParent(viewParent);
		eventTitleListView.setViewParent(viewParent);
	}

	/**
	 * Scroll page p in 0 to 3 becomes content index 3 - p, e.g. page 1 gives 2, the bulletin
	 * panel; any other value passes through unchanged. The panel is reloaded only when the index
	 * differs from the current one, so repeated callbacks for the same page send no new request.
	 */
	@Override
	public void onloopPageEndChange(int scurrentIndex) 
	{
		// 滚动页序号与内容序号顺序相反
		if (scurrentIndex == 0)
		{
			scurrentIndex = 3;
		} 
		else if (scurrentIndex == 1) 
		{
			scurrentIndex = 2;
		} 
		else if (scurrentIndex == 2)
		{
			scurrentIndex = 1;
		}
		else if (scurrentIndex == 3)
		{
			scurrentIndex = 0;
		}
		if(currentIndex != scurrentIndex)
		{
			currentIndex = scurrentIndex;
			refreshView();
		}
	}

	/**
	 * Codes are read again on each call so the request uses the latest group; index 0 reloads the
	 * amount panel, 1 events, 2 bulletins, 3 news, and any other index does nothing.
	 */
	public void refreshView() 
	{
		eventCodes = Skin.currentGroupCodes;
		switch (currentIndex)
		{
		case 0:
			holdAmountView.setAmoutStock();
			break;
		case 1:
			eventTitleListView.setEventCodes(eventCodes);
			eventTitleListView.startRequest();
			break;
		case 2:
			bulletinTitleListView.setEventCodes(eventCodes);
			bulletinTitleListView.startRequest();
			break;
		case 3:
			newsTitleListView.setEventCodes(eventCodes);
			newsTitleListView.startRequest();
			break;
		}
	}
	
	/**
	 * Only the amount panel is disposed, and only while it is the current page; for every other
	 * index nothing is released here.
	 */
	public void dispose()
	{
		switch (currentIndex)
		{
		case VIEW_SPEED:
			holdAmountView.dispose();
			break;
		case VIEW_NEWS:
			break;
		case VIEW_BULLETIN:
			break;
		case VIEW_HOLDAMOUNT:
			break;
		case VIEW_EVENT:
			
			break;
		}
	}
	
	/**切换自选股时回调*/
	public void switchSelfGroup(boolean isEdit,boolean isStockDeleted)
	{
		// For index 0 the amount panel receives Skin.currentIndex; for 1 to 3 the matching list
		// panel is given the new group codes and asked to request again.
		boolean goon = true;
		eventCodes = Skin.currentGroupCodes;
		switch (currentIndex) 
		{
		case 0:
			holdAmountView.switchSelfGroup(Skin.currentIndex);
			break;
		case 1:
			if (isEdit == true && goon == false) 
			{
				goon = true;
			} 
			else 
			{
				eventTitleListView.setEventCodes(eventCodes);
				eventTitleListView.startRequest();
			}
			break;
		case 2:
			if (isEdit == true && goon == false) 
			{
				goon = true;
			} 
			else 
			{
				bulletinTitleListView.setEventCodes(eventCodes);
				bulletinTitleListView.startRequest();
			}
			break;
		case 3:
			if (isEdit == true && goon == false)
			{
				goon = true;
			}
			else 
			{
				newsTitleListView.setEventCodes(eventCodes);
				newsTitleListView.startRequest();
			}
			break;
		}
	}
	
	/**推送回调*/
	public void callBackRefresh()
	{
		// Push updates go only to the amount panel and only while it is the current page.
		if (currentIndex == VIEW_SPEED)
		{
			holdAmountView.onCallBack();
		}
	}

	public void setBaseActivity(BaseActivity baseActivity)
	{
		// Each panel is null-checked, so a view absent from the layout is skipped instead of
		// failing.
		if(eventTitleListView!=null)
		   eventTitleListView.setBaseActivity(baseActivity);
		if(bulletinTitleListView!=null)
		   bulletinTitleListView.setBaseActivity(baseActivity);
		if(newsTitleListView!=null)
		   newsTitleListView.setBaseActivity(baseActivity);
		
	}

	public void unSub()
	{
		// Subscription changes reach the amount panel only when it is the current page; the list
		// panels are not subscribed through this view.
		if (currentIndex == VIEW_SPEED)
		{
			holdAmountView.unSub();
		}
	}
	
	public void sub()
	{
		if (currentIndex == VIEW_SPEED)
		{
			holdAmountView.sub();
		}
	}
	
	/**
	 * 向子控件分发Hover事件
	 */
	public void childOnHover(View child,MotionEvent event)
	{
		// Hover goes to all three list panels whatever page is current; the amount panel does not
		// receive it.
		if(newsTitleListView!=null)
			newsTitleListView.childOnHover(child, event);
		if(bulletinTitleListView!=null)
			bulletinTitleListView.childOnHover(child, event);
		if(eventTitleListView!=null)
			eventTitleListView.childOnHover(child, event);
	}
	
}
