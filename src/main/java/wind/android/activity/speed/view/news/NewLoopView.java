/*
 * Shows three paged lists for one security inside a swipeable loop layout, with a dot indicator
 * and a title that follows the current page: company news, company announcements and upcoming
 * events. The constructor inflates the layout and sends the first request for each list. News and
 * announcement replies arrive in OnSkyCallback and event replies in onSkyMessageReceive; both hand
 * results to the main controller as a TCPInvokeType or a bare int, matching the two
 * InvokeOnMainThread overloads that update the lists. Each list asks for a further page only while
 * the rows it holds fill whole pages. Tapping a row opens it in a popup and records its id in a
 * capped read-news table.
 */
package wind.android.activity.speed.view.news;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import business.SkyNews;

import data.network.SkyBulletinListRequestModel;
import data.network.SkyCallbackData;
import data.network.SkyNewsListRequestModel;

import database.DBBase;

import datamodel.TCPInvokeType;
import datamodel.sky.responseMod.SkyNewsResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import listener.ISkyDataListener;
import listener.InvokeOnMainThreadListener;

import network.SkyProcessor;
import network.model.NetCallerModel;
import network.sky.Delegate;
import network.sky.SkyClient;
import network.sky.data.SkyMessage;
import network.sky.intf.ISkyMessageDelegate;

import ui.ScrollLoopLayoutView;
import ui.UIScrollRoundPoint;

import util.StringUtils;

import wind.adf.R;
import wind.android.activity.news.spen.NewsSpenHoverManager;
import wind.android.activity.speed.WindCodeType;
import wind.android.model.CEParamsObject;
import wind.android.model.CEResult;
import wind.android.model.NewsTitleModel;
import wind.android.model.SecurityType;
import wind.android.request.GetCEDataRequestMessage;
import wind.android.response.GetCEDataResponseMessage;
import wind.android.tools.Skin;
import wind.android.tools.Tool;
import wind.android.ui.UIListView;
import wind.android.util.XmlAssist;
import wind.app.WiAndroidAppDelegate;

