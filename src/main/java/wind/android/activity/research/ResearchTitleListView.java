/*
 * Shows research report titles in a paged, pull-to-refresh list. startRequestBy sends the first
 * query. OnSkyCallback keeps only the response whose serial number matches the latest request,
 * stores it, and posts a tag through the main controller's sendMessage. InvokeOnMainThread(int)
 * handles that tag and the follow-up tags it posts: it replaces or appends titleList, feeds the
 * adapter and swaps the footer. pageNo, hasNoMoreValue and isSendMessage are shared between the
 * pull gestures and those handlers, and together they decide which page is asked for next.
 */
package wind.android.activity.research;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import business.SkyResearchReport;
import business.report.SimpleDocumentInfo;

import data.network.SkyCallbackData;
import data.skydata.QueryConditionInfo;

import datamodel.DisposeHelper;

import eventinterface.OnRowClickListener;
import eventinterface.TouchEventListener;

import java.util.ArrayList;

import listener.DisposeListener;
import listener.ISkyDataListener;
import listener.InvokeOnMainThreadListener;

import network.NetManager;

import ui.PullToRefreshListView;
import ui.UIColor;
import ui.UIDirectoryLayout;
import ui.UIPullToRefreshListView;

import util.ToastTool;

import wind.adf.R;
import wind.android.adapter.ResearchReportTitleAdapter;
import wind.app.WiAndroidAppDelegate;

public class ResearchTitleListView extends RelativeLayout implements OnRowClickListener , ISkyDataListener ,TouchEventListener ,InvokeOnMainThreadListener,DisposeListener{
	/**
	 * Sent as the size of every page request, and used as the end test: a page with fewer than 50
	 * items means there are no more pages.
	 */
	private final static int PAGESIZE=50;
	
	/**
	 * Serial number of the latest request, starting at -1; OnSkyCallback drops responses that
	 * carry any other number.
	 */
	private int serialNum = -1;
	public UIPullToRefreshListView newsTitleList_list; 
	public LinearLayout footView;
	private Context context;
	/**
	 * Tags posted through sendMessage and handled by the switch in InvokeOnMainThread(int).
	 */
	private static final int HIDE_FOOT_VIEW = 0;
	private static final int SHOW_PROGRESS_FOOT_VIEW = 1;
	private static final int SHOW_NOVALUE_FOOT_VIEW = 2;
	private static final int HIDE_PROGRESSBAR_VIEW = 3;
	private static final int HAVE_NO_ENOUGH_DATA = 4;
	
	private static final int REFRESH_NEWSCONTENT_TITLELIST = 6;
	private static final int SET_LISTVIEW_ENABEL_FALSE = 7;
	private static final int REFRESH_EVENT_LIST = 8;
	/**
	 * Index of the page to request next; while it is 0, a response replaces titleList instead of
	 * being appended to it.
	 */
	public int pageNo =0;
	
	public LinearLayout newstitleProgressBar;
	/**
	 * Stops hideFootView from posting HIDE_FOOT_VIEW again; showFootView clears it.
	 */
	public boolean isHideFootView=false;
	
	private LinearLayout.LayoutParams mLayoutParams;
	private LinearLayout progressFootLayout;
	private LinearLayout noValueFootLayout;
	
	private ResearchReportTitleAdapter newsTitleListAdapter;
	public  ArrayList<SimpleDocumentInfo> titleList;
	private ResearchViewController researchActivity;
	public boolean hasNoMoreValue=false;
	/**
	 * Set by startRequest and cleared by the HIDE_PROGRESSBAR_VIEW and
	 * REFRESH_NEWSCONTENT_TITLELIST handlers, so pull gestures cannot start a second request while
	 * one is pending.
	 */
	public boolean isSendMessage=false;
	
	/**
	 * Must be set before any row is clicked, because turnToNewsDetil calls it without a null
	 * check.
	 */
	public void setReportManager(ResearchViewController researchActivity)
	{
		this.researchActivity = researchActivity;
	}
	
	public ResearchTitleListView(Context context) {
		super(context);
		init(context);
	}
	
