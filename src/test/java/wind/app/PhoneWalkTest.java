package wind.app;

import static org.junit.Assert.assertTrue;
import static wind.android.activity.speed.Screens.text;
import static wind.android.activity.speed.Screens.top;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import ui.ScrollLoopLayoutView;
import ui.UIFixedScrollListView;
import ui.UIScrollLayout;
import wind.adf.R;

/**
 * The screens within three touches of the start on a phone of 360 x 740 dp: every touch lands on
 * its control, and each control or text shown is larger than 0 px and whole on the screen, unless
 * a list, scroll view or pager can bring it in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneWalkTest {

	private AppStart app;

	@After
	public void stop() {
		if (app != null) {
			app.stop();
		}
	}

	@Test
	public void theScreensWithinThreeTouchesOfTheStartFitAPhoneAndTakeTheirTouches() throws Exception {
		app = AppStart.start();
		WiAndroidAppDelegate main = app.main;
		app.idleUntil("rows", () -> ((ListView) top(app).findViewById(R.id.fixedView)).getChildCount() > 0);
		fits("tab 0");
		// tab 0's sidebar: search, the view modes, groups, edit
		touch(sidebar(2));
		fits("search");
		back();
		for (String mode : new String[] { "左右视图", "多维视图", "列表视图" }) {
			touch(sidebar(3));
			fits("view modes");
			touch(text(main.leftPopWindow, mode));
			fits(mode);
		}
		touch(sidebar(4));
		fits("groups");
		back();
		touch(sidebar(5));
		fits("edit");
		back();
		// a row's quote page
		ListView rows = top(app).findViewById(R.id.fixedView);
		touch(rows.getChildAt(0));
		fits("quote page");
		touch(top(app).findViewById(R.id.speed_view));
		back();
		// tabs 1 and 2, then their first entries
		touch(main.tabBar, 1);
		app.idleUntil("sectors", () -> text(top(app), "000001.SH") != null);
		fits("market");
		touch(text(top(app), "000001.SH"));
		fits("market quote page");
		back();
		touch(main.tabBar, 2);
		app.idleUntil("headlines", () -> ((ListView) top(app).findViewById(R.id.NewsTitleList_list)).getChildCount() > 2);
		fits("news");
		ListView headlines = top(app).findViewById(R.id.NewsTitleList_list);
		touch(headlines.getChildAt(headlines.getHeaderViewsCount()));
		app.idleUntil("news text", () -> top(app).findViewById(R.id.news_content_layout).isShown());
		fits("news detail");
		// the settings panel, the login page and its two pages, then about
		for (String item : new String[] { "登录", "加入我们", "帮助", "股票交易" }) {
			touch(main.navigationBar.findViewById(R.id.navigationbtn_2));
			fits("settings");
			touch(text(main.ppw, item));
			fits(item);
			if (item.equals("登录")) {
				for (String page : new String[] { "注册", "找回密码" }) {
					touch(text(main.ppw, page));
					fits(page);
					back();
				}
			}
			for (int i = 0; i < 3 && main.ppw.getVisibility() == View.VISIBLE; i++) {
				back();
			}
		}
		touch(main.navigationBar.findViewById(R.id.navigationbtn_3));
		fits("about");
	}

	/** The back key, to the dialog shown last if one is shown. */
	private void back() {
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		List<Dialog> dialogs = shownDialogs();
		if (dialogs.isEmpty()) {
			app.main.dispatchKeyEvent(back);
		} else {
			dialogs.get(dialogs.size() - 1).dispatchKeyEvent(back);
			dialogs.get(dialogs.size() - 1).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		}
		app.idle(600);
	}

	/** Shown image i of the sidebar. */
	private View sidebar(int i) {
		List<View> images = new ArrayList<View>();
		collect(app.main.sidebarView, ImageView.class, images);
		return images.get(i);
	}

	/** Tab i of the tab bar, touched at its middle. */
	private void touch(View tabBar, int i) {
		touch(tabBar, tabBar.getWidth() * (i + 0.5f) / 5, tabBar.getHeight() / 2f);
	}

	private void touch(View v) {
		assertTrue(v + " is not shown", v != null && v.isShown());
		touch(v, v.getWidth() / 2f, v.getHeight() / 2f);
	}

	/**
	 * A finger's tap at x, y of v, given to v's window; fails when the touch goes to another view
	 * than v, one of its children or, where they leave it, a view that holds v.
	 */
	private void touch(View v, float x, float y) {
		final boolean[] reached = { false };
		final View.OnTouchListener own = (View.OnTouchListener) field(View.class, v, "mListenerInfo", "mOnTouchListener");
		v.setOnTouchListener((view, event) -> {
			reached[0] = true;
			return own != null && own.onTouch(view, event);
		});
		int[] at = new int[2];
		v.getLocationInWindow(at);
		View root = v.getRootView();
		long t = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
		// the views that took the down, from the window to the deepest
		for (View on = root; on != null && !reached[0]; on = on instanceof ViewGroup
				? (View) field(ViewGroup.class, on, "mFirstTouchTarget", "child") : null) {
			reached[0] = on == v;
		}
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0] + x, at[1] + y, 0));
		v.setOnTouchListener(own);
		assertTrue(name(v) + " is not reached by a touch", reached[0]);
		app.idle(1000);
	}

	private static List<Dialog> shownDialogs() {
		List<Dialog> shown = new ArrayList<Dialog>();
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing()) {
				shown.add(d);
			}
		}
		return shown;
	}

	/**
	 * Each shown control or text of the window and its dialogs is larger than 0 px and whole on
	 * the screen, unless it lies in a list, scroll view or pager.
	 */
	private void fits(String screen) {
		View window = app.main.getWindow().getDecorView();
		fits(screen, window);
		for (Dialog d : shownDialogs()) {
			fits(screen, d.getWindow().getDecorView());
		}
	}

	private void fits(String screen, View root) {
		Set<View> scrolled = new HashSet<View>();
		List<View> lists = new ArrayList<View>();
		collect(root, UIFixedScrollListView.class, lists);
		for (View list : lists) {
			scrolled.add((View) field(UIFixedScrollListView.class, list, "titleView"));
			scrolled.add((View) field(UIFixedScrollListView.class, list, "titleValues"));
		}
		check(screen, root, scrolled, false);
	}

	private static void check(String screen, View v, Set<View> scrolled, boolean inScroller) {
		if (!v.isShown()) {
			return;
		}
		if (v.getWidth() == 0 || v.getHeight() == 0) {
			assertTrue(screen + ": " + name(v) + " is 0 px", !holdsControl(v));
			return;
		}
		inScroller |= v instanceof AdapterView || v instanceof ScrollView || v instanceof HorizontalScrollView
				|| v instanceof WebView || v instanceof ScrollLoopLayoutView || v instanceof UIScrollLayout
				|| scrolled.contains(v);
		if (control(v)) {
			Rect seen = new Rect();
			assertTrue(screen + ": " + name(v) + " is off the screen", inScroller || v.getGlobalVisibleRect(seen)
					&& seen.width() == v.getWidth() && seen.height() == v.getHeight());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				check(screen, ((ViewGroup) v).getChildAt(i), scrolled, inScroller);
			}
		}
	}

	private static boolean control(View v) {
		return v.isClickable() || v.hasOnClickListeners() || v instanceof TextView && ((TextView) v).length() > 0;
	}

	/** Whether v or a view it holds, shown, is a control or text. */
	private static boolean holdsControl(View v) {
		if (!v.isShown() || control(v)) {
			return v.isShown();
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (holdsControl(((ViewGroup) v).getChildAt(i))) {
					return true;
				}
			}
		}
		return false;
	}

	private static String name(View v) {
		String id = "";
		try {
			id = v.getResources().getResourceEntryName(v.getId());
		} catch (RuntimeException e) {
			// a view with no id from the resources
		}
		return v.getClass().getSimpleName() + " " + id + (v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "");
	}

	private static void collect(View v, Class<?> type, List<View> found) {
		if (type.isInstance(v) && v.isShown()) {
			found.add(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), type, found);
			}
		}
	}

	/** Field names[0] of o, declared in type, then names[1] of that value and so on (null at a null). */
	private static Object field(Class<?> type, Object o, String... names) {
		try {
			for (String name : names) {
				Field f = type.getDeclaredField(name);
				f.setAccessible(true);
				o = f.get(o);
				type = f.getType();
				if (o == null) {
					return null;
				}
			}
			return o;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
