/*
 * Robolectric tests of two custom layouts on an 800 × 1280 mdpi screen. A Canvas subclass adds
 * "bitmap" to a shared list for each drawBitmap call with Rect or RectF bounds. Child views add
 * "child" to the same list, so after a draw pass the list shows what was drawn.
 */
package ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ui.screen.UIScreen;

import wind.adf.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp-mdpi")
public class MainLayoutViewsTest {

	private final List<String> drawn = new ArrayList<String>();

	/** a canvas that notes what is drawn on it */
	private Canvas canvas() {
		// Only these two drawBitmap overloads are recorded; all other drawing goes to the 100 ×
		// 100 backing bitmap.
		return new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawBitmap(Bitmap bitmap, Rect src, RectF dst, Paint paint) {
				drawn.add("bitmap");
			}

			@Override
			public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
				drawn.add("bitmap");
			}
		};
	}

	private Activity activity() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// UIScreen is reset for each new activity before any view is built.
		UIScreen.resetMainScreen(activity);
		return activity;
	}

	@Test
	public void theBackgroundImageIsDrawnOnEveryFrame() {
		MainRelativeLayoutView view = new MainRelativeLayoutView(activity());
		view.setIconID(R.drawable.back_button);
		view.layout(0, 0, 100, 100);
		view.draw(canvas());
		// Two draws must record two bitmaps, so the background is drawn on every frame, not just
		// the first.
		view.draw(canvas());
		assertEquals("[bitmap, bitmap]", drawn.toString());
	}

	@Test
	public void aNewScreenWithoutTheScrollShowsItsChildrenAtOnce() {
		Activity activity = activity();
		MainReletivityLayout layout = new MainReletivityLayout(activity);
		layout.addView(new View(activity) {
			@Override
			protected void onDraw(Canvas canvas) {
				drawn.add("child");
			}
		});
		layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
		layout.layout(0, 0, 100, 100);
		Bitmap screen = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		// The same bitmap is set as both the previous and the current screen, with false for the
		// second argument.
		layout.setPreBitmap(screen);
		layout.setNowBitmap(screen, false);
		layout.draw(canvas());
		// Only the child is drawn and no bitmap is, so the layout draws its children directly
		// instead of the saved screens.
		assertEquals("[child]", drawn.toString());
	}
}
