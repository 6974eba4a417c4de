/*
 * Runs the three-pane news screen. Topics come from Skin.topicList, which is fetched once and
 * cached there for later instances. Picking a topic resets the title list and starts its request,
 * and opening a title fetches its text into the detail panel. Network replies reach the screen
 * through sendMessage, whose tags InvokeOnMainThread handles, or through runOnUiThread, and both
 * paths check isDispose so nothing is shown after baseDispose. The sidebar's font and share icons
 * drive onNewsFont and onNewsShare, and a micro-blog post's reply returns to onHttpDataReceived.
 */
package wind.android.activity.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import business.SkyNews;

import data.network.HttpResponseData;
import data.network.SkyCallbackData;

import datamodel.network.AdvanceReader;
import datamodel.sky.responseMod.SkyNewsResponse;

import eventinterface.TouchEventListener;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;

import listener.IHttpDataReceiver;
import listener.ISkyDataListener;
import listener.InvokeOnMainThreadListener;

import network.model.NetCallerModel;

import tortedor.UserAction;

import ui.UIButton;
import ui.ViewSelector;

import util.ToastTool;

import weibo.wind.AuthoSharePreference;

import wind.adf.R;
import wind.android.activity.BaseHDActivity;
import wind.android.adapter.SectorAdapter;
import wind.android.listener.ISectorSelectListener;
import wind.android.model.NewsTitleModel;
import wind.android.model.NewsTopicModel;
import wind.android.model.Weibo;
import wind.android.tools.Skin;
import wind.android.ui.SidebarView;
import wind.android.util.HDSession;
import wind.android.util.XmlAssist;
import wind.app.WiAndroidAppDelegate;

/**
 * The news tab: topics on the left, the topic's titles in the middle, the chosen news on the
 * right. The sidebar gets a font icon and a share icon.
 */
