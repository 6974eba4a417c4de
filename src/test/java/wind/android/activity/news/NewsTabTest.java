/*
 * Drives the news tab from app start. It selects tab 2 on the main tab bar, waits for a first page
 * of 20 headlines, then checks paging, opening a headline, the kept font size and sharing. page()
 * finds the news controller on top of StackController's stack, and the other helpers search inside
 * it, so they need openTab to have run. The sidebar and the left popup panel are reached by child
 * position and tag. stop() clears the saved Weibo record and closes the HTTP server only if one
 * was started, before stopping the app.
 */
package wind.android.activity.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import controller.StackController;

import database.DBBase;

import datamodel.network.ServerList;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.http.HttpStandIn;
import wind.adf.R;
import wind.android.model.NewsTitleModel;
import wind.android.model.Weibo;
import wind.android.tools.Skin;
import wind.app.AppStart;

/** The news tab (tab 2), run from the start against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppStart.QUALIFIERS)
public class NewsTabTest {
	private AppStart app;
	/**
	 * Started only by the sharing test, which is why stop() checks it for null.
	 */
	private HttpStandIn http;

	@After
	public void stop() {
		// Runs after every test, so the account the sharing test saves is removed.
		Weibo.getInstance().cleanRecord();
		if (http != null) {
			http.close();
		}
		if (app != null) {
			app.stop();
		}
	}

	private NewsViewController openTab() throws Exception {
		app = AppStart.start();
		app.main.tabBar.setNowSelection(2);
		app.main.tabBar.setIndex(2, true);
		app.idleUntil("first page", () -> page() != null && titles().getTitleList() != null
				&& titles().getTitleList().size() == 20);
		return page();
	}

	private NewsViewController page() {
		Object top = StackController.getInstance().getTopView().getBaseActivity();
		// Returns null while another screen is on top, which the wait conditions check before
		// calling the other helpers.
		return top instanceof NewsViewController ? (NewsViewController) top : null;
	}

	private NewsTitleListView titles() {
		return page().findViewById(R.id.news_title_list);
	}

	private NewsDetailView detail() {
		return page().findViewById(R.id.news_content_view);
	}

	@Test
	public void theTabListsTheFirstTopicsFirstPageAndLoadMoreShowsTheShortLastPage() throws Exception {
		openTab();
		assertEquals("要闻", Skin.topicList.get(Skin.selectTopicPosition).b);
		ListView list = titles().getNewsTitleList_list();
		// Scrolls to the last row, then swipes up 500 px to ask for the next page.
		list.setSelection(list.getCount() - 1);
		app.idle(200);
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 600, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 100, 0));
		// the stand-in holds 24 headlines: page 2 has 4
		app.idleUntil("page 2", () -> titles().getNewsTitleListAdapter().getCount() == 24);
		// After the short page arrives, no request is pending and the view has marked that no more
		// pages exist.
		assertFalse(titles().isSendMessage);
		assertTrue(titles().hasNoMoreValue);
	}

	@Test
	public void aTitleOpensItsTextTurnsGreyAndTheChosenFontIsKept() throws Exception {
		openTab();
		NewsTitleModel first = titles().getTitleList().get(0);
		ListView list = titles().getNewsTitleList_list();
		// The click position is one ahead of the title list index: position 1 opens item 0 here,
		// and position 2 opens item 1 in the sharing test.
		list.performItemClick(list.getChildAt(1), 1, 0);
		app.idleUntil("text", () -> detail().getContentText().length() > 1);
		assertEquals(first.title, detail().titleView.getText().toString());
		assertTrue(first.isReaded);
		assertTrue(DBBase.getInstance().selectAll("_isReadNews").contains(first.newsId));

		sidebarItem(0).performClick();
		// Sidebar item 0 opens the font panel, whose option tagged 2 gives a 12 px text size.
		child(app.main.leftPopWindow, 2).performClick();
		assertEquals(12f, detail().contentView.getTextSize(), 0.01f);
		// a new news page starts with the kept size
		app.main.tabBar.setNowSelection(0);
		app.main.tabBar.setIndex(0, true);
		// Lets tab 0 settle before switching back, so the news page found next is a newly built
		// one.
		app.idleUntilTab0();
		app.main.tabBar.setNowSelection(2);
		app.main.tabBar.setIndex(2, true);
		app.idleUntil("news", () -> page() != null);
		assertEquals(12f, detail().contentView.getTextSize(), 0.01f);
	}

	@Test
	public void aNewsIsSharedByMailOrToTheMicroBlog() throws Exception {
		openTab();
		// Port 0 lets the server pick a free port, which port() then reports for the R_WINDIN
		// address.
		http = HttpStandIn.start(0);
		ServerList.getInstance().setServers(ServerList.R_WINDIN, "127.0.0.1:" + http.port());
		// the second headline has a '%' in its title
		NewsTitleModel news = titles().getTitleList().get(1);
		ListView list = titles().getNewsTitleList_list();
		list.performItemClick(list.getChildAt(2), 2, 0);
		app.idleUntil("text", () -> detail().getContentText().length() > 1);

		sidebarItem(1).performClick();
		child(app.main.leftPopWindow, 0).performClick();
		Intent mail = shadowOf(app.main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		// The subject must equal the title exactly, even though this title contains a '%'.
		assertEquals(news.title, mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(detail().getContentText(), mail.getStringExtra(Intent.EXTRA_TEXT));

		// an account migrated from the old version posts
		Weibo.getInstance().saveRecord("wb_user", "wb_pass", "", "微博");
		sidebarItem(1).performClick();
		child(app.main.leftPopWindow, 1).performClick();
		// Waits for the success toast, then checks that the first post the local server received
		// carried the title.
		app.idleUntil("post", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(news.title, http.posts.get(0));
	}

	/** The page's sidebar icons (font, share), after the back, home and search buttons. */
	private ImageView sidebarItem(int i) throws Exception {
		// The icons sit at children 2, 5 and so on of the second sidebar group, so item i maps to
		// child 2 + 3 * i: item 0 is child 2, and item 1 is child 5.
		return (ImageView) ((ViewGroup) app.main.sidebarView.getChildAt(1)).getChildAt(2 + 3 * i);
	}

	/** The option of the left panel's list tagged i (the lists put separator lines between). */
	private View child(ViewGroup panel, int i) {
		ViewGroup list = (ViewGroup) panel.getChildAt(0);
		for (int k = 0; k < list.getChildCount(); k++) {
			// Tags are compared as Integer objects, so untagged views such as separators and views
			// with any other tag are passed over.
			if (Integer.valueOf(i).equals(list.getChildAt(k).getTag())) {
				return list.getChildAt(k);
			}
		}
		throw new AssertionError("no option " + i);
	}
}
