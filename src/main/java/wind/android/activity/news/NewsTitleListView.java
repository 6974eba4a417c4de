/*
 * Shows a pull-to-refresh list of news, stock news, bulletin or event titles, pages through them
 * on demand, and opens a detail view when a row is tapped. A pull from the list calls startRequest
 * or startRequestByWindCode. The reply comes back through OnSkyCallback (XML titles) or
 * onSkyMessageReceive (event records). Each callback stores its payload in a field and posts a
 * code to the main controller, and InvokeOnMainThread(int) then parses the data, merges it by
 * pageNo, updates adapter and footer, and caches the first page in history. pageNo, isSendMessage,
 * hasNoMoreValue and serialNum are shared across these steps, and a 15-second timer releases
 * isSendMessage if no reply arrives.
 */
package wind.android.activity.news;

import activity.BaseActivity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import business.SkyNews;

import controller.StackController;

import data.network.SkyBulletinListRequestModel;
import data.network.SkyCallbackData;
import data.network.SkyNewsListRequestModel;

import database.DBBase;
import database.DBHistoryModel;

import datamodel.sky.responseMod.SkyNewsResponse;

import eventinterface.TouchEventListener;

import java.util.ArrayList;
import java.util.List;

import listener.DisposeListener;
import listener.ISkyDataListener;
import listener.ITimerListener;
import listener.InvokeOnMainThreadListener;

import log.LogHelper;

import network.NetManager;
import network.SkyProcessor;
import network.model.NetCallerModel;
import network.sky.data.SkyMessage;
import network.sky.intf.ISkyMessageDelegate;

import threadpool.TimerManager;

import ui.PullToRefreshListView;
import ui.UIColor;
import ui.UIDirectoryLayout;

import util.Logger;
import util.ToastTool;

import wind.adf.R;
import wind.android.activity.news.spen.NewsSpenHoverManager;
import wind.android.activity.speed.view.news.NewsPopWindow;
import wind.android.adapter.NewsTitleListAdapter;
import wind.android.model.CEParamsObject;
import wind.android.model.CEResult;
import wind.android.model.NewsTitleModel;
import wind.android.model.SecurityType;
import wind.android.request.GetCEDataRequestMessage;
import wind.android.response.GetCEDataResponseMessage;
import wind.android.tools.Skin;
import wind.android.tools.Tool;
import wind.android.util.XmlAssist;
import wind.app.WiAndroidAppDelegate;