public class NewsViewController extends BaseHDActivity implements InvokeOnMainThreadListener,
		ISectorSelectListener, NewsFontListView.NewsFontListener, NewsShareListView.NewsShareListener, IHttpDataReceiver {
	/**
	 * Tags passed to the main controller's sendMessage and switched on in InvokeOnMainThread(int);
	 * each value must stay distinct.
	 */
	private static final int TOPICS_LOADED = 0;
	private static final int SHARE_DONE = 1;
	private static final int SHARE_FAILED = 2;
	/**
	 * Text sizes indexed by the stored font type, matching the sidebar icons: 0 (big) gives 20, 1
	 * (normal) 16 and 2 (small) 12. Any other type throws ArrayIndexOutOfBoundsException in
	 * onNewsFont.
	 */
	private static final int[] FONT_SIZES = { 20, 16, 12 };

	private SectorAdapter topicAdapter;
	private NewsTitleListView titleList;
	private LinearLayout detailLayout;
	private NewsDetailView detailView;
	/**
	 * The title whose detail was last opened, or null until one is opened; late replies are
	 * matched against it and sharing reads it.
	 */
	private NewsTitleModel currentNews;
	/**
	 * Set only by baseDispose and never cleared, so every later callback is ignored.
	 */
	private boolean isDispose;
	private ImageView fontImage;
	private ImageView shareImage;

	public NewsViewController(Context context) {
		super(context);
		// The screen is built here with no saved state, as soon as the instance exists.
		onCreate(null);
		UserAction.getInstance().submitUserActionEx(Skin.MAPPING_NEWS);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentPage(R.layout.news_view);
		topicAdapter = new SectorAdapter();
		topicAdapter.setSectorListener(this);
		((ListView) findViewById(R.id.news_topic_list)).setAdapter(topicAdapter);
		titleList = findViewById(R.id.news_title_list);
		titleList.setNewsManager(this);
		titleList.setBaseActivity(this);
		detailLayout = findViewById(R.id.news_content_layout);
		detailView = findViewById(R.id.news_content_view);
		((UIButton) findViewById(R.id.news_content_close)).setTouchListener(new TouchEventListener() {
			public void touchEvent(View sender, MotionEvent event) {
				detailLayout.setVisibility(View.GONE);
			}
		});
		// Hidden until a title is opened; the close button hides it again.
		detailLayout.setVisibility(View.GONE);

		// A topic list cached by an earlier instance is shown at once without a request.
		if (Skin.topicList != null) {
			showTopics();
		} else if (SkyNews.newsSectionList(Skin.NEWS_TOPIC_TYPE, new NetCallerModel(""), new ISkyDataListener() {
			public void OnSkyCallback(SkyCallbackData data) {
				try {
					List<NewsTopicModel> topics = XmlAssist.TopicXmlParse(new String(((SkyNewsResponse) data.data.get(0))
							.getA_bytes()));
					// The parsed topics are copied into a new list before caching; the adapter is
					// filled only once the tag reaches InvokeOnMainThread.
					Skin.topicList = new ArrayList<NewsTopicModel>(topics);
					WiAndroidAppDelegate.getMainController().sendMessage(NewsViewController.this, TOPICS_LOADED);
				} catch (Exception e) {
					// A parse failure happens before the cache is set, so Skin.topicList stays
					// null and the next instance requests again.
					e.printStackTrace();
				}
			}
		}) == -2) {
			ToastTool.showToast("没有可用的网络连接，请查看网络设置", 1000);
		}
	}

	/** The adapter selects the first row it binds, which loads that topic's titles. */
	private void showTopics() {
		ArrayList<String> names = new ArrayList<String>();
		for (NewsTopicModel topic : Skin.topicList) {
			names.add(topic.b);
		}
		topicAdapter.preView = null;
		topicAdapter.setSector(names);
		topicAdapter.notifyDataSetChanged();
	}

	@Override
	public void onSectorSelect(int position) {
		// position indexes Skin.topicList directly, so the adapter's rows must keep the order
		// showTopics built them in.
		NewsTopicModel topic = Skin.topicList.get(position);
		Skin.selectTopicPosition = position;
		Skin.selectTopic = topic.b;
		// Old titles are cleared before the new request starts; a null g is sent as an empty
		// string.
		titleList.clearList();
		titleList.loadLastNewsTitleList(0);
		titleList.reset();
		titleList.startRequest(topic.f, topic.g == null ? "" : topic.g);
	}

	/**
	 * Opens the detail panel for a title of the list. infoType 0/1 is news, 2 a bulletin, 3 an event
	 * (whose text came with the list).
	 */
	public void showNewsDetail(final NewsTitleModel model, final int infoType) {
		currentNews = model;
		detailLayout.setVisibility(View.VISIBLE);
		detailView.clearView();
		// A title without its own site name falls back to Skin.sitename.
		detailView.setTitle(model.title, model.newsTime, model.sitename != null ? model.sitename : Skin.sitename);
		if (infoType == 3) {
			// The event's text is read from repeatcount and shown with no request.
			showNewsContent(model.repeatcount);
			return;
		}
		// Only the answer for the news still open is shown.
		ISkyDataListener receiver = new ISkyDataListener() {
			public void OnSkyCallback(SkyCallbackData data) {
				try {
					String xml = new String(((SkyNewsResponse) data.data.get(0)).getA_bytes());
					// A bulletin reply is parsed as a list and its first entry's content is used;
					// an empty list throws and ends in the failure toast.
					final String content = infoType == 2 ? XmlAssist.bulltinContentXmlParse(xml).get(0).content
							: XmlAssist.ContentXmlParse(xml);
					// Parsing runs in the callback, but the detail view is touched only inside
					// runOnUiThread.
					WiAndroidAppDelegate.getMainController().runOnUiThread(new Runnable() {
						public void run() {
							if (!isDispose && currentNews == model) {
								showNewsContent(content);
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					WiAndroidAppDelegate.getMainController().runOnUiThread(new Runnable() {
						public void run() {
							if (!isDispose && currentNews == model) {
								ToastTool.showToast("新闻内容加载失败", 1000);
							}
						}
					});
				}
			}
		};
		// Bulletins use their own request; every other type, 0 and 1 included, goes to newsContent
		// with Skin.newsModel.
		if (infoType == 2) {
			SkyNews.bulletinContents(model.newsId, new NetCallerModel(""), receiver);
		} else {
			SkyNews.newsContent(model.newsId, Skin.newsModel, new NetCallerModel(""), receiver);
		}
	}

	public void showNewsContent(String content) {
		detailView.setContent(content, null);
	}

	@Override
	public void InvokeOnMainThread(int tag) {
		if (isDispose) {
			return;
		}
		switch (tag) {
		case TOPICS_LOADED:
			showTopics();
			break;
		case SHARE_DONE:
			ToastTool.showToast("分享成功", 1000);
			break;
		case SHARE_FAILED:
			ToastTool.showToast("分享失败", 1000);
			break;
		}
	}

	@Override
	public void InvokeOnMainThread(Object arg) {
	}

	@Override
	public void onPushViewEnd() {
		super.onPushViewEnd();
		addSidebarItem();
	}

	@Override
	public void onCallBack(Object obj) {
		super.onCallBack(obj);
		addSidebarItem();
	}

	/**
	 * Builds new font and share icons each time it runs, after a push and on every callback;
	 * baseDispose removes them from the sidebar.
	 */
	private void addSidebarItem() {
		fontImage = new ImageView(getContext());
		int fontType = HDSession.getInstance().getNewsFontType();
		// Type 0 gets the big icon, 2 the small one, and any other value, 1 included, the normal
		// one.
		if (fontType == 0) {
			fontImage.setBackgroundDrawable(ViewSelector.newSelector(getContext(), R.drawable.sidebar_news_font_big,
					R.drawable.sidebar_news_font_big_click));
		} else if (fontType == 2) {
			fontImage.setBackgroundDrawable(ViewSelector.newSelector(getContext(), R.drawable.sidebar_news_font_small,
					R.drawable.sidebar_news_font_small_click));
		} else {
			fontImage.setBackgroundDrawable(ViewSelector.newSelector(getContext(), R.drawable.sidebar_news_font_normal,
					R.drawable.sidebar_news_font_normal_click));
		}
		// The tag keeps the type the icon was built for.
		fontImage.setTag(fontType);
		shareImage = new ImageView(getContext());
		shareImage.setBackgroundDrawable(ViewSelector.newSelector(getContext(), R.drawable.sidebar_news_share,
				R.drawable.sidebar_news_share_click));
		WiAndroidAppDelegate.getMainController().sidebarView.addItems(new ImageView[] { fontImage, shareImage },
				new SidebarView.SidebarItemClickListener() {
					@Override
					public void onSideBarItemClick(ImageView selectedItem) {
						// Marks the tapped icon selected and opens the matching pop-up beside the
						// sidebar, keyed by its class, with this screen as its listener.
						selectedItem.setSelected(true);
						if (selectedItem == fontImage) {
							WiAndroidAppDelegate.getMainController().sidebarView.changeLeftPopWindow(
									NewsFontListView.class, new NewsFontListView(getContext(), fontImage,
											NewsViewController.this));
						} else if (selectedItem == shareImage) {
							WiAndroidAppDelegate.getMainController().sidebarView.changeLeftPopWindow(
									NewsShareListView.class, new NewsShareListView(getContext(), shareImage,
											NewsViewController.this));
						}
					}
				});
	}

	@Override
	public void onNewsFont(int fontType) {
		// Saving the type first lets the next addSidebarItem pick the matching icon.
		HDSession.getInstance().setNewsFontType(fontType);
		detailView.changeContentTextSize(FONT_SIZES[fontType]);
	}

	/** Shares the news open in the detail panel: 0 by mail, 1 to the micro-blog account. */
	@Override
	public void onNewsShare(int shareType) {
		// currentNews stays set after the detail panel is closed, so the title opened last is the
		// one shared.
		if (currentNews == null) {
			ToastTool.showToast("请先选择一条新闻", 1000);
			return;
		}
		UserAction.getInstance().submitUserActionEx(Skin.MAPPING_NEWS_SHARE);
		if (shareType == 0) {
			// Mail uses the detail view's current text as the body and the title as the subject.
			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("text/plain");
			i.putExtra(Intent.EXTRA_SUBJECT, currentNews.title);
			i.putExtra(Intent.EXTRA_TEXT, detailView.getContentText());
			WiAndroidAppDelegate.getMainController().startActivity(i);
		} else {
			// The account authorised in the settings posts; without one, a stored account does.
			Weibo weibo = Weibo.getInstance();
			String token = AuthoSharePreference.getToken(getContext());
			// A non-empty token replaces the stored user key; an empty one leaves the key as it
			// was.
			if (!token.equals("")) {
				weibo.setUserkey(token);
			}
			if (weibo.getUserkey().equals("") && weibo.getUsername().equals("")) {
				ToastTool.showToast("请先在设置中绑定微博", 1000);
			} else {
				// Example: title "Rates rise" with a null url posts just "Rates rise"; a url is
				// appended after one space. The reply goes to onHttpDataReceived, since this
				// screen is passed as the receiver.
				weibo.send(currentNews.title + (currentNews.url != null ? " " + currentNews.url : ""), 0, this);
			}
		}
	}

	/** The post's reply starts with its result code, 0 for success. */
	@Override
	public void onHttpDataReceived(HttpResponseData response) {
		boolean done = false;
		try {
			// Example: code 200 with a body whose first integer read by readCInt is 0 counts as
			// done. Any other code short-circuits before the body is read, and a body that cannot
			// be read throws and counts as failed.
			done = response.code == 200
					&& new AdvanceReader(new DataInputStream(new ByteArrayInputStream(response.data))).readCInt() == 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The toast is raised through InvokeOnMainThread, which skips it if the screen was
		// disposed in the meantime.
		WiAndroidAppDelegate.getMainController().sendMessage(this, done ? SHARE_DONE : SHARE_FAILED);
	}

	@Override
	public void baseDispose() {
		// The flag is set before the sidebar items are removed, so pending callbacks stop touching
		// this screen.
		isDispose = true;
		WiAndroidAppDelegate.getMainController().sidebarView.removeItems();
	}
}
