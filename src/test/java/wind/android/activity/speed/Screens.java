package wind.android.activity.speed;

import activity.BaseActivity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import wind.adf.R;
import wind.app.AppStart;

/**
 * Test helper for the market, quote and F9 screens: taps, tabs and the texts a view draws.
 */
public class Screens {

	public static void tap(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	public static void tap(View v) {
		tap(v, v.getWidth() / 2f, v.getHeight() / 2f);
	}

	/** Taps row index of a list at x. */
	public static void tapRow(ListView list, int index, float x) {
		View row = list.getChildAt(index);
		tap(list, x, row.getTop() + row.getHeight() / 2f);
	}

	/** Taps a button of a quote page's float bar (its pasteFunctionView). */
	public static void tapBar(AppStart app, ViewGroup bar, View button) {
		tap(bar, 20, bar.indexOfChild(button) * 40 + 20);
		app.idle(400);
	}

	/** Taps tab index of the tab bar. */
	public static void tab(AppStart app, int index) {
		View bar = app.main.tabBar;
		tap(bar, bar.getWidth() * (index + 0.5f) / 5, bar.getHeight() / 2f);
		app.idle(600);
	}

	/**
	 * Market tab, then (once the first sector is shown, as a user would wait) the tree entry, then
	 * the row of code, scrolled to.
	 */
	public static void tapMarketRow(AppStart app, String tree, String code) {
		tab(app, 1);
		app.idleUntil("first sector", () -> top(app).findViewById(R.id.markFixedView) != null
				&& text(top(app).findViewById(R.id.markFixedView), "000001.SH") != null);
		text(top(app), tree).performClick();
		ListView list = top(app).findViewById(R.id.markFixedView);
		// scrolls down (round again while rows arrive) until the row is on screen
		long end = System.currentTimeMillis() + 20000;
		for (int i = 0; text(list, code) == null; i = (i + 3) % Math.max(1, list.getCount())) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("no row " + code);
			}
			list.setSelection(i);
			app.idle(200);
		}
		tapRow(list, list.indexOfChild((View) text(list, code).getParent().getParent()), list.getWidth() / 2f);
	}

	public static BaseActivity top(AppStart app) {
		return app.main.getTopViewStackModel().getBaseActivity();
	}

	/** The first TextView under root showing text, or null. */
	public static TextView text(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = text(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The strings v and its children draw on a canvas. */
	public static List<String> drawn(View v) {
		final List<String> texts = new ArrayList<String>();
		Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()),
				Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				texts.add(text);
			}
		};
		v.draw(canvas);
		return texts;
	}
}
