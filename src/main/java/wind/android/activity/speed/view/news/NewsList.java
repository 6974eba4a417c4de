/*
 * Loads one security's news titles five per page into a list. The constructor requests page 1.
 * OnSkyCallback passes the XML of the reply matching serialNum to the main controller, and
 * InvokeOnMainThread(Object) parses it, appends the rows to the adapter and hides the progress
 * row. serialNum also marks a request in flight: it holds the pending request's number and goes
 * back to -1 once a reply is applied. The refresh listener asks for another page only while it is
 * -1 and the rows fill whole pages.
 */
package wind.android.activity.speed.view.news;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import business.SkyNews;

import data.network.SkyCallbackData;
import data.network.SkyNewsListRequestModel;

import datamodel.TCPInvokeType;
import datamodel.sky.responseMod.SkyNewsResponse;

import eventinterface.OnRowClickListener;

import java.util.List;

import listener.ISkyDataListener;
import listener.InvokeOnMainThreadListener;

import network.model.NetCallerModel;

import ui.PullToRefreshListView;
import ui.UIColor;
import ui.UIPullToRefreshListView;

import wind.adf.R;
import wind.android.model.NewsTitleModel;
import wind.android.util.XmlAssist;
import wind.app.WiAndroidAppDelegate;

public class NewsList implements OnRowClickListener,ISkyDataListener,InvokeOnMainThreadListener{
    /**
     * Invoke type for a news reply, and the only case InvokeOnMainThread(Object) handles.
     */
    public static final int UPDATE_NEWS_LIST = 0; 
           
    /**
     * Page size sent to the server; the refresh listener also uses it for its paging arithmetic.
     */
    public static final int NEWS_ONE_PAGE_SIZE = 5;
    private SkyNewsListRequestModel skyNewsListRequestModel;
    private NewsListAdapter newsListAdapter;
    private UIPullToRefreshListView uiPullToRefreshListView;
    private TextView speed_news_title;

    private ViewGroup viewParent;
    private String windCode;    
    private LinearLayout footView;
    
    //网络请求使用
    private int serialNum;
    /**
     * Starts at 1 and is used only for the first request.
     */
    private int newsPage;


    private LinearLayout newstitleProgressBar;
    private LinearLayout progressFootLayout;
    private LinearLayout noValueFootLayout;
    private LinearLayout.LayoutParams mLayoutParams;

    public NewsList(ViewGroup parentView,String windCode){
        this.viewParent = parentView;
        this.windCode = windCode;
        initData();
        initView();
        // Runs after initData, so newsPage is 1. requestNews then replaces serialNum's -1 with the
        // pending request's number.
        requestNews(newsPage);
    }

    /* 数据默认初始化 */
    private void initData() {
        // -1 means no request is waiting; the refresh listener sends nothing unless it sees -1.
        serialNum = -1;
        newsPage = 1;
    }

    private void initView() {
    }
    
    public void setTextTitle(String text){
        if(speed_news_title != null){
            speed_news_title.setText(text);
        }
    }
    