public class NewLoopView implements ScrollLoopLayoutView.OnLoopPageListener,ISkyDataListener,
        ISkyMessageDelegate,InvokeOnMainThreadListener,AdapterView.OnItemClickListener{
    public static final int PAG_SIZE = 10;
    private RelativeLayout viewParent;
    //新闻标题列表
    private UIListView newsListView;
    private UIListView newsBuistView;
    private UIListView newsEventView;
    /**
     * Each list has its own adapter, and the adapters only ever receive new rows. For news and
     * announcements, the title lists below keep the running totals that drive paging.
     */
    private NewsListAdapter newsAdper;
    private NewsListAdapter buistAdper;
    private NewsListAdapter eventAdper;
    //新闻标题
    private TextView newsTitle;

    //分页标签
    private UIScrollRoundPoint scrollRoundPoint;
    //新闻滚动View
    private ScrollLoopLayoutView loopLayoutView;
    
    // 点击出现的News
    private NewsPopWindow newsPopWindow;
    //当前页面请求的商品详细信息的windcode
    private String windCode;
    
    private String windName;
    //最新新闻标题 列表
    private List newsTitleList;
    /**
     * Announcement rows received so far; its size picks the next announcement page.
     */
    private List bulletTitleList;
    /**
     * Event rows received so far, appended in onSkyMessageReceive; its size picks the next event
     * page.
     */
    private List annoTitleNews;//大事提醒

    private SkyNewsListRequestModel skyNewsListRequestModel;
    private SkyBulletinListRequestModel skyBulletinListRequestModel;
    private CEParamsObject paramsObject;
    
    //网络请求使用
    private int newsNum;
    /**
     * Serial numbers of the latest news and announcement requests. OnSkyCallback compares each
     * reply's SerialNum with these to tell the two lists apart, and drops a reply that carries any
     * other number.
     */
    private int bulletNum;
    /**
     * Titles indexed by loop page: 0 is news, 1 announcements and 2 events. The same indices serve
     * as invoke types 0 to 2, and onloopPageChange checks incoming indices against this array's
     * length.
     */
    public static final String[] TitleName = {"公 司 新 闻","公 司 公 告"," 大 事 提 醒 "};


    /**
     * Order matters here. initData must create the title lists and the popup before initView wires
     * up the lists. Both must run before the first requests, because each request computes its
     * page number from a list size.
     */
    public NewLoopView(RelativeLayout parentView,String windCode,String windName){
        this.viewParent = parentView;
        this.windCode = windCode;
        this.windName = windName;
        initData();
        initView();
        startRequestNews();
        startRequestBullet();
        startRequestEvent();
    }
    
    public void setWindName(String windName){
    	this.windName = windName;
    }
    
    /* 数据默认初始化 */
    private void initData() {
        newsTitleList = new ArrayList();
        bulletTitleList = new ArrayList();
    	annoTitleNews = new ArrayList();
        // One popup, anchored to the parent view, is reused for tapped rows from all three lists.
        newsPopWindow = new NewsPopWindow(viewParent);
    }

    /* 初始化View */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) viewParent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing viewParent as root attaches the inflated layout to it, which is why the
        // following findViewById calls can search viewParent.
        inflater.inflate(R.layout.speed_news_list, viewParent);
        loopLayoutView = viewParent.findViewById(R.id.news_looplayoutview);
        scrollRoundPoint = viewParent.findViewById(R.id.roundPoint);
        scrollRoundPoint.setLpWidth(StringUtils.dipToPx(25));
        scrollRoundPoint.setCircleHeight(StringUtils.dipToPx(3));
        scrollRoundPoint.setRoundColor(0xFF0080FF, 0xFFFFFFFF);
        scrollRoundPoint.setLayout(loopLayoutView);
        // This object is passed as the page listener, which is how onloopPageChange hears about
        // swipes.
        scrollRoundPoint.setListener(this);
        
        
        newsListView = loopLayoutView.findViewById(R.id.speed_news);
        newsBuistView = loopLayoutView.findViewById(R.id.speed_buist);
        newsEventView = loopLayoutView.findViewById(R.id.speed_event);
        newsListView.setDividerHeight(0);
        newsBuistView.setDividerHeight(0);
        newsEventView.setDividerHeight(0);
        newsAdper = new NewsListAdapter(viewParent.getContext());
        buistAdper = new NewsListAdapter(viewParent.getContext());
        eventAdper = new NewsListAdapter(viewParent.getContext());
        newsListView.setAdapter(newsAdper);
        newsBuistView.setAdapter(buistAdper);
        newsEventView.setAdapter(eventAdper);
        // The back-reference lets each list reach this object. requestNews and childOnHover both
        // identify the list by comparing the view they receive against these three fields.
        newsListView.setNewLoopView(this);
        newsBuistView.setNewLoopView(this);
        newsEventView.setNewLoopView(this);
        newsListView.setOnItemClickListener(this);
        newsBuistView.setOnItemClickListener(this);
        newsEventView.setOnItemClickListener(this);
        
        newsTitle= viewParent.findViewById(R.id.speed_news_title);
        // Page 0 is shown first, so its title is set directly here; later titles come through
        // onloopPageChange.
        newsTitle.setText(TitleName[0]);
    }
    
    /**
     * 回调函数 当页面滑动后执行的操作
     */
    public void onloopPageChange(int index) {
        // Indices outside the three pages are ignored. The title change is posted as invoke type 3
        // rather than applied here, so it lands in InvokeOnMainThread(Object), where isDispose can
        // suppress it.
        if(index >= 0 && index < TitleName.length){
            WiAndroidAppDelegate.getMainController().sendMessage(this, new TCPInvokeType(3,  TitleName[index]));
        }
    }
    
    /**
     * 控件滑动 
     * 
     * @param view
     * @param mScrollState
     */
    public void requestNews(AbsListView view, int mScrollState) {
        // Loads the next page of whichever list raised the event. mScrollState is not consulted,
        // and a view that matches none of the three lists does nothing.
        if (view == newsListView) { //公司新闻
            //真数据
            startRequestNews();
        } else if (view == newsBuistView) { //公司公告
          //真数据
	      startRequestBullet();
        } else if (view == newsEventView) { //大事提醒
          //真数据
          startRequestEvent();
        }
    }

    /**
     * 请求公司新闻
     */
    public void startRequestNews(){
        //新闻列表请求参数
        if(skyNewsListRequestModel == null){
            // The request model is created once and refilled on every call, so the three code
            // fields must be reset each time.
            skyNewsListRequestModel = new SkyNewsListRequestModel();
        }
        skyNewsListRequestModel.pagesize = "10";//一页新闻条数
        skyNewsListRequestModel.industrycode = "";//该类型数据需要请求请往“行业”新闻板块
        skyNewsListRequestModel.windcode = "";//个股
        skyNewsListRequestModel.sectercode = "";//板块
        // A request goes out only when the rows so far fill whole pages. With 20 rows, 20 / 10 + 1
        // asks for page 3. With 23 rows the last page was short, so nothing is sent. An empty list
        // passes too (0 % 10 == 0) and asks for page 1.
        if(newsTitleList.size() % 10 == 0){
            skyNewsListRequestModel.pageno = "" + (newsTitleList.size() / 10 + 1);
            // Exactly one of the three code fields carries windCode, chosen by the security type.
            // The other two stay empty from the resets above.
            int secType = WindCodeType.getWindSecType(windCode);
            if(secType == 18){
                skyNewsListRequestModel.industrycode = windCode;
            }else if(secType == 20){
                skyNewsListRequestModel.sectercode = windCode;
            }else{
                skyNewsListRequestModel.windcode = windCode;
            }
            // The returned serial number replaces the previous one, so a late reply to an older
            // news request no longer matches.
            newsNum = SkyNews.newsList(skyNewsListRequestModel, new NetCallerModel(""),this);
        }
    }
    
    /**
     * 请求公司公告
     */
    public void startRequestBullet(){
        if(skyBulletinListRequestModel == null){
    	    skyBulletinListRequestModel = new SkyBulletinListRequestModel();
        }
        skyBulletinListRequestModel.section = null;
        skyBulletinListRequestModel.pagesize = "10";
        // Same whole-page rule as news: 10 rows asks for page 2, while 15 rows sends nothing.
        if(bulletTitleList.size() % 10 == 0){
	    skyBulletinListRequestModel.pageno = "" + (bulletTitleList.size() / 10 + 1);
	    skyBulletinListRequestModel.affichetype = "1";
	    skyBulletinListRequestModel.windcode = windCode;
	    bulletNum = SkyNews.bulletinList(skyBulletinListRequestModel, new NetCallerModel(""),this);
        }
    }
    
    /**
     * 大事提醒
     */
    public void startRequestEvent(){
        //新闻列表请求参数
        if(paramsObject == null){
        	paramsObject = new CEParamsObject();
        }
        String[] windcodes = { windCode };
        paramsObject.windCodes = windcodes;
        paramsObject.language = 110001000;
        // Results are sorted by occurrence date, earliest first, 20 to a page. The start date
        // string comes from Tool.getFormatTime in yyyyMMdd form.
        paramsObject.occureDateS = Tool.getFormatTime("yyyyMMdd");
        paramsObject.sortString = "OccurDate asc";
        paramsObject.numPerPage = 20;
        // annoTitleNews holds every event row received so far, so whole pages of 20 ask for the
        // next page; a short last page asks for nothing.
        if(annoTitleNews.size() % paramsObject.numPerPage == 0){
        	paramsObject.pageNum = annoTitleNews.size() / paramsObject.numPerPage + 1;
        	paramsObject.securityType = SecurityType.None;
        	GetCEDataRequestMessage request = new GetCEDataRequestMessage();
        	request.ce = paramsObject;
        	// Without a client the request is skipped silently. No empty marker is posted, so the
        	// event list keeps whatever footer it had.
        	SkyClient skyClient = SkyProcessor.getInstance().getSkyClient();
            if (skyClient != null) {
                // A new delegate is registered for every request and given this object as its
                // message delegate, so replies reach onSkyMessageReceive. The serial number from
                // postMessage is kept on the delegate, not in a field here.
                Delegate delegate = new Delegate(1366297834, skyClient);
                skyClient.addDelegate(delegate);
                delegate.setSkyMessageDelegate(this);
                request.doMakeRequest();
                delegate.setSerialNum(skyClient.postMessage(request));
            }
        }
    }
    
    /**
     * Reads the first data item as the raw XML of a news-list reply and routes it by SerialNum:
     * news becomes invoke type 0 and announcements type 1. A parse that yields rows is posted
     * wrapped in TCPInvokeType. A null or empty parse posts the bare int, so
     * InvokeOnMainThread(int) can show the empty footer.
     */
    @Override
    public void OnSkyCallback(SkyCallbackData callbackData) {
        try{
            if (callbackData != null) {
                // The bytes are decoded with the platform default charset. A missing data item or
                // a different response type throws here and falls through to the outer catch.
                String xmlString = new String(((SkyNewsResponse) callbackData.data.get(0)).getA_bytes());
                if(callbackData.SerialNum == newsNum){ //公司新闻
                    List<NewsTitleModel> titles = XmlAssist.TitleXmlParse(xmlString);
                    if(titles != null && titles.size() > 0){
                        WiAndroidAppDelegate.getMainController().sendMessage(this, new TCPInvokeType(0,  titles));
                    }else{
                        WiAndroidAppDelegate.getMainController().sendMessage(this, 0);
                    }
                }else if(callbackData.SerialNum == bulletNum){ //公司公告
                    // This inner handler covers announcement parse failures only. A news parse
                    // failure is caught by the outer handler, which has the same effect for list
                    // 0.
                    try {
                        List<NewsTitleModel> titles = XmlAssist.TitleXmlParse(xmlString);
                        if(titles != null && titles.size() > 0){
                            WiAndroidAppDelegate.getMainController().sendMessage(this, new TCPInvokeType(1,  titles));
                        }else{
                            WiAndroidAppDelegate.getMainController().sendMessage(this, 1);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        WiAndroidAppDelegate.getMainController().sendMessage(this, 1);
                    }
                }
            }
        }catch (Exception e){
            // Any failure still posts the empty marker for the matching list so its loading footer
            // is replaced. A null callback or an unknown serial posts nothing.
            if(callbackData != null && callbackData.SerialNum == newsNum){
                WiAndroidAppDelegate.getMainController().sendMessage(this, 0);
            }else if(callbackData != null && callbackData.SerialNum == bulletNum){
                WiAndroidAppDelegate.getMainController().sendMessage(this, 1);
            }
        }
    }

    /**
     * Decodes an event reply and turns each CEResult row into a NewsTitleModel. Rows whose id
     * appears in the read-news table are marked as read, and the page is appended to annoTitleNews
     * and posted as invoke type 2. No rows, or any exception, posts the bare 2 instead, so the
     * empty footer can appear.
     */
    public void onSkyMessageReceive(SkyMessage skyMessage) {
	    try {
	        if (skyMessage != null) {
	        	GetCEDataResponseMessage res = new GetCEDataResponseMessage();
	        	res.unSerialize(skyMessage.getSerializedData(), skyMessage.getSerializedData().length);
	        	List temList = res.getResult();
	        	if(temList != null && temList.size()  > 0)
	        	{
	        		List annoTitleList = temList;
	        		//数据库中已读的资讯id 列表
                     ArrayList<String> isReadNewsIdList = DBBase.getInstance().selectAll("_isReadNews");
	        		if(annoTitleNews == null)
	        		{
	        			annoTitleNews = new ArrayList();
	        		}
	        		List pageTitles = new ArrayList();
	        		if(annoTitleList != null)
	        		{
						for(int i = 0; i < annoTitleList.size(); i++)
						{
							NewsTitleModel tmp = new NewsTitleModel();
							// eventID is turned into a string so it can be compared with the ids
							// stored in the read table.
							tmp.newsId = "" + ((CEResult)annoTitleList.get(i)).eventID;
							tmp.newsTime = ((CEResult)annoTitleList.get(i)).occurDate;
							// Turns literal backslash-n sequences in the content into line breaks,
							// then strips "&nbsp" markers.
							tmp.repeatcount = ((CEResult)annoTitleList.get(i)).content.replaceAll("\\\\n", "\\\n");
							tmp.repeatcount = tmp.repeatcount.replaceAll("&nbsp", "");
							// Title and channel both take the event name.
							tmp.title = ((CEResult)annoTitleList.get(i)).eventName;
							tmp.channel = ((CEResult)annoTitleList.get(i)).eventName;
							// A matched id is dropped from the fetched list, so later rows compare
							// against fewer ids.
							for(int k = 0; k < isReadNewsIdList.size(); k++){
	                                if(isReadNewsIdList.get(k).toString().equals(tmp.newsId)){
	                                tmp.isReaded = true;
	                                isReadNewsIdList.remove(k);
	                            }
	                        }
							pageTitles.add(tmp);
						}
						// annoTitleNews grows by this page, so the next startRequestEvent computes
						// its page number from the new size.
						annoTitleNews.addAll(pageTitles);
						// Only the new page is posted, because the adapter appends what it
						// receives.
						WiAndroidAppDelegate.getMainController().sendMessage(this, new TCPInvokeType(2, pageTitles));
	        		}     		
	        	}
	        	else
	        	{
					WiAndroidAppDelegate.getMainController().sendMessage(this, 2);
	        	}
	        }
	    } catch (Exception e) {
	        WiAndroidAppDelegate.getMainController().sendMessage(this, 2);

	    }
    }
    
    /**
     * Set by dispose and onDisappear and cleared by onCallback. While it is true, both
     * InvokeOnMainThread overloads return without touching the views, so replies that arrive late
     * are ignored.
     */
    boolean isDispose = false;

    /**
     * Handles the empty marker for list 0, 1 or 2. It removes that list's footer, then adds a
     * centred "no data" label, but only when the list's adapter holds no rows. A later empty page
     * on a list that already has rows just clears the footer.
     */
    @Override
    public void InvokeOnMainThread(int total) {
    	if(!isDispose){
	        // The label is built on every call, even when no footer ends up being added.
	        TextView tv = new TextView(viewParent.getContext());
			tv.setText("暂无数据");
			tv.setTextColor(Color.WHITE);
			tv.setPadding(0, 5, 0, 0);
			tv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			tv.setGravity(Gravity.CENTER);
        	switch (total) {
            case 0:
	            if(newsListView != null){
	                newsListView.removeFooterTView();	
	                if(newsListView.getAdapter().getCount() == 0){
		                newsListView.addFooterView(tv);	
	                }
	            }	
            break;
            case 1:
	            if(newsBuistView != null){
	                newsBuistView.removeFooterTView();	
	                if(newsBuistView.getAdapter().getCount() == 0){
	                    newsBuistView.addFooterView(tv);	
	                }
	            }	
            break;
            case 2:
	            if(newsEventView != null){
	                newsEventView.removeFooterTView();	
	                if(newsEventView.getAdapter().getCount() == 0){
	                    newsEventView.addFooterView(tv);
	                }
	            }	
            break;
        }
        }
    }
    
    
    /**
     * Applies a TCPInvokeType posted by the network callbacks. Types 0 to 2 append rows to the
     * matching list; type 3 sets the page title. Any exception, such as a payload of an unexpected
     * type, is swallowed.
     */
    @Override
    public void InvokeOnMainThread(Object object) {
     if(!isDispose){
        try {
            TCPInvokeType tcpInvokeType = (TCPInvokeType) object;
            int invokeType = tcpInvokeType.getInvokeType();
            Object obj = tcpInvokeType.getObject();

            List<NewsTitleModel> tmpList = null;
            switch (invokeType) {
            case 0:
                tmpList = (List<NewsTitleModel>) obj;
                if(tmpList != null && tmpList.size() > 0 ){
                    newsTitleList.addAll(tmpList);
                    newsAdper.addList(tmpList);
                    newsAdper.notifyDataSetChanged();
                }
                // A total that is not a multiple of 10 means the last page was short, so the
                // loading footer is removed. For example, 10 then 4 rows gives 14 and removes it,
                // while 20 keeps it for the next request.
                if(newsTitleList.size() % 10 != 0){
                    newsListView.removeFooterTView();	
                }
                break;
            case 1:
                tmpList = (List<NewsTitleModel>) obj;
                if(tmpList != null && tmpList.size() > 0 ){
	                bulletTitleList.addAll(tmpList);
	                buistAdper.addList(tmpList);
	                buistAdper.notifyDataSetChanged();
                }
                // Same short-page test as news, applied to the announcement total.
                if(bulletTitleList.size() % 10 != 0){
	                newsBuistView.removeFooterTView();	
	            }
                break;
            case 2:
                tmpList = (List<NewsTitleModel>) obj;
                if(tmpList != null && tmpList.size() > 0 ){
                    // Event rows were already added to annoTitleNews in onSkyMessageReceive, so
                    // only the adapter is updated here. The footer is removed after every event
                    // page.
                    eventAdper.addList(tmpList);
                    eventAdper.notifyDataSetChanged();
                }
                if(newsEventView != null){
	                newsEventView.removeFooterTView();
                }
             break;
            case 3:
                String title = (String) obj;
                newsTitle.setText(title);
                break;
            }
        } catch (Exception ex) {

        }
     }
    }

    public void dispose() {
        isDispose = true;
    }

    
    public void onDisappear() {
    	isDispose = true;
    }

    /**
     * Clears the flag so posted results update the views again; the argument is not used.
     */
    public void onCallback(Object object) {
    	isDispose = false;
	}

    
	/**
	 * Works out which list was tapped and shows the row in the shared popup with type 1, 2 or 3
	 * and that list's skin model (none for events). It then records the row as read. A null item,
	 * or no popup, does nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(parent == newsListView){
			NewsTitleModel item = (NewsTitleModel)newsListView.getAdapter().getItem(position);
			if(item != null && newsPopWindow != null){
		         newsPopWindow.setType(1);			
		         newsPopWindow.show(item,Skin.newsModel);
				 saveReadNews(item, newsAdper);
			}
		}else if(parent == newsBuistView){
			NewsTitleModel item = (NewsTitleModel)newsBuistView.getAdapter().getItem(position);
			if(item != null && newsPopWindow != null){
		         newsPopWindow.setType(2);			
		         newsPopWindow.show(item,Skin.bulletModel);
				 saveReadNews(item, buistAdper);
			}
		}else if(newsEventView == parent){
			NewsTitleModel item = (NewsTitleModel)newsEventView.getAdapter().getItem(position);
			if(item != null && newsPopWindow != null){
		         newsPopWindow.setType(3);			
		         newsPopWindow.show(item,null);
				 saveReadNews(item, eventAdper);
			}
		}
	}
	
	/**
	 * 点击了一个新闻或公告 或大事 后 将制下 显示过一次的 新闻运动 标记
     * 并提交数据库
     * 更新界面，重新适配一次数据
	 *
	 * @param item
	 */
    private void saveReadNews(NewsTitleModel item, NewsListAdapter adpater){
        // The row is flagged in memory first, so the adapter refresh below shows it as read.
        item.isReaded = true;
        DBBase.getInstance().beginTransaction();
        // The table is capped at 700 ids. Below the cap the id is simply appended. At the cap, the
        // single row returned by selectByPage(1, 1) is deleted before the insert, so the count
        // stays at 700. Opening a row again inserts its id again, because nothing here checks for
        // duplicates.
        if(DBBase.getInstance().getTableCount("_isReadNews") < 700) //数据库存放已读标识上限
        {
            DBBase.getInstance().insertValue(
                    "_isReadNews", "_newsId",
                    item.newsId);
        }
        else {
            ArrayList<String> valueList = DBBase
                    .getInstance().selectByPage(
                            "_isReadNews", 1, 1);
            DBBase.getInstance().deleteValue("_isReadNews", "_newsId", valueList.get(0));
            DBBase.getInstance().insertValue("_isReadNews", "_newsId", item.newsId);
        }
        DBBase.getInstance().endTransaction();
        if(adpater != null){
             adpater.refreshReadNews();
             adpater.notifyDataSetChanged();
        }
	}
    
    /* 外层listView 与 UIListView 存在拦截*/
    private NewsListAdapter adapter;
    /**
     * Forwards a hover event from one of the lists to the shared NewsSpenHoverManager, after
     * pointing the manager at that list, its adapter and type 0, 1 or 2. A UIListView other than
     * these three falls back to the news adapter with type 0, and views that are not UIListView
     * are ignored.
     */
    public void childOnHover(View view,MotionEvent event) { 
        if(view instanceof UIListView ){
            int type = 0;
            adapter = newsAdper;
            if(view == newsListView){
                type = 0;
                adapter = newsAdper;
            }else if(view == newsBuistView){
                type = 1;            
                adapter = buistAdper;
            }else if(view == newsEventView){
                type = 2;            
                adapter = eventAdper;
            }
            NewsSpenHoverManager.getInstance().setStartSpace(40);
            NewsSpenHoverManager.getInstance().setResourceView(viewParent.getContext(), viewParent, (UIListView)view, adapter, type);
            NewsSpenHoverManager.getInstance().onHover(view,event,false);
        }
    }
   
}
