/*
 * Exercises the stock search panel opened from the sidebar's search button: each test starts the
 * app, opens the panel into leftPopWindow, types into its UIEditView and waits until the result
 * list reaches a given row count. Two tests write a search-history entry before launch, so the
 * empty field lists it, then check that a pick heads the history and that a late reply to a
 * cleared field does not replace it. The other two add codes to the current optional group with
 * the plus button, once while an earlier add is still pending.
 */
package wind.android.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import controller.StackController;

import database.DBManager;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.data.Securities;
import stubs.data.Securities.Security;
import ui.UIEditView;
import wind.adf.R;
import wind.android.activity.speed.Screens;
import wind.android.activity.speed.SpeedActivity;
import wind.android.dbrms.RmsStockHistory;
import wind.android.dbrms.StockBaseInfo;
import wind.android.model.CommonStockModel;
import wind.android.model.SearchRecord;
import wind.android.tools.Skin;
import wind.app.AppStart;

/** The search panel of the sidebar's search icon, run from the start against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppStart.QUALIFIERS)
public class StockSearchPanelTest {
	private AppStart app;

	@After
	public void stop() {
		// Each test creates app itself, so a failure before that point leaves it null here.
		if (app != null) {
			app.stop();
		}
	}

	private StockSearchActivity open() throws Exception {
		// The sidebar keeps its search button in a private field named search, which is read by
		// reflection and clicked; the panel then sits as leftPopWindow's first child.
		Field f = app.main.sidebarView.getClass().getDeclaredField("search");
		f.setAccessible(true);
		((View) f.get(app.main.sidebarView)).performClick();
		return (StockSearchActivity) app.main.leftPopWindow.getChildAt(0);
	}

	private static UIEditView field(StockSearchActivity panel) {
		ViewGroup bar = panel.findViewById(R.id.searchBar);
		// Only direct children of the search bar are checked, and the first UIEditView wins.
		for (int i = 0; i < bar.getChildCount(); i++) {
			if (bar.getChildAt(i) instanceof UIEditView) {
				return (UIEditView) bar.getChildAt(i);
			}
		}
		throw new AssertionError("no field");
	}

	private static ListView results(StockSearchActivity panel) {
		return panel.findViewById(R.id.search_result_list);
	}

	private static CommonStockModel row(StockSearchActivity panel, int i) {
		return (CommonStockModel) results(panel).getAdapter().getItem(i);
	}

	private void type(StockSearchActivity panel, String text, int rows) {
		field(panel).setText(text);
		// Results arrive after the text changes, so the wait polls the row count; the text doubles
		// as the wait's label.
		app.idleUntil(text, () -> results(panel).getCount() == rows);
	}

	@Test
	public void typingListsTheMatchingCodesAndAPickOpensTheQuoteAndHeadsTheHistory() throws Exception {
		app = new AppStart();
		// the history migrated from the old version shows on an empty field
		RmsStockHistory.getInstance().addToStockSearchHistory(new StockBaseInfo("000001.SZ", "平安银行"));
		app.launch();
		app.idleUntilTab0();
		StockSearchActivity panel = open();
		assertEquals("000001.SZ", row(panel, 0).getWindCode());

		int matching = 0;
		// The expected count is derived from the securities list itself: every code beginning with
		// 600.
		for (Security sec : Securities.get().all()) {
			matching += sec.code.startsWith("600") ? 1 : 0;
		}
		type(panel, "600", matching);
		for (int i = 0; i < matching; i++) {
			assertTrue(row(panel, i).getWindCode().startsWith("600"));
		}
		String picked = row(panel, 2).getWindCode();
		// Position and id 2 pick the third result, which should open its quote screen.
		results(panel).performItemClick(null, 2, 2);
		assertTrue(StackController.getInstance().getTopView().getBaseActivity() instanceof SpeedActivity);

		// The pick is saved to search_record asynchronously; two records mean the seeded entry
		// plus the new pick.
		app.idleUntil("history", () -> DBManager.getInstance().selectAllByTableName("search_record", SearchRecord.class).size() == 2);
		panel = open();
		assertEquals(picked, row(panel, 0).getWindCode());
		assertEquals("000001.SZ", row(panel, 1).getWindCode());
	}

	@Test
	public void aReplyArrivingAfterTheFieldIsClearedLeavesTheHistory() throws Exception {
		app = new AppStart();
		RmsStockHistory.getInstance().addToStockSearchHistory(new StockBaseInfo("000001.SZ", "平安银行"));
		app.launch();
		app.idleUntilTab0();
		StockSearchActivity panel = open();
		field(panel).setText("600");
		// The field is cleared before the reply for 600 can arrive; idling two seconds lets that
		// reply land.
		field(panel).setText("");
		app.idle(2000);
		assertEquals(1, results(panel).getCount());
		assertEquals("000001.SZ", row(panel, 0).getWindCode());
	}

	@Test
	public void thePlusAddsTheCodeToTheLocalGroupAndTheSearchKeyOpensTheLoneResult() throws Exception {
		app = AppStart.start();
		StockSearchActivity panel = open();
		type(panel, "600519", 1);
		View plus = results(panel).getChildAt(0).findViewById(R.id.add_button);
		// Down and up are dispatched by hand at (1,1), inside the button's bounds.
		plus.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		plus.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		// The group starts with two records, so a third one means the add went through, and the
		// new code is last.
		app.idleUntil("added", () -> Skin.currentOptionalGroup.records.length == 3);
		assertEquals("600519.SH", Skin.currentOptionalGroup.records[2].windCode);
		assertTrue(row(panel, 0).isAdd());
		// With a single result, the search key opens it directly on the quote screen.
		field(panel).getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertTrue(StackController.getInstance().getTopView().getBaseActivity() instanceof SpeedActivity);
	}

	@Test
	public void aPlusTappedWhileAnotherAddIsPendingIsAddedOnTheNextTap() throws Exception {
		app = AppStart.start();
		StockSearchActivity panel = open();
		type(panel, "60000", 2);
		Screens.tap(results(panel).getChildAt(0).findViewById(R.id.add_button));
		// The second tap lands while the first add's dialog is still showing; the wait ends when
		// that dialog closes.
		Screens.tap(results(panel).getChildAt(1).findViewById(R.id.add_button));
		app.idleUntil("first add", () -> !ShadowDialog.getLatestDialog().isShowing());
		Screens.tap(results(panel).getChildAt(1).findViewById(R.id.add_button));
		// Only the repeated tap adds the second code, bringing the group to four records.
		app.idleUntil("second add", () -> Skin.currentOptionalGroup.records.length == 4);
		assertEquals(row(panel, 1).getWindCode(), Skin.currentOptionalGroup.records[3].windCode);
	}
}