    /**
     * Installs the refresh listener. A refresh of type 0 is ignored, and any other type loads the
     * next page, numbered as row count / 5 + 1. So 10 rows asks for page 3, while 12 rows (a short
     * last page) or a request still in flight sends nothing.
     */
    private void showHeadView(){
        uiPullToRefreshListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {            
            @Override
            public void onRefresh(int type) {
                if (type != 0) {
                    // With no adapter the count stays 0, which asks for page 1.
                    int iSize = 0;
                    if (newsListAdapter != null) {
                        iSize = newsListAdapter.getCount();
                    }
                    if ((iSize % NEWS_ONE_PAGE_SIZE == 0) && (serialNum == -1)) {
                        requestNews(iSize/NEWS_ONE_PAGE_SIZE + 1);
                    }
                }
            }

			@Override
			public void onMoveBack() {
			}        
        });
    }
    
    /**
     * Builds a centred footer row with a spinner and the loading text side by side.
     */
    private void buildProgressFoot(){
        progressFootLayout = new LinearLayout(viewParent.getContext());
        progressFootLayout.setOrientation(LinearLayout.HORIZONTAL);
        ProgressBar progressBar = new ProgressBar(viewParent.getContext());
        progressBar.setPadding(0, 0, 15, 0);
        progressBar.setIndeterminateDrawable(viewParent.getResources().getDrawable(R.drawable.progressbar));
        mLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        progressFootLayout.addView(progressBar, mLayoutParams);
        
        TextView textView = new TextView(viewParent.getContext());
        textView.setTextColor(UIColor.getWhite());
        textView.setText(viewParent.getContext().getString(R.string.newsdata_loading));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        progressFootLayout.addView(textView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        progressFootLayout.setGravity(Gravity.CENTER);
    }
    
    /**
     * Builds a centred footer row that shows only the load-more text.
     */
    private void buildNoValueFoot(){
        noValueFootLayout = new LinearLayout(viewParent.getContext());
        noValueFootLayout.setOrientation(LinearLayout.HORIZONTAL);
        TextView textView = new TextView(viewParent.getContext());
        textView.setText(viewParent.getContext().getString(R.string.newsdata_loadmore));
        textView.setTextColor(UIColor.getWhite());
        textView.setGravity(Gravity.CENTER_VERTICAL);
        noValueFootLayout.addView(textView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        noValueFootLayout.setGravity(Gravity.CENTER);
    }
    
    /**
     * 下拉请求新闻数据
     * pageNum 页码
     */
    public void requestNews(int pageNum){
        if(skyNewsListRequestModel == null){
            skyNewsListRequestModel = new SkyNewsListRequestModel();        
        }
        skyNewsListRequestModel.pagesize = "" + NEWS_ONE_PAGE_SIZE;//一页新闻条数
        skyNewsListRequestModel.pageno = "" + pageNum;//新闻页码
        skyNewsListRequestModel.windcode = windCode;
        // The model is reused, so only page size, page number and code change per call. The new
        // serial number replaces any earlier one, so a reply to the older request is then ignored.
        serialNum = SkyNews.newsList(skyNewsListRequestModel, new NetCallerModel(""),this);
    }
    
    public void onNextPage(int page) {
    }
    
    /* 标题的点击事件 暂无需求 */
    public void onRowClick(View view, int item) {
        
    }
    
    /**
     * 请求结束后的回调
     */
    public void OnSkyCallback(SkyCallbackData SkyCallbackData) {
        // Only the XML string is passed on; parsing happens in InvokeOnMainThread(Object). A reply
        // whose SerialNum differs from the pending one is dropped and serialNum is left unchanged,
        // so paging stays blocked until the matching reply arrives.
        if(SkyCallbackData != null){ 
            // The first data item is read before the serial check, so a malformed reply throws
            // here whatever its serial number.
            String xmlString = new String(((SkyNewsResponse) SkyCallbackData.data.get(0)).getA_bytes());
            if(SkyCallbackData.SerialNum == serialNum){
                WiAndroidAppDelegate.getMainController().sendMessage(this, new TCPInvokeType(UPDATE_NEWS_LIST, xmlString));
            }
        }
    }
    
    /**
     * 请求 后 返回数据 的回调刷新界面
     */
    public void InvokeOnMainThread(int InvokeType) {
        
    }

    @SuppressWarnings("unchecked")
    @Override
    public void InvokeOnMainThread(Object obj) {
        // The payload is cast without a check, so anything other than a TCPInvokeType throws here.
        TCPInvokeType tcpInvokeType = (TCPInvokeType)obj;
        int invokeType = tcpInvokeType.getInvokeType();
        obj = tcpInvokeType.getObject();
        
        List<NewsTitleModel> tmpList = null;
        switch (invokeType) {
        case UPDATE_NEWS_LIST:
            if(uiPullToRefreshListView != null){
                // The refresh header is closed and hidden before parsing, so it goes away even
                // when parsing fails or yields no rows.
                uiPullToRefreshListView.onRefreshComplete();
                uiPullToRefreshListView.setVisible(0);//隐藏头部数据
            }
            try {
                tmpList = XmlAssist.TitleXmlParse((String)obj);
                // The progress row is hidden only when at least one row arrived.
                if(tmpList != null && tmpList.size() > 0 ){
                    newsListAdapter.addList(tmpList);
                    newsListAdapter.notifyDataSetChanged();
                    if(newstitleProgressBar != null){
                        newstitleProgressBar.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        }
        // The reset runs for every invoke type and after parse failures too, so the next pull can
        // always request again.
        serialNum = -1;//及时重置为-1，使得数据继续往下拉
    }

    private void updateNewList(){
    }
}
