/*
 * Drives the research-report page through Robolectric. Each test starts the app, pushes a new
 * ResearchViewController onto the main view and waits until the title list holds its first class
 * before acting. Helpers read the shown titles, build list rows through the adapter wrapped by the
 * list's header adapter, click sidebar items by their position from the end, and count text views
 * by their text. The tests cover the first class's list and pull-to-refresh, keyword and date
 * searches, filters that outlive a rebuilt search panel, a source listed only once, and attachment
 * downloads that either open a PDF viewer or end with a network error.
 */
package wind.android.activity.research;

import static wind.android.activity.speed.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adapter.RoundRectListAdapter;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import business.report.SimpleDocumentInfo;

import datamodel.network.ServerList;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import ui.RoundRectList;

import wind.adf.R;
import wind.android.util.DocReader;
import wind.app.AppStart;

/**
 * The research jobs against the stand-ins. The tab needs a product right the stand-in never
 * grants, so the page is built directly (FrameTest checks that tab 4 answers 没有权限).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppStart.QUALIFIERS)
public class ResearchJobsTest {
	private AppStart app;
	/**
	 * Built anew in each setup, so every test starts from a fresh page instance rather than one
	 * left over from an earlier test.
	 */
	private ResearchViewController page;
	private ResearchTitleListView titles;

	@Before
	public void start() throws Exception {
		app = AppStart.start();
		page = new ResearchViewController(app.main);
		app.main.pushView(page);
		titles = page.findViewById(R.id.research_report_title_list);
		// titleList stays null until the first class's reply arrives, and every test reads it, so
		// setup cannot return before this wait ends.
		app.idleUntil("the first class", () -> titles.titleList != null);
	}

	@After
	public void stop() {
		app.stop();
	}

	/**
	 * Titles in list order, read from the live titleList; callers compare the result with expected
	 * lists or check each entry in turn.
	 */
	private List<String> shown() {
		List<String> list = new ArrayList<String>();
		for (SimpleDocumentInfo d : titles.titleList) {
			list.add(d.getDocTitle());
		}
		return list;
	}

	private View titleRow(int i) {
		// The pull-to-refresh ListView wraps its adapter in a HeaderViewListAdapter, so rows are
		// built from the wrapped adapter and index i counts data rows only, not header rows.
		ListView list = titles.newsTitleList_list.getPullToRefreshListView();
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(i, null, list);
	}

	/** Item 0 (sort) or 1 (search) of the page's sidebar items, which come last. */
	private void sidebarItem(int i) {
		// The page's two items sit among the sidebar's last six children, three apart: i=0 gives
		// count-6 and i=1 gives count-3, so with 10 children sort is child 4 and search child 7.
		ViewGroup items = (ViewGroup) app.main.sidebarView.getChildAt(1);
		items.getChildAt(items.getChildCount() - 6 + 3 * i).performClick();
	}

	/**
	 * Depth-first count of TextViews under v, v included, whose text equals text exactly; a leaf
	 * that is not a TextView adds 0, and the loop condition stops the descent at any view that is
	 * not a ViewGroup.
	 */
	private static int count(View v, String text) {
		int n = v instanceof TextView && ((TextView) v).getText().toString().equals(text) ? 1 : 0;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			n += count(((ViewGroup) v).getChildAt(i), text);
		}
		return n;
	}

	@Test
	public void theFirstClassListsItsReportsTodaysWithTheirTime() {
		// The sector title's first child names the current grouping, which on start is by class.
		assertEquals("按类别", ((TextView) ((ViewGroup) page.findViewById(R.id.report_sector_title)).getChildAt(0)).getText().toString());
		assertEquals(Arrays.asList("晨会纪要：市场情绪回暖", "晨会纪要：关注政策窗口"), shown());
		// Today's report shows only its time, while yesterday's shows month and day, so the second
		// expectation is derived from the day before the run in MM-dd form.
		assertEquals("07:30", ((TextView) titleRow(0).findViewById(R.id.newstitle_time)).getText().toString());
		assertEquals(LocalDate.now().minusDays(1).format(DateTimeFormatter.ofPattern("MM-dd")),
				((TextView) titleRow(1).findViewById(R.id.newstitle_time)).getText().toString());
		// pulled down from a row after a press below the rows, the list asks for its first page again
		List<SimpleDocumentInfo> before = titles.titleList;
		ListView list = titles.newsTitleList_list.getPullToRefreshListView();
		// All later events share one timestamp t: the down lands at y=10, then fifteen moves step
		// 20 px from 30 to 310, then the up at 310, a 300 px pull in all.
		tap(list, 100, list.getHeight() - 5);
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 30; y <= 310; y += 20) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 310, 0));
		// A reload replaces titleList with a new list object holding the same titles, so the wait
		// compares identity rather than content.
		app.idleUntil("the reloaded list", () -> titles.titleList != before);
		assertEquals(Arrays.asList("晨会纪要：市场情绪回暖", "晨会纪要：关注政策窗口"), shown());
	}

	@Test
	public void aSearchByKeywordOrDateRangeNarrowsTheReports() {
		sidebarItem(1);
		// The search item puts its panel into leftPopWindow as the first child.
		ReportSearchView search = (ReportSearchView) app.main.leftPopWindow.getChildAt(0);
		((EditText) search.findViewById(R.id.report_search_edit)).setText("银行");
		tap(search.findViewById(R.id.report_search_btn));
		// The keyword search should return three reports, and the loop below checks that each
		// title contains the keyword.
		app.idleUntil("three", () -> titles.titleList.size() == 3);
		for (String title : shown()) {
			assertTrue(title, title.contains("银行"));
		}
		((EditText) search.findViewById(R.id.report_search_edit)).setText("");
		// Clearing the keyword first leaves only the date range in force for the next search.
		search.findViewById(R.id.research_report_search_round_time).performClick();
		// the picker starts at today for both ends
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.rightButtonForDatePicker));
		tap(search.findViewById(R.id.report_search_btn));
		// With both ends at today, one report remains, the one the first-class test shows with a
		// time.
		app.idleUntil("today's", () -> titles.titleList.size() == 1);
		assertEquals("晨会纪要：市场情绪回暖", shown().get(0));
	}

	@Test
	public void filtersPickedBeforeTheSearchReopensStillNarrowTheSearch() {
		sidebarItem(1);
		ReportSearchView first = (ReportSearchView) app.main.leftPopWindow.getChildAt(0);
		// Picks go through onChoose directly rather than the pop-up lists; the industry pick
		// passes null as its third argument.
		first.onChoose("类别", "公司研究", "5");
		first.onChoose("行业", "银行", null);
		first.onChoose("来源", "华泰证券", "3");
		// the sort panel replaces the search panel, and the search item then builds a new one
		sidebarItem(0);
		sidebarItem(1);
		ReportSearchView search = (ReportSearchView) app.main.leftPopWindow.getChildAt(0);
		assertTrue(search != first);
		// A different panel instance that still shows the chosen source proves the picks outlive
		// the panel that took them.
		assertEquals("华泰证券", search.sourceLabel.getText().toString());
		List<SimpleDocumentInfo> before = titles.titleList;
		tap(search.findViewById(R.id.report_search_btn));
		// The search reply replaces titleList, so waiting on identity keeps the old list from
		// being read.
		app.idleUntil("the search", () -> titles.titleList != before);
		assertEquals(Arrays.asList("平安银行季报点评：零售转型推进"), shown());
	}

	@Test
	public void theExtraSourceIsListedOnceHoweverOftenTheSourcesOpen() {
		sidebarItem(1);
		ReportSearchView search = (ReportSearchView) app.main.leftPopWindow.getChildAt(0);
		// Opening the source list twice checks that a reopen does not append the extra source
		// again; the pop-up is dismissed each round so the next click opens it anew.
		for (int i = 0; i < 2; i++) {
			search.findViewById(R.id.research_report_search_round_source).performClick();
			// The source list fills after its reply arrives, so the count is taken only once the
			// entry has appeared.
			app.idleUntil("sources", () -> count(search.popWindow.getContentView(), "新财富最佳券商") > 0);
			assertEquals(1, count(search.popWindow.getContentView(), "新财富最佳券商"));
			search.popWindow.dismiss();
		}
		// the sort item's source list replays the cached reply
		sidebarItem(0);
		app.main.leftPopWindow.findViewById(R.id.research_report_sort_round_source).performClick();
		ListView sectors = page.findViewById(R.id.research_report_sector_list);
		// Choosing by source on the sort panel regroups the page's sector list, and its title
		// switches from by-class to by-source.
		app.idleUntil("by source", () -> count(sectors, "新财富最佳券商") > 0);
		assertEquals("按来源", ((TextView) ((ViewGroup) page.findViewById(R.id.report_sector_title)).getChildAt(0)).getText().toString());
		assertEquals(1, count(sectors, "新财富最佳券商"));
	}

	/** Storage with room, and the phone on a mobile network only. */
	private void onAMobileNetwork() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registers 100000 total, free and available blocks for the external directory, so the
		// download's space check finds room.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		// Robolectric's networks carry no type names
		for (NetworkInfo n : ((ConnectivityManager) app.main.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
			// Gives each NetworkInfo a type name from its type and connects only the non-Wi-Fi
			// ones, so the app sees a mobile connection with no Wi-Fi.
			ReflectionHelpers.setField(n, "mTypeName", n.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
			shadowOf(n).setConnectionStatus(n.getType() != ConnectivityManager.TYPE_WIFI);
		}
	}

	@Test
	public void aReportsDetailShowsItsAttachmentWhichOpensOnceDownloaded() throws Exception {
		onAMobileNetwork();
		// An activity accepting ACTION_VIEW of application/pdf in the default category, so the
		// app's open intent resolves to it after the download.
		ComponentName viewer = new ComponentName("example.viewer", "example.viewer.Pdf");
		IntentFilter pdf = new IntentFilter(Intent.ACTION_VIEW);
		pdf.addCategory(Intent.CATEGORY_DEFAULT);
		pdf.addDataType("application/pdf");
		shadowOf(app.main.getPackageManager()).addActivityIfNotPresent(viewer);
		shadowOf(app.main.getPackageManager()).addIntentFilterForActivity(viewer, pdf);

		titleRow(0).performClick();
		View content = page.findViewById(R.id.research_report_content_text);
		RoundRectList attach = content.findViewById(R.id.research_report_attach);
		// The detail counts as loaded only when the attachment list is visible and the type field
		// has text, since the two may fill at different times.
		app.idleUntil("detail", () -> attach.getVisibility() == View.VISIBLE
				&& ((TextView) content.findViewById(R.id.research_report_type)).length() > 0);
		assertEquals("晨会报告", ((TextView) content.findViewById(R.id.research_report_type)).getText().toString());
		assertEquals(1, attach.adapter.getCount());
		// The tap target is the relativeLayout of the ViewHolder tagged on a row built through the
		// adapter.
		tap(((RoundRectListAdapter.ViewHolder) attach.adapter.getView(0, null, attach.rowItemList).getTag()).relativeLayout);
		// not on Wi-Fi: asked first
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		app.idleUntil("the viewer", () -> shadowOf(app.main).peekNextStartedActivity() != null);
		// The download lands under external storage at this relative path, named after the
		// attachment id.
		File file = new File(Environment.getExternalStorageDirectory(), "wind/attechment/1001.pdf");
		Intent opened = shadowOf(app.main).getNextStartedActivity();
		assertEquals(Uri.fromFile(file), opened.getData());
		assertEquals("application/pdf", opened.getType());
		// The first four bytes read as ASCII confirm that a PDF body was written to the file.
		assertEquals("%PDF", new String(Files.readAllBytes(file.toPath()), 0, 4, "US-ASCII"));
	}

	@Test
	public void anAttachmentTheServerRefusesEndsTheProgressWithTheNetworkError() throws Exception {
		onAMobileNetwork();
		DocReader reader = new DocReader(app.main);
		// The DocReader is driven directly, with the page's content view as its listener so the
		// page's progress state follows the download's outcome.
		reader.setDocOpenListener((ResearchContentView) page.findViewById(R.id.research_report_content_text));
		// report 1001 has one attachment, 10011; the server answers 10012 with 404
		reader.open("http://" + ServerList.getInstance().getServer("windreportserver") + ReportConstant.ATTACH_WEBSITE + "10012", "10012.pdf");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		app.idleUntil("the error", () -> "网络连接异常".equals(ShadowToast.getTextOfLatestToast()));
		// showProgress is private, so it is read by reflection; the wait ends once the failure has
		// switched it off.
		app.idleUntil("no progress", () -> !(Boolean) ReflectionHelpers.getField(page, "showProgress"));
		// No file with the .tem suffix is left behind by the refused download.
		assertTrue(!new File(Environment.getExternalStorageDirectory(), "wind/attechment/10012.pdf.tem").exists());
	}
}