	public ResearchTitleListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		 init(context);
	}
	
	public ResearchTitleListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
		
	/**
	 * The list starts hidden behind the full-size progress bar until the first response arrives.
	 * buildProgressFoot must run before footView.addView, because it creates mLayoutParams.
	 */
	private void init(Context context)
	{
		this.context=context;
		LayoutInflater inflater =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.researchtitlelist, this);
		newsTitleList_list=findViewById(R.id.NewsTitleList_list);
		newsTitleList_list.setRowClickListener(this);
		newsTitleList_list.setVisible(View.GONE);
		newsTitleList_list.setPageSize(PAGESIZE);
		newstitleProgressBar=findViewById(R.id.newstitle_progressBar);
		hasNoMoreValue=false;
		newstitleProgressBar.setVisibility(View.VISIBLE);
		buildProgressFoot();
		buildNoValueFoot();
		footView=new LinearLayout(context);
	    footView.addView(progressFootLayout,mLayoutParams);
		footView.setGravity(Gravity.CENTER);
		showHeadView();
		newsTitleList_list.setDivider(null);
		newsTitleList_list.setDividerHeight(0);
		newsTitleList_list.setFooterDividersEnabled(false);
		newsTitleList_list.addFooterView(footView);
		newsTitleList_list.changeHeaderViewByState(2);
		newsTitleList_list.setSelector(getResources().getDrawable(R.drawable.newstitle_select));
	}
	
	
	/**
	 * Creates the layout only once, but each call adds another bar and label to it, so it is
	 * called just once, from init. mLayoutParams are shared wrap-content params that are reused
	 * whenever the footer is swapped.
	 */
	private void buildProgressFoot()
	{
		if(progressFootLayout==null)
		{
			progressFootLayout=new LinearLayout(context);
			progressFootLayout.setOrientation(LinearLayout.HORIZONTAL);
		}
		
		ProgressBar mProgressBar=new ProgressBar(context);
		mProgressBar.setPadding(0, 0, 15,0);
		mProgressBar.setIndeterminateDrawable(this.getResources().getDrawable(R.drawable.progressbar));
		if(mLayoutParams==null)
			mLayoutParams=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		progressFootLayout.addView(mProgressBar,mLayoutParams);
		

		TextView text=new TextView(context);
		text.setTextColor(UIColor.getWhite());
		text.setText("数据加载中...");
		text.setGravity(Gravity.CENTER_VERTICAL);
		progressFootLayout.addView(text,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		progressFootLayout.setGravity(Gravity.CENTER);
		
	}
	
	/**
	 * Swaps the progress bar for the list directly, without posting a tag.
	 */
	public void hideNewstitleProgressBar()
	{
		if(newstitleProgressBar!=null)
			newstitleProgressBar.setVisibility(View.GONE);
		if(newsTitleList_list!=null)
		    newsTitleList_list.setVisible(View.VISIBLE);
	}
	
	/**
	 * Built once and swapped into footView when a refresh returns an empty list.
	 */
	private void buildNoValueFoot()
	{
		
		if(noValueFootLayout==null)
		{
			noValueFootLayout=new LinearLayout(context);
			noValueFootLayout.setOrientation(LinearLayout.HORIZONTAL);
		}
		
		TextView text=new TextView(context);
		text.setText("无数据,下拉刷新!");
		text.setTextColor(UIColor.getWhite());
		text.setGravity(Gravity.CENTER_VERTICAL);
		noValueFootLayout.addView(text,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		noValueFootLayout.setGravity(Gravity.CENTER);
	
  }
	
	
  /**
   * Type 0 shows the loading footer and any other value shows the no-data footer. The views are
   * changed by the posted tag, not here.
   */
  public void showFootView(int type)
  {
	
	 if(type==0) 
		 WiAndroidAppDelegate.getMainController().sendMessage(this,SHOW_PROGRESS_FOOT_VIEW);
	 else
		 WiAndroidAppDelegate.getMainController().sendMessage(this,SHOW_NOVALUE_FOOT_VIEW);
	 
	 isHideFootView=false;
         
  }
   public void hideFootView()
  {
	   if(!isHideFootView)
	   {
		WiAndroidAppDelegate.getMainController().sendMessage(this,HIDE_FOOT_VIEW);
		isHideFootView=true;
	  }
  }
	
	/**
	 * Without a network connection, the listener shows a toast and calls closeProgress, which
	 * stops the refresh animation and hides the progress bar.
	 */
	private void showHeadView() {
		newsTitleList_list.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener(){
			@Override
			public void onRefresh(int type) {
				if(!NetManager.isNetworkAvailable()){
					ToastTool.showToast("没有可用的网络连接，请查看网络设置", 1000);
					closeProgress();
				}else{
					// type 0 reloads from the first page, otherwise the next page is requested
					if(type==0)
						{
						 pageNo=0;
						 hasNoMoreValue=false;
						}
						else
							{
							 // Once a short page has been received, load-more gestures do nothing
							 // until a refresh, a new query or onMoveBack clears the flag.
							 if(hasNoMoreValue)  
								 return;
							 showFootView(0);}
					
					// If a request is already pending, the gesture only resets the paging state or
					// shows the footer, and no new request is sent.
					if(!isSendMessage )
	                     startRequest();
				    }
				}
			@Override
			public void onMoveBack() {
			    // Lets a later load-more gesture fetch again.
			    hasNoMoreValue=false;
			  }
		});
	}

	@Override
	public void InvokeOnMainThread(Object args) {}

	/**
	 * The outer catch turns a NullPointerException in any branch into a stack trace, including one
	 * caused by tags arriving after dispose has cleared the views.
	 */
	@Override
	public void InvokeOnMainThread(int tag) {
		 try{
		 
	        switch(tag)
	        {
	          // Posted after a first page or a refresh has been loaded, and by closeProgress. An
	          // empty list gets the no-data footer, a partial page hides the footer, and a full
	          // page keeps the loading footer.
	          case HIDE_PROGRESSBAR_VIEW:
			
	        	 newsTitleList_list.setVisible(View.VISIBLE);
	        	 newsTitleList_list.onRefreshComplete();
	        	 newsTitleList_list.setVisible(View.VISIBLE);
	        	 newstitleProgressBar.setVisibility(View.GONE);
	        	 
	        	 isSendMessage=false;
	        	if((titleList!=null) && (titleList.size()<PAGESIZE))
	        	{
	        		 if(titleList.size()==0)
	        		 {
	        			 showFootView(1);
	        		 }
	        		 else {
	        		 hideFootView();
	        		 }
	        	}
	        	else
	        	{
	        		showFootView(0);
	    			// The page number advances from page 0 only, and only on an exact multiple of
	    			// PAGESIZE. For example, 50 items move it forward, but 40 do not.
	    			if(pageNo==0 && titleList.size()%PAGESIZE==0)
	    				pageNo++;
	    			
	        	}
	        	
	        	break;
	          case HIDE_FOOT_VIEW:
	    		  footView.setVisibility(View.GONE);
			      break;
	          case SHOW_PROGRESS_FOOT_VIEW:
	        	  footView.removeAllViews();
	        	  footView.addView(progressFootLayout,mLayoutParams);
	  			  footView.setVisibility(View.VISIBLE);
	        	  break;
	          case SHOW_NOVALUE_FOOT_VIEW:
	        	  footView.removeAllViews();
	        	  footView.addView(noValueFootLayout,mLayoutParams);
	  			  footView.setVisibility(View.VISIBLE);
	      		  break;
	          // Empties the footer but leaves it visible, so nothing shows below the last row.
	          case HAVE_NO_ENOUGH_DATA:
	        	  footView.removeAllViews();

	        	  break;
		          // Posted after a later page has been appended; it re-enables the list and allows
		          // the next request.
		          case REFRESH_NEWSCONTENT_TITLELIST:
		        	  newsTitleList_list.setVisible(View.VISIBLE);
		        	  newsTitleList_list.onRefreshComplete();
		        	  newsTitleList_list.setVisible(View.VISIBLE);
		        	  newstitleProgressBar.setVisibility(View.GONE);

		        	  if(newsTitleList_list!=null){
		        		  newsTitleList_list.setListEnable(true);
		        	  }
		        	  
		        	  isSendMessage=false;
		        	  
	        	  break;
	     
	           // Handles the response stored by OnSkyCallback. When pageNo is 0 (a first load or a
	           // refresh), a new adapter is built and HIDE_PROGRESSBAR_VIEW follows; otherwise the
	           // page is appended to the existing data.
	           case SET_LISTVIEW_ENABEL_FALSE:
	          {
	        	  try
	        	  {
	        		    if(pageNo==0)
	            		{
	            			titleList=null;
	            			// titleList becomes the response list itself, so later addAll calls
	            			// grow that same list.
	            			titleList =simpleDocInfoList;
	            		}
	        		    else if(titleList!=null){
	        		    	titleList.addAll(simpleDocInfoList);
	        		    }
	            		
	            	if(newsTitleListAdapter!=null&&pageNo!=0)
	            	{
	            		
	        			// A short later page ends paging until a refresh, a new query or
	        			// onMoveBack clears the flag.
	        			if(simpleDocInfoList!=null&&simpleDocInfoList.size()<PAGESIZE)
	            		{
	            			hasNoMoreValue=true;
	            			WiAndroidAppDelegate.getMainController().sendMessage(this, HAVE_NO_ENOUGH_DATA);
	            		}
	            		if(newsTitleList_list!=null)
	            		{
	            			newsTitleList_list.refreshTableNow();
	            			if(titleList.size()<PAGESIZE)
	            	    		newsTitleList_list.removeView(progressFootLayout);
	            			// Example: page 0 returns 50 items and HIDE_PROGRESSBAR_VIEW sets
	            			// pageNo to 1. Page 1 brings 50 more, and 100 % 50 == 0 sets pageNo to
	            			// 2. A third page of 30 gives 130, which sets hasNoMoreValue and
	            			// leaves pageNo at 2.
	            			if(titleList.size()%PAGESIZE==0)
	            				pageNo++;
	            		}
	            		WiAndroidAppDelegate.getMainController().sendMessage(this, REFRESH_NEWSCONTENT_TITLELIST);
	            		
	            	}else
	            	{
	            	
	            		newsTitleListAdapter = new ResearchReportTitleAdapter(); 
	            		newsTitleListAdapter.setOnRowClickListener(this);
	            		if(newsTitleList_list!=null){
	    					newsTitleList_list.loadList(newsTitleListAdapter);
	    					WiAndroidAppDelegate.getMainController().sendMessage(this, HIDE_PROGRESSBAR_VIEW);
	            		}
	            	}
	            	newsTitleList_list.setVisible(View.VISIBLE);
	            	// Only the new page is passed to the adapter, so an existing adapter collects
	            	// pages one after another, while a new adapter starts with just the first
	            	// page.
	            	newsTitleListAdapter.addItem(simpleDocInfoList);
	        		newsTitleListAdapter.notifyDataSetChanged();
	        	}
	        	  catch(Exception e)
	        	  {
	        		  e.printStackTrace();
	        	  }
	  		}	
	           default:
	    	    break;
	        } 
		 }
		 catch(NullPointerException e)
		 {
			 e.printStackTrace();
		 }
	}
	
	
	/**
	 * Reuses the query stored by startRequestBy with the current pageNo. Updating serialNum makes
	 * only this request's callback count.
	 */
	private void startRequest() {
		isSendMessage=true;
		if(info!=null)
		{
			info.pageNum = pageNo;
			info.pageSize = PAGESIZE;
			serialNum = SkyResearchReport.getReportListByPageModule(info, this);
		}
		
	}
	
	private QueryConditionInfo info;
	/**
	 * Resets paging, so the response replaces the list. It then empties the footer and hides the
	 * list behind the full-size progress bar until data comes back.
	 */
	public void startRequestBy(QueryConditionInfo info)
	{
		pageNo = 0;
		hasNoMoreValue = false;
		this.info = info;
		info.pageSize = PAGESIZE;
		serialNum  = SkyResearchReport.getReportListByPageModule(info, this);
		footView.removeAllViews();	
		newsTitleList_list.setVisible(View.GONE);
		newstitleProgressBar.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Only resets the paging and header state; the adapter keeps its rows until the next
	 * first-page response replaces it.
	 */
	public void clearList(){
		if(titleList!=null){
			pageNo=0;
			titleList = null;
			newsTitleList_list.changeHeaderViewByState(2);
		}
	}
	
	
	@Override
	public void onNextPage(int pageNumber) {
		System.out.println("pageNo:"+pageNumber);
	}

	/**
	 * Taps on the footer are ignored. Row indexes are one ahead of titleList, so row 1 opens
	 * titleList.get(0).
	 */
	@Override
	public void onRowClick(View view , int index) {
		
		if(view!=footView)
		{
			turnToNewsDetil(index);
		}
	}
	
	
	
	private void turnToNewsDetil(int index)
	{
		researchActivity.showNewsDetail(titleList.get(index-1));
	}
	private ArrayList simpleDocInfoList;
	@Override
	public void OnSkyCallback(SkyCallbackData data) {
			if (serialNum == data.SerialNum) {
			 simpleDocInfoList = data.data;
			 WiAndroidAppDelegate.getMainController().sendMessage(this, SET_LISTVIEW_ENABEL_FALSE);
			 }
	}

	@Override
	public void touchEvent(View sender, MotionEvent event) {
		if(sender.getTag()!=null&&(Integer)sender.getTag() == 100&&event.getAction() == MotionEvent.ACTION_UP){
			RelativeLayout mRelativeLayout =(RelativeLayout) getParent();
			LinearLayout listDlg = (LinearLayout) mRelativeLayout.getParent();
			UIDirectoryLayout directory = (UIDirectoryLayout) listDlg.getParent();
			directory.startAnimation();
		}
	}
	@Override
	public void dispose() {
		DisposeHelper.dispose(newsTitleList_list);
		newsTitleList_list = null;
		footView = null;
		newsTitleListAdapter = null;
		mLayoutParams = null;
		progressFootLayout = null;
		noValueFootLayout = null;
		titleList = null;
		
	}
	/**
	 * Skipped once dispose has nulled the list.
	 */
	public void closeProgress() {
		if(newsTitleList_list!=null)
			WiAndroidAppDelegate.getMainController().sendMessage(this,HIDE_PROGRESSBAR_VIEW);
	}
}
