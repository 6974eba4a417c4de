/*
 * Runs the optional-stock tab (tab 0) from app start. It checks its rows, prices, sorting, editing
 * and profit-and-loss pane against the quote and group data served to the app. Tests either start
 * anonymously with a local group of two codes, or through startAsDemo, which waits for the demo
 * user's two server groups. Screen helpers read the list's visible rows by child position, codes()
 * reads Skin.currentOptionalGroup directly, and until wraps app.idleUntil so every check waits on
 * a condition. Edits go through the sidebar's edit panel and the search page its add button opens,
 * and restart relaunches the app to show what was kept.
 */
package wind.android.activity.optionalstock;

import static wind.android.activity.speed.Screens.tap;
import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import controller.StackController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.data.Securities;
import ui.UIButton;
import ui.UIEditView;
import ui.UIFixedScrollListView;
import wind.adf.R;
import wind.android.activity.optionalstock.view.OptionalFuncView;
import wind.android.model.CommonStockModel;
import wind.android.model.LocalSelfStockTreeModel;
import wind.android.model.SelfStockTreeGroupModel;
import wind.android.model.SelfStockTreeModel;
import wind.android.tools.Skin;
import wind.android.ui.SortTextView;
import wind.app.AppStart;

/** The optional-stock tab (tab 0), run from the start against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppStart.QUALIFIERS)
public class OptionalStockTabTest {
	private AppStart app;

	@After
	public void stop() {
		if (app != null) {
			app.stop();
		}
	}

	@Test
	public void theAnonymousUserSeesTheTwoSeededCodesWithTheStandInsPrices() throws Exception {
		app = AppStart.start();
		assertEquals("本地自选股", Skin.currentOptionalGroup.sectorName);
		untilRows("000001.SH", "399001.SZ");
		// The condition ties both rows' previous-close cells to the Securities data, so the rows
		// must hold the two codes in this order.
		until("prices", () -> cell(1, R.id.new_price).matches("\\d+\\.\\d\\d")
				&& String.format("%.2f", Securities.get().security("000001.SH").preClose).equals(cell(0, R.id.prev_close))
				&& String.format("%.2f", Securities.get().security("399001.SZ").preClose).equals(cell(1, R.id.prev_close)));
	}

	@Test
	public void theRowsTakeTheNextQuotesAfterATouchScrollThatEndsOnTheSameRows() throws Exception {
		app = AppStart.start();
		// a code of its own: the status bar keeps the two seeded indexes subscribed
		OptionalFuncView panel = openEditPanel(2);
		addFromSearchPage(panel, "600036", "600036.SH");
		panel.findViewById(R.id.optional_func_pop_button).performClick();
		untilRows("000001.SH", "399001.SZ", "600036.SH");
		until("prices", () -> cell(2, R.id.prev_close).matches("\\d+\\.\\d\\d"));
		View row = list().getChildAt(0);
		// The touch presses at mid-width on the first row's centre and drags 100 px down before
		// release.
		float x = list().getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		list().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		list().dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, x, y + 100, 0));
		list().dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, x, y + 100, 0));
		app.idle(300);
		// the stand-in's next quotes for the third row carry another previous close
		Securities.Security sec = Securities.get().security("600036.SH");
		double preClose = sec.preClose;
		// Raising the previous close by 100 only after the scroll means a matching cell proves a
		// fresh quote reached the row. The finally block restores the value for later tests.
		sec.preClose += 100;
		try {
			until("the next quotes", () -> String.format("%.2f", sec.preClose).equals(cell(2, R.id.prev_close)));
		} finally {
			sec.preClose = preClose;
		}
	}

	@Test
	public void aColumnSortAsksTheServerAndReordersTheRows() throws Exception {
		app = AppStart.start();
		untilRows("000001.SH", "399001.SZ");
		until("prices", () -> cell(1, R.id.new_price).matches("\\d+\\.\\d\\d"));
		// The first header cell sorts by price.
		SortTextView price = (SortTextView) ((ViewGroup) page().findViewById(R.id.topTitleView)).getChildAt(0);
		tap(price); // down arrow: the highest price first
		untilRows("399001.SZ", "000001.SH");
		tap(price); // up arrow
		untilRows("000001.SH", "399001.SZ");
	}

	@Test
	public void addingAndDeletingInTheLocalGroupPersistsAcrossARestart() throws Exception {
		app = AppStart.start();
		OptionalFuncView panel = openEditPanel(2);
		addFromSearchPage(panel, "600036", "600036.SH");
		panel.findViewById(R.id.optional_func_pop_button).performClick();
		restart();
		// After the pop button confirms the add and the app restarts, the local group holds the
		// new code after the seeded two.
		assertEquals("000001.SH,399001.SZ,600036.SH", codes());

		panel = openEditPanel(3);
		View row = row(panel, 0);
		((ViewGroup) row).getChildAt(0).performClick();
		tap(panel.findViewById(1052688)); // 删除自选股
		until("deleted", () -> codes().equals("399001.SZ,600036.SH"));
		restart();
		assertEquals("399001.SZ,600036.SH", codes());
	}

	@Test
	public void aNamedUsersEditedGroupIsSavedThroughTheStandInAndComesBackOnReload() throws Exception {
		startAsDemo();
		assertEquals("我的自选", Skin.currentOptionalGroup.sectorName);
		OptionalFuncView panel = openEditPanel(0);
		addFromSearchPage(panel, "600519", "600519.SH");
		addFromSearchPage(panel, "000858", "000858.SZ");
		((EditText) ((ViewGroup) row(panel, 0)).getChildAt(2)).setText("300");
		((EditText) ((ViewGroup) row(panel, 0)).getChildAt(3)).setText("1500.5");
		panel.findViewById(R.id.optional_func_pop_button).performClick();
		// Waits until the first group has both picks and its first record carries the typed
		// amount.
		until("saved", () -> "300".equals(Skin.optionalGroupList.get(0).records.length == 2
				? Skin.optionalGroupList.get(0).records[0].holdAmount : null));
		// a delete and an add in one save both reach the stand-in
		panel = openEditPanel(2);
		addFromSearchPage(panel, "600036", "600036.SH");
		((ViewGroup) row(panel, 1)).getChildAt(0).performClick();
		tap(panel.findViewById(1052688)); // 删除自选股
		until("deleted", () -> codes().equals("600519.SH"));
		panel.findViewById(R.id.optional_func_pop_button).performClick();
		// The delete shows in the group at once, while the add appears only after the pop button
		// saves.
		until("saved again", () -> codes().equals("600519.SH,600036.SH"));
		// the stand-in's sector and tree node answer the next start
		app.main.exitApp();
		// Clearing the list before the relaunch makes the groups condition wait for a fresh load
		// rather than pass on the old list.
		Skin.optionalGroupList = null;
		app.launch();
		app.idleUntilTab0();
		until("groups", () -> Skin.optionalGroupList != null && Skin.optionalGroupList.size() == 2);
		SelfStockTreeModel saved = Skin.optionalGroupList.get(0).records[0];
		assertEquals("600519.SH 300 1500.5", saved.windCode + " " + saved.holdAmount + " " + saved.price);
		assertEquals("600519.SH,600036.SH", codes());
	}

	@Test
	public void twoServerSideEditsBeforeTheFirstReplyEachKeepTheirOwnCode() throws Exception {
		startAsDemo();
		// The edit object is built directly on the main activity, so the panel and search page are
		// not involved.
		OptionalStockEdit edit = new OptionalStockEdit(app.main);
		// both requests go out before the main looper lets either reply through
		edit.addToOptional("600519.SH", "贵州茅台");
		edit.addToOptional("000858.SZ", "五粮液");
		// Both codes must end up in the group, in the order they were requested.
		until("two added", () -> Skin.currentOptionalGroup.records.length == 2);
		assertEquals("600519.SH,000858.SZ", codes());
		edit.delFromOptional("600519.SH");
		edit.delFromOptional("000858.SZ");
		until("two deleted", () -> Skin.currentOptionalGroup.records.length == 0);
	}

	@Test
	public void aTradeEditIsSentAndItsConfirmationReplacesTheTradeGroup() throws Exception {
		startAsDemo();
		// the server's group serves as the trade group, which is found by its name
		SelfStockTreeGroupModel trade = Skin.optionalGroupList.get(0);
		trade.sectorName = "我的持仓";
		LocalSelfStockTreeModel row = new LocalSelfStockTreeModel();
		row.a = "600519.SH";
		row.d = "100";
		row.e = "1500";
		new OptionalStockInit().saveTradeAmountToServer(new ArrayList<LocalSelfStockTreeModel>(Arrays.asList(row)));
		// Waits on object identity, not equality, because the confirmation puts a new group object
		// in slot 0.
		until("the confirmed trade group", () -> Skin.optionalGroupList.get(0) != trade);
		SelfStockTreeModel held = Skin.optionalGroupList.get(0).records[0];
		assertEquals("600519.SH 100", held.windCode + " " + held.holdAmount);
	}

	@Test
	public void thePAndLPaneComputesTodaysGainFromTheHoldAmountsAndPrices() throws Exception {
		app = AppStart.start();
		until("price", () -> cell(0, R.id.new_price).matches("\\d+\\.\\d\\d"));
		// Multiplying by 100.25 and rounding to cents sets the cost 0.25% above the price. For a
		// price of 10.00, 1002.5 rounds to 1003, so the cost is 10.03.
		double cost = Math.round(Double.parseDouble(cell(0, R.id.new_price)) * 100.25) / 100.0; // a 0.25% loss
		OptionalFuncView panel = openEditPanel(2);
		((EditText) ((ViewGroup) row(panel, 0)).getChildAt(2)).setText("2");
		((EditText) ((ViewGroup) row(panel, 0)).getChildAt(3)).setText(String.valueOf(cost));
		panel.findViewById(R.id.optional_func_pop_button).performClick();
		// a swipe to the right turns the detail pane from the company news to 我的盈亏
		View pages = page().findViewById(R.id.optionaldetail_scrollview);
		pages.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 100, 0));
		pages.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 300, 100, 0));
		pages.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, 300, 100, 0));
		double preClose = Securities.get().security("000001.SH").preClose;
		// The figures are checked against each other within about a cent. For two shares at a
		// price of 10.00 with a previous close of 9.90, the market value is 20.00 and today's gain
		// is 0.20.
		until("P&L", () -> text(R.id.total_markey_value).matches("\\d+\\.\\d\\d")
				&& cell(0, R.id.new_price).matches("\\d+\\.\\d\\d")
				&& Math.abs(number(R.id.total_markey_value) - 2 * Double.parseDouble(cell(0, R.id.new_price))) < 0.015
				&& Math.abs(number(R.id.today_gain_number) - (number(R.id.total_markey_value) - 2 * preClose)) < 0.015
				&& Math.abs(number(R.id.gain_number) - (number(R.id.total_markey_value) - 2 * cost)) < 0.015
				&& Math.abs(number(R.id.gain_percent) - 100 * number(R.id.gain_number) / (2 * cost)) < 0.006);
	}

	// ----- the screen

	private OptionalStockActivity page() {
		// Casts whatever is on top of the stack, so it throws while another screen, such as the
		// search page, is on top.
		return (OptionalStockActivity) StackController.getInstance().getTopView().getBaseActivity();
	}

	private UIFixedScrollListView list() {
		return page().findViewById(R.id.fixedView);
	}

	private String cell(int row, int id) {
		View v = list().getChildAt(row);
		// Gives an empty string for a row not yet laid out, so wait conditions keep polling
		// instead of failing.
		return v == null ? "" : ((TextView) v.findViewById(id)).getText().toString();
	}

	private String text(int id) {
		return ((TextView) page().findViewById(id)).getText().toString();
	}

	private double number(int id) {
		// Drops a plus sign and a percent sign, so "+1.25%" parses as 1.25.
		return Double.parseDouble(text(id).replace("+", "").replace("%", ""));
	}

	private void untilRows(String... codes) {
		until(String.join(",", codes), () -> {
			for (int i = 0; i < codes.length; i++) {
				// Only the first codes.length rows are compared, so extra rows below them do not
				// fail the check.
				if (!cell(i, R.id.wind_code).equals(codes[i])) {
					return false;
				}
			}
			return true;
		});
	}

	private String codes() {
		List<String> codes = new ArrayList<String>();
		// Reads the group's records rather than the screen.
		for (SelfStockTreeModel r : Skin.currentOptionalGroup.records) {
			codes.add(r.windCode);
		}
		return String.join(",", codes);
	}

	private void until(String what, BooleanSupplier condition) {
		app.idleUntil(what, condition);
	}

	/** starts the app signed in as the stand-in's demo user, whose two groups have come */
	private void startAsDemo() throws Exception {
		app = AppStart.startAsDemo();
		// Waits for both of the demo user's groups before any test touches Skin.optionalGroupList.
		until("groups", () -> Skin.optionalGroupList != null && Skin.optionalGroupList.size() == 2);
	}

	/**
	 * Exits and relaunches within the same test, so anything shown afterwards comes from what the
	 * app kept.
	 */
	private void restart() {
		app.main.exitApp();
		app.launch();
		app.idleUntilTab0();
	}

	// ----- the edit panel (sidebar icon 3) and the search page its add opens

	private OptionalFuncView openEditPanel(int rows) throws Exception {
		ViewGroup items = (ViewGroup) app.main.sidebarView.getChildAt(1);
		// The panel icon is child 8, which exists only once more than eight icons are laid out.
		until("sidebar icons", () -> items.getChildCount() > 8);
		((ImageView) items.getChildAt(8)).performClick();
		OptionalFuncView panel = (OptionalFuncView) app.main.leftPopWindow.getChildAt(0);
		// Waits for the expected row count and, unless that count is zero, for the panel to finish
		// loading stock.
		until("edit rows", () -> editList(panel).getCount() == rows && (rows == 0 || !panel.editActivity.isLoadStock));
		return panel;
	}

	private ListView editList(View panel) {
		ViewGroup edit = panel.findViewById(R.id.editView);
		// Takes the first ListView among editView's direct children.
		for (int i = 0; i < edit.getChildCount(); i++) {
			if (edit.getChildAt(i) instanceof ListView) {
				return (ListView) edit.getChildAt(i);
			}
		}
		throw new AssertionError("no list");
	}

	private View row(View panel, int i) {
		ListView list = editList(panel);
		// Builds a fresh row view from the adapter rather than reading a laid-out child.
		return list.getAdapter().getView(i, null, list);
	}

	private void addFromSearchPage(OptionalFuncView panel, String typed, String code) {
		// The row count before the add fixes the index at which the new row must appear.
		int rows = editList(panel).getCount();
		tap((UIButton) panel.findViewById(R.id.optional_edit_add));
		OptionalSearchActivity search = (OptionalSearchActivity) StackController.getInstance().getTopView().getBaseActivity();
		((UIEditView) search.findViewById(R.id.searchEditText)).setText(typed);
		ListView results = search.findViewById(R.id.search_result_list);
		// the search history shows until the search answers
		until("results", () -> results.getCount() > 0
				&& code.equals(((CommonStockModel) results.getItemAtPosition(0)).getWindCode()));
		results.performItemClick(null, 0, 0);
		// back on the optional screen, the edit panel shows the pick
		until("added row", () -> app.main.leftPopWindow.getChildAt(0) == panel && editList(panel).getCount() == rows + 1);
		// The new row's second child is tagged with the picked code.
		assertEquals(code, ((ViewGroup) row(panel, rows)).getChildAt(1).getTag());
	}
}