public class NewsTitleListView extends RelativeLayout implements ISkyDataListener, ITimerListener, TouchEventListener,
		InvokeOnMainThreadListener, DisposeListener, ISkyMessageDelegate, AdapterView.OnItemClickListener {
	/**
	 * Raw XML of the last accepted news or bulletin reply; OnSkyCallback writes it and the
	 * SET_LISTVIEW_ENABEL_FALSE case parses it.
	 */
	private String								newsTitleXml					= "";
	private PullToRefreshListView				newsTitleList_list;
	public List									loadList;
	private Context								context;
	/**
	 * Id returned by the last request sent; OnSkyCallback drops replies with any other id, and -2
	 * is handled as no network.
	 */
	private int									serialNum						= -1;
	public LinearLayout							footView;
	private Bundle								bundle;
	private NewsTitleListAdapter				newsTitleListAdapter;
	/**
	 * Codes posted through the main controller's sendMessage and dispatched back to
	 * InvokeOnMainThread(int); each value must stay distinct.
	 */
	private static final int					HIDE_FOOT_VIEW					= 0;
	private static final int					SHOW_PROGRESS_FOOT_VIEW			= 1;
	private static final int					SHOW_NOVALUE_FOOT_VIEW			= 2;
	private static final int					HIDE_PROGRESSBAR_VIEW			= 3;
	private static final int					HAVE_NO_ENOUGH_DATA				= 4;
	private static final int					LIST_REFRESH_OK					= 5;
	private static final int					REFRESH_NEWSCONTENT_TITLELIST	= 6;
	private static final int					SET_LISTVIEW_ENABEL_FALSE		= 7;
	private static final int					REFRESH_EVENT_LIST				= 8;

	/** 新闻模块数据请求 **/
	private SkyNewsListRequestModel				skyNewsListRequestModel;
	/** 公告模块数据请求 **/
	private SkyBulletinListRequestModel			skyBulletinListRequestModel;
	/** 热点要闻列表 **/
	public List<NewsTitleModel>					titleList;
	/** 定时器 **/
	public TimerManager							mTimer;
	/** 新闻板块内容点按事件提示框 **/
	private NewsPopWindow						newsPopWindow;
	/** 新闻板块 **/
	private String								newsmodel;
	/** 新闻请求的板块编码 **/
	public String								section							= "";
	/** 新闻请求的区域编码 **/
	public String								areacode						= "";
	/** 当前请求页码 **/
	public int									pageNo							= 1;
	/** 请求类型标识，0表示新闻模块内容，1表示个股新闻，2表示公告，3表示事件 **/
	private int									infoType						= 0;
	/** 新闻内容请求时wind编码，为获取公告正文，或获取特定个股的公告新闻，或获取特定大宗品种行情 **/
	public String								windcode						= "";
	/** 底部视图是否已隐藏 **/
	public boolean								isHideFootView					= false;

	private ArrayList<CEResult>					eventList;
	private RelativeLayout						viewParent;
	private LinearLayout.LayoutParams			mLayoutParams;
	private LinearLayout						progressFootLayout;
	private LinearLayout						noValueFootLayout;
	private BaseActivity						baseView;
	/**
	 * Event reply decoded in onSkyMessageReceive and read by the REFRESH_EVENT_LIST case.
	 */
	private GetCEDataResponseMessage			message;
	private NewsViewController					newsManager;
	private boolean								isMarket;
	/**
	 * Single column of the _isReadNews table that createTable makes and saveReadNews fills.
	 */
	private static String[]						readNewsColumns					= { "_newsId" };
	/**
	 * When true, load-more pulls return at once; a pull-down refresh or onMoveBack sets it back to
	 * false.
	 */
	public boolean								hasNoMoreValue					= false;
	/**
	 * True while a request is in flight, and onRefresh sends nothing while it is set; response
	 * handling, send failure or the timeout clears it.
	 */
	public boolean								isSendMessage					= false;
	/**
	 * Toast text shown once a first page loads; only windcode requests set it, so section requests
	 * show nothing until one has run.
	 */
	String										noticeStr						= "";

	public NewsTitleListView(Context context) {
		super(context);
		init(context);
	}

	public NewsTitleListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);

	}

	public NewsTitleListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public NewsTitleListAdapter getNewsTitleListAdapter() {
		return newsTitleListAdapter;
	}

	public void setNewsTitleListAdapter(NewsTitleListAdapter newsTitleListAdapter) {
		this.newsTitleListAdapter = newsTitleListAdapter;
	}

	public void setNewsManager(NewsViewController newsViewController) {
		this.newsManager = newsViewController;
	}

	public void isMarketView() {
		this.isMarket = true;
	}

	/**
	 * Fills the list from cached history before any network reply. The key is the selected topic's
	 * a value for type 0, or the type number otherwise, and it matches the key used when saving.
	 * Nothing happens if Skin.topicList is null, for any type. An empty or missing cached list
	 * leaves titleList null and hides the list.
	 */
	public void loadLastNewsTitleList(int t) {
		loadList = null;
		infoType = t;
		if (Skin.topicList != null) {
			DBHistoryModel historyValue;
			if (infoType == 0) {
				historyValue = new DBHistoryModel("news", Skin.topicList.get(Skin.selectTopicPosition).a, "" + infoType);
			} else {
				historyValue = new DBHistoryModel("news", "" + infoType, "" + infoType);
			}
			historyValue = DBBase.getInstance().getHistoryValue(historyValue);
			if (historyValue != null) {
				loadList = historyValue.getDataList();
				if (loadList != null && loadList.size() > 0) {
					titleList = new ArrayList<NewsTitleModel>();
					for (Object newsTitleModel : loadList) {
						titleList.add((NewsTitleModel) newsTitleModel);
					}
				} else {
					titleList = null;
					if (newsTitleList_list != null) {
						newsTitleList_list.setVisibility(View.GONE);
					}
				}
				if (titleList != null && titleList.size() > 0) {
					if (newsTitleList_list != null) {
						newsTitleListAdapter.setData(titleList);
						newsTitleListAdapter.notifyDataSetChanged();
						newsTitleList_list.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}

	/**
	 * footView starts with progressFootLayout and mLayoutParams, both made by buildProgressFoot,
	 * so the two foot builders must run before footView is built.
	 */
	private void init(Context context) {
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.newstitlelist, this);
		newsTitleList_list = findViewById(R.id.NewsTitleList_list);
		newsTitleList_list.setOnItemClickListener(this);
		newsTitleList_list.setVisibility(View.GONE);
		this.hasNoMoreValue = false;
		buildProgressFoot();
		buildNoValueFoot();
		// Container whose single child is swapped between the progress and no-data layouts by the
		// footer cases in InvokeOnMainThread.
		footView = new LinearLayout(context);
		footView.addView(progressFootLayout, mLayoutParams);
		footView.setGravity(Gravity.CENTER);
		showHeadView();
		newsTitleList_list.setDivider(null);
		newsTitleList_list.addFooterView(footView);
		newsTitleList_list.showHeaderView();
		newsTitleList_list.changeHeaderViewByState(2);
		newsTitleListAdapter = new NewsTitleListAdapter(context, new ArrayList<NewsTitleModel>());
		newsTitleList_list.setAdapter(newsTitleListAdapter);

	}

	public PullToRefreshListView getNewsTitleList_list() {
		return newsTitleList_list;
	}

	public List<NewsTitleModel> getTitleList() {
		return titleList;
	}

	/**
	 * Called before each saveReadNews so the insert always has a table.
	 */
	private void createTable() {
		if (!DBBase.getInstance().tableIsExist("_isReadNews")) {
			DBBase.getInstance().creatTable("_isReadNews", readNewsColumns);
		}
	}

	/**
	 * Each call appends another bar and label to progressFootLayout, and init calls it once.
	 * mLayoutParams is made here and reused for the footer children.
	 */
	private void buildProgressFoot() {
		if (progressFootLayout == null) {
			progressFootLayout = new LinearLayout(context);
			progressFootLayout.setOrientation(LinearLayout.HORIZONTAL);
		}
		ProgressBar progressBar = new ProgressBar(context);
		progressBar.setPadding(0, 0, 15, 0);
		progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar));
		if (mLayoutParams == null) {
			mLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		}
		progressFootLayout.addView(progressBar, mLayoutParams);

		TextView textView = new TextView(context);
		textView.setTextColor(UIColor.getWhite());
		textView.setText("数据加载中...");
		textView.setGravity(Gravity.CENTER_VERTICAL);
		progressFootLayout.addView(textView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		progressFootLayout.setGravity(Gravity.CENTER);
	}

	public void hideNewstitleProgressBar() {
		if (newsTitleList_list != null) {
			newsTitleList_list.setVisibility(View.VISIBLE);
		}
	}

	private void buildNoValueFoot() {
		if (noValueFootLayout == null) {
			noValueFootLayout = new LinearLayout(context);
			noValueFootLayout.setOrientation(LinearLayout.HORIZONTAL);
		}
		TextView textView = new TextView(context);
		textView.setText("无数据,下拉刷新!");
		textView.setTextColor(UIColor.getWhite());
		textView.setGravity(Gravity.CENTER_VERTICAL);
		noValueFootLayout.addView(textView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		noValueFootLayout.setGravity(Gravity.CENTER);

	}

	/**
	 * 显示foot提示样式
	 * 
	 * @param kind
	 *            ==0 进入进度框提示模式 ; 其他 无新数据提示模式
	 */
	public void showFootView(int kind) {
		if (kind == 0) {
			WiAndroidAppDelegate.getMainController().sendMessage(this, SHOW_PROGRESS_FOOT_VIEW);
		} else {
			WiAndroidAppDelegate.getMainController().sendMessage(this, SHOW_NOVALUE_FOOT_VIEW);
		}
		isHideFootView = false;
	}

	/**
	 * 隐藏foot视图
	 */
	public void hideFootView() {
		// Only the first hide after a show posts HIDE_FOOT_VIEW; repeated hides are dropped.
		if (!isHideFootView) {
			WiAndroidAppDelegate.getMainController().sendMessage(this, HIDE_FOOT_VIEW);
			isHideFootView = true;
		}
	}

	/**
	 * 下拉控件刷新响应事件
	 */
	private void showHeadView() {
		// Position 0 is a pull-down: it restarts at page 1 and re-enables load-more. Any other
		// position is a load-more: it is skipped after the last page, and otherwise shows the
		// progress footer. In both cases nothing is sent while a request is in flight.
		newsTitleList_list.setonRefreshListener(new PullToRefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh(int position) {
				if (position == 0) {
					pageNo = 1;
					hasNoMoreValue = false;
				} else {
					if (hasNoMoreValue) {
						return;
					}
					showFootView(0);
				}

				if (isSendMessage) {
					return;
				}
				// infoType selects the path: 0 re-sends the stored section and area, any other
				// value re-sends windcode with the same type.
				if (infoType == 0) {
					startRequest(section, areacode);
				} else {
					startRequestByWindCode(windcode, infoType);
				}
				// Cancelling first keeps only one 15-second timeout pending; its onTimerCallback
				// clears isSendMessage so a lost reply cannot block refresh.
				if (mTimer != null) {
					mTimer.CancelTimer();
					mTimer = null;
				}
				mTimer = TimerManager.createTimer(15000L, "", NewsTitleListView.this, false);

			}

			@Override
			public void onMoveBack() {
				hasNoMoreValue = false;
			}
		});
	}

	@Override
	public void InvokeOnMainThread(int K) {
		switch (K) {
			case HIDE_FOOT_VIEW:
				// 关闭底部加载更多的进度条
				try {
					if (footView != null) {
						footView.setVisibility(View.GONE);
					}
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
				break;
			case SHOW_PROGRESS_FOOT_VIEW:
				// 显示底部加载更多的进度条
				try {
					footView.removeAllViews();
					footView.addView(progressFootLayout, mLayoutParams);
					footView.setVisibility(View.VISIBLE);

				} catch (NullPointerException e) {
					e.printStackTrace();
				}
				break;
			case SHOW_NOVALUE_FOOT_VIEW:
				// 显示底部无数据提示
				try {
					footView.removeAllViews();
					footView.addView(noValueFootLayout, mLayoutParams);
					footView.setVisibility(View.VISIBLE);

				} catch (NullPointerException e) {
					e.printStackTrace();
				}
				break;
			// Picks the footer by comparing titleList size with Skin.pageSize, which must parse as
			// an int. With pageSize 20: 0 items shows the no-data footer, 13 items hides the
			// footer, and 20 items shows the progress footer and moves pageNo from 1 to 2.
			case HIDE_PROGRESSBAR_VIEW:
				try {
					newsTitleList_list.onRefreshComplete();
					newsTitleList_list.setVisibility(View.VISIBLE);
					isSendMessage = false;
					if (titleList != null && titleList.size() < Integer.parseInt(Skin.pageSize)) {
						if (titleList.size() == 0) {
							showFootView(1);
						} else {
							hideFootView();
						}
					} else {
						showFootView(0);

						// pageNo advances only when the total is a whole number of 20-item pages,
						// so the next load-more asks for the following page.
						if (titleList.size() % 20 == 0) {
							pageNo++;
						}
					}

				} catch (NullPointerException e) {
					e.printStackTrace();
				}
				break;
			// Empties the footer container so no loading row stays after the last page.
			case HAVE_NO_ENOUGH_DATA:
				try {
					footView.removeAllViews();
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
				break;
			case LIST_REFRESH_OK:

				break;
			// Handles an XML title reply. It stops the timeout, parses the XML, and either
			// replaces the list (page 1) or appends to it (later pages). Page 1 is then cached and
			// the footer updated; later pages update the adapter and end the refresh.
			case SET_LISTVIEW_ENABEL_FALSE:
				try {
					if (mTimer != null) {
						mTimer.CancelTimer();
						mTimer = null;
					}
					if (newsTitleXml != null && !newsTitleXml.equals("")) {
						List<NewsTitleModel> tempListNewsTitle = XmlAssist.TitleXmlParse(newsTitleXml);
						if (pageNo == 1) {
							titleList = null;
							titleList = tempListNewsTitle;
						} else {
							if (titleList != null) {
								titleList.addAll(tempListNewsTitle);
							}
						}
						if (titleList != null) {
							if (pageNo == 1) {
								if (newsTitleList_list != null) {
									newsTitleListAdapter.setData(titleList);
									newsTitleListAdapter.notifyDataSetChanged();
									WiAndroidAppDelegate.getMainController().sendMessage(this, HIDE_PROGRESSBAR_VIEW);
								}
								// 保存数据历史
								DBHistoryModel historyValue;
								// Only page 1 is saved, under the same key loadLastNewsTitleList
								// reads, so the cached view shows the first page.
								if (infoType == 0) {
									historyValue = new DBHistoryModel("news", Skin.topicList
											.get(Skin.selectTopicPosition).a, "" + infoType, titleList);
								} else {
									historyValue = new DBHistoryModel("news", "" + infoType, "" + infoType, titleList);
								}
								DBBase.getInstance().updateHistoryValue(historyValue);
								// noticeStr is shown only for a first page, not for load-more
								// pages.
								if (!TextUtils.isEmpty(noticeStr)) {
									ToastTool.showToast(noticeStr, 2000);
								}
							} else {
								// A later page shorter than pageSize marks the end: it is shown, further
								// load-more pulls are ignored and the footer content is removed.
								if (tempListNewsTitle != null
										&& tempListNewsTitle.size() < Integer.parseInt(Skin.pageSize)) {

									hasNoMoreValue = true;
									newsTitleListAdapter.setData(titleList);
									newsTitleListAdapter.notifyDataSetChanged();
									WiAndroidAppDelegate.getMainController().sendMessage(NewsTitleListView.this,
											HAVE_NO_ENOUGH_DATA);
									WiAndroidAppDelegate.getMainController().sendMessage(NewsTitleListView.this,
											REFRESH_NEWSCONTENT_TITLELIST);
								} else {

									if (newsTitleList_list != null) {
										newsTitleListAdapter.setData(titleList);
										newsTitleListAdapter.notifyDataSetChanged();
										if (titleList.size() < 20) {
											newsTitleList_list.removeView(progressFootLayout);
										}
										// For example, after page 2 of 20 is appended the list
										// holds 40 items, so pageNo moves from 2 to 3.
										if (titleList.size() % 20 == 0) {
											pageNo++;
										}
									}
									WiAndroidAppDelegate.getMainController().sendMessage(NewsTitleListView.this,
											REFRESH_NEWSCONTENT_TITLELIST);
								}
							}

						}
					} else {
						Logger.getInstance().Write("newsSign.newsTitleXml .empty");
					}
				} catch (Exception e) {
					Logger.getInstance().Write("newsSign.Exception......" + e.toString());
					e.printStackTrace();
				}

				break;
			// Ends the pull animation and clears isSendMessage so the next refresh can be sent.
			case REFRESH_NEWSCONTENT_TITLELIST:
				try {
					newsTitleList_list.onRefreshComplete();
					newsTitleList_list.setVisibility(View.VISIBLE);
					if (newsTitleList_list != null) {

					}
					isSendMessage = false;
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
				break;
			// Turns each event record into a title row, then merges, caches and sets the footer
			// the same way as the XML path, also using Skin.pageSize.
			case REFRESH_EVENT_LIST:
				try {
					if (message != null) {
						eventList = message.getResult();
						ArrayList<String> isReadNewsIdList = DBBase.getInstance().selectAll("_isReadNews");
						ArrayList<NewsTitleModel> tempTitleList = new ArrayList<NewsTitleModel>();
						for (int i = 0; i < eventList.size(); i++) {
							NewsTitleModel item = new NewsTitleModel();
							// The id joins event id, wind code and date; this is the value stored
							// in _isReadNews when the row is tapped, so it drives the read mark.
							item.newsId = eventList.get(i).eventID + eventList.get(i).windCode
									+ eventList.get(i).occurDate;
							item.title = eventList.get(i).securityName + "：" + eventList.get(i).eventName;
							// occurDate must be an 8-character yyyyMMdd string; it is rewritten as
							// yyyy-MM-dd with a midnight time.
							item.newsTime = eventList.get(i).occurDate.substring(0, 4) + "-"
									+ eventList.get(i).occurDate.substring(4, 6) + "-"
									+ eventList.get(i).occurDate.substring(6, 8) + " 00:00:00";
							// The regex matches a literal backslash followed by n, and the
							// replacement yields a real line break, so escaped line breaks in the
							// content become actual ones.
							item.repeatcount = eventList.get(i).content.replaceAll("\\\\n", "\\\n");
							// Matching ids are removed from this local copy after they mark a row
							// as read, which shortens the scan for later rows.
							for (int k = 0; k < isReadNewsIdList.size(); k++) {
								if (isReadNewsIdList.get(k).toString().equals(item.newsId)) {
									item.isReaded = true;
									isReadNewsIdList.remove(k);
								}
							}
							tempTitleList.add(item);
						}
						if (pageNo == 1) {
							titleList = null;
							titleList = tempTitleList;
						} else {
							titleList.addAll(tempTitleList);
						}
						isSendMessage = false;
						if (pageNo == 1) {
							newsTitleListAdapter.setData(titleList);
							newsTitleListAdapter.notifyDataSetChanged();
							// 保存数据历史
							DBHistoryModel historyValue;
							if (infoType == 0) {
								historyValue = new DBHistoryModel("news", Skin.topicList
										.get(Skin.selectTopicPosition).a, "" + infoType, titleList);
							} else {
								historyValue = new DBHistoryModel("news", "" + infoType, "" + infoType, titleList);
							}
							DBBase.getInstance().updateHistoryValue(historyValue);
							WiAndroidAppDelegate.getMainController().sendMessage(this, HIDE_PROGRESSBAR_VIEW);
							// Same footer rule as HIDE_PROGRESSBAR_VIEW, which is also posted just
							// above.
							if (titleList.size() < Integer.parseInt(Skin.pageSize)) {
								if (titleList.size() == 0) {
									showFootView(1);
								} else {
									hideFootView();
								}

							} else {
								showFootView(0);

							}
							if (!TextUtils.isEmpty(noticeStr)) {
								ToastTool.showToast(noticeStr, 2000);
							}
						} else {
							// A later page shorter than pageSize is the last one: load-more stops
							// and the footer content is removed.
							if (tempTitleList.size() < Integer.parseInt(Skin.pageSize)) {
								hasNoMoreValue = true;
								newsTitleListAdapter.setData(titleList);
								newsTitleListAdapter.notifyDataSetChanged();
								WiAndroidAppDelegate.getMainController().sendMessage(NewsTitleListView.this,
										HAVE_NO_ENOUGH_DATA);
							} else {
								newsTitleListAdapter.setData(titleList);
								newsTitleListAdapter.notifyDataSetChanged();
								if (titleList.size() < 20) {
									newsTitleList_list.removeView(progressFootLayout);
								}
								if (titleList.size() % 20 == 0) {
									pageNo++;
								}
							}
						}
						// Posted for every page so the pull animation ends and isSendMessage is
						// cleared.
						WiAndroidAppDelegate.getMainController().sendMessage(NewsTitleListView.this,
								REFRESH_NEWSCONTENT_TITLELIST);
					}
				} catch (NullPointerException e) {
					e.printStackTrace();
				}

				break;
		}

	}

	@Override
	public void InvokeOnMainThread(Object K) {

	}

	public void setTitle(String t) {

	}

	/**
	 * Stores section and area without sending; the next pull-down uses them through startRequest.
	 */
	public void setRequest(String section, String areacode) {
		this.section = section;
		this.areacode = areacode;
		infoType = 0;
	}

	/**
	 * Builds a news request for the current pageNo and Skin.pageSize, and sends it only if the
	 * network is available and SkyProcessor connects. If sending fails or the serial is -2, it
	 * ends the refresh, hides the footer, clears isSendMessage and sets hasNoMoreValue. Load-more
	 * then stays blocked until a pull-down.
	 */
	public void startRequest(String s, String a) {
		isSendMessage = true;
		infoType = 0;
		section = s;
		areacode = a;
		newsmodel = Skin.newsModel;
		skyNewsListRequestModel = new SkyNewsListRequestModel();
		skyNewsListRequestModel.section = s;
		skyNewsListRequestModel.areacode = a;
		skyNewsListRequestModel.pagesize = Skin.pageSize;
		skyNewsListRequestModel.pageno = "" + pageNo;
		if (NetManager.isNetworkAvailable() && SkyProcessor.getInstance().Connect()) {
			serialNum = SkyNews.newsList(skyNewsListRequestModel, new NetCallerModel(""), this);
			if (serialNum == -2) {
				ToastTool.showToast("没有可用的网络连接，请查看网络设置", 2000);
				newsTitleList_list.onRefreshComplete();
				hideFootView();
				isSendMessage = false;
				hasNoMoreValue = true;
			}
		} else {
			Logger.getInstance().Write("newsSign.网络连接失败......");
			ToastTool.showToast("没有可用的网络连接，请查看网络设置", 1000);
			newsTitleList_list.onRefreshComplete();
			hideFootView();
			isSendMessage = false;
			hasNoMoreValue = true;
		}
	}

	/**
	 * 重置
	 */
	public void reset() {
		pageNo = 1;
		newsTitleList_list.setSelection(0);
	}

	/**
	 * @param windcode
	 *            为获取公告正文，或获取特定个股的公告新闻，或获取特定大宗品种行情
	 * @param type
	 *            1表示个股新闻，2表示公告，3表示事件
	 */
	public void startRequestByWindCode(String windcode, int type) {
		isSendMessage = true;
		if (type == 1) {
			noticeStr = context.getString(R.string.refresh_news_success);
			infoType = type;
			this.windcode = windcode;
			newsmodel = Skin.newsModel;
			this.section = null;
			skyNewsListRequestModel = new SkyNewsListRequestModel();
			skyNewsListRequestModel.section = null;
			skyNewsListRequestModel.pagesize = Skin.pageSize;
			skyNewsListRequestModel.pageno = "" + pageNo;
			skyNewsListRequestModel.windcode = windcode;
			serialNum = SkyNews.newsList(skyNewsListRequestModel, new NetCallerModel(""), this);

		}
		if (type == 2) {
			noticeStr = context.getString(R.string.refresh_bullet_success);
			infoType = type;
			this.windcode = windcode;
			newsmodel = Skin.bulletModel;
			this.section = null;
			skyBulletinListRequestModel = new SkyBulletinListRequestModel();
			skyBulletinListRequestModel.section = null;
			skyBulletinListRequestModel.pagesize = Skin.pageSize;
			skyBulletinListRequestModel.pageno = "" + pageNo;
			skyBulletinListRequestModel.windcode = windcode;
			skyBulletinListRequestModel.affichetype = "1";
			serialNum = SkyNews.bulletinList(skyBulletinListRequestModel, new NetCallerModel(""), this);
		}
		if (type == 3) {
			noticeStr = context.getString(R.string.refresh_events_success);
			infoType = type;
			this.windcode = windcode;
			CEParamsObject ce = new CEParamsObject();
			// windcode may hold several codes separated by commas, and each becomes one entry of
			// the query.
			String[] s = windcode.split(",");
			ce.windCodes = s;
			ce.language = 110001000;
			// Asks for events from the current date, ascending by date, 20 per page; this matches
			// the 20-item page rule used for pageNo.
			ce.occureDateS = Tool.getFormatTime("yyyyMMdd");
			ce.sortString = "OccurDate asc";
			ce.pageNum = pageNo;
			ce.numPerPage = 20;
			ce.securityType = SecurityType.None;
			GetCEDataRequestMessage request = new GetCEDataRequestMessage();
			request.ce = ce;
			request.doMakeRequest();
			serialNum = SkyProcessor.getInstance().postMessage(request, this);
		}
		if (serialNum == -2) {
			ToastTool.showToast("没有可用的网络连接，请查看网络设置", 2000);
			newsTitleList_list.onRefreshComplete();
			hideFootView();
			this.hasNoMoreValue = true;
			isSendMessage = false;
		}
	}

	@Override
	public void onSkyMessageReceive(SkyMessage skyMessage) {
		message = new GetCEDataResponseMessage();
		message.unSerialize(skyMessage.getSerializedData(), skyMessage.getSerializedData().length);
		WiAndroidAppDelegate.getMainController().sendMessage(NewsTitleListView.this, REFRESH_EVENT_LIST);
	}

	/**
	 * Returns true only if a list was present. In that case it resets pageNo, clears the adapter
	 * selection and resets the header state; the adapter's data is not changed here.
	 */
	public boolean clearList() {
		boolean have = false;
		if (titleList != null) {
			have = true;
			pageNo = 1;
			titleList = null;
			if (newsTitleList_list.getThisAdapter() instanceof NewsTitleListAdapter) {
				((NewsTitleListAdapter) newsTitleList_list.getThisAdapter()).setSelection(-1);
			}
			newsTitleList_list.changeHeaderViewByState(2);
		}
		return have;
	}

	public void onNextPage(int new_sel) {

	}

	public void setBaseActivity(BaseActivity view) {
		baseView = view;
	}

	/**
	 * 显示新闻详情
	 */
	private void turnToNewsDetil(NewsTitleModel model) {
		try {
			newsManager.showNewsDetail(model, infoType);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 弹出新闻正文
	 * 
	 * @param item
	 */
	private void popNewsDetail(NewsTitleModel item) {
		if (newsPopWindow == null) {
			newsPopWindow = new NewsPopWindow(baseView);
		}
		newsPopWindow.setType(infoType);
		if (item != null && newsPopWindow != null) {
			newsPopWindow.show(item, newsmodel);
		}
	}

	/**
	 * Keeps the read-news table near 700 rows. Below 700 it only inserts; at 700 it deletes the
	 * first row returned by selectByPage(1, 1) and then inserts, so the count stays at 700. Both
	 * steps run inside one transaction.
	 */
	private void saveReadNews(NewsTitleModel item) {
		item.isReaded = true;
		DBBase.getInstance().beginTransaction();
		if (DBBase.getInstance().getTableCount("_isReadNews") < 700) {
			DBBase.getInstance().insertValue("_isReadNews", "_newsId", item.newsId);
		} else {
			ArrayList<String> selectByPage = DBBase.getInstance().selectByPage("_isReadNews", 1, 1);
			DBBase.getInstance().deleteValue("_isReadNews", "_newsId", selectByPage.get(0));
			DBBase.getInstance().insertValue("_isReadNews", "_newsId", item.newsId);
		}
		DBBase.getInstance().endTransaction();
	}

	/**
	 * 数据获取成功的回调方法
	 */
	@Override
	public void OnSkyCallback(SkyCallbackData callbackData) {
		if (serialNum == callbackData.SerialNum) {
			Logger.getInstance().Write("newsSign.OnSkyCallback......");
			newsTitleXml = new String(((SkyNewsResponse) callbackData.data.get(0)).getA_bytes());
			WiAndroidAppDelegate.getMainController().sendMessage(NewsTitleListView.this, SET_LISTVIEW_ENABEL_FALSE);

		}

	}

	@Override
	public void touchEvent(View sender, MotionEvent mEvent) {
		if (sender.getTag() != null) {
			int tag = (Integer) sender.getTag();
			if (tag == 100) {
				if (mEvent.getAction() == MotionEvent.ACTION_UP) {
					RelativeLayout layout = (RelativeLayout) this.getParent();
					LinearLayout linear = (LinearLayout) layout.getParent();
					UIDirectoryLayout directory = (UIDirectoryLayout) linear.getParent();
					directory.startAnimation();
				}
			}
		}

	}

	@Override
	public void dispose() {
		mTimer = null;
		newsTitleList_list = null;
		footView = null;
		newsTitleListAdapter = null;
		bundle = null;
		section = null;
		skyNewsListRequestModel = null;
		mLayoutParams = null;
		progressFootLayout = null;
		noValueFootLayout = null;
		titleList = null;
	}

	@Override
	public void onTimerCallback(String data) {
		isSendMessage = false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (view == footView)
			return;
		if (titleList == null)
			return;
		// 列表有下拉头部，位置需减一
		if (position < 1 || position > titleList.size()) {
			LogHelper.print("[NewsTitle]", "index outof size");
			return;
		}
		final NewsTitleModel item = titleList.get(position - 1);
		createTable();
		saveReadNews(item);
		if (newsTitleListAdapter != null) {
			newsTitleListAdapter.refreshReadNews();
			newsTitleListAdapter.notifyDataSetChanged();
		}
		if (StackController.getInstance().getTopView() == null
				|| StackController.getInstance().getTopView().getBaseActivity() == null)
			return;
		// Inside a NewsViewController the detail opens there with the row highlighted; elsewhere a
		// popup shows it.
		if (StackController.getInstance().getTopView().getBaseActivity() instanceof NewsViewController) {
			newsTitleListAdapter.setSelection(position - 1);
			turnToNewsDetil(item);
		} else {
			popNewsDetail(item);
		}
	}

	public void setViewParent(RelativeLayout mViewParent) {
		this.viewParent = mViewParent;
	}

	/**
	 * The hover type is infoType minus one, held at 0: types 0 and 1 give 0, 2 gives 1, and 3
	 * gives 2.
	 */
	public void childOnHover(View child, MotionEvent ev) {
		if (child == newsTitleList_list) {
			NewsSpenHoverManager.getInstance().setResourceView(getContext(), viewParent, newsTitleList_list,
					newsTitleListAdapter, infoType - 1 < 0 ? 0 : infoType - 1);
			NewsSpenHoverManager.getInstance().onHover(child, ev, true);
		}
	}

}
