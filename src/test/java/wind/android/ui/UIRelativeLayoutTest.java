/*
 * Tests UIRelativeLayout in a Robolectric activity on an 800 x 1280 dp mdpi screen. One test
 * checks that setXScreen keeps its first value. The other checks that InvokeOnMainThread with 1
 * and then 0 grows the view from 100 to 150 px wide and back.
 */
package wind.android.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp-mdpi")
public class UIRelativeLayoutTest {

	@Test
	public void theFirstXPositionSetIsKept() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UIRelativeLayout layout = new UIRelativeLayout(activity);
		layout.setXScreen(120);
		// This second value, 300, is not taken; getXScreen still gives 120.
		layout.setXScreen(300);
		assertEquals(120f, layout.getXScreen(), 0f);
	}

	@Test
	public void enlargingAndRestoringResizeTheViewOnScreen() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UIRelativeLayout layout = new UIRelativeLayout(activity);
		FrameLayout frame = new FrameLayout(activity);
		// At mdpi, one dp is one px, so the view starts 100 px wide.
		frame.addView(layout, new FrameLayout.LayoutParams(100, 100));
		activity.setContentView(frame);
		// The looper runs after each change, so layout is done before getWidth is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		layout.InvokeOnMainThread(1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// 1 gives 150 px, one and a half times the starting 100.
		assertEquals(150, layout.getWidth());
		layout.InvokeOnMainThread(0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(100, layout.getWidth());
	}
}
