package wind.android.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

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
		layout.setXScreen(300);
		assertEquals(120f, layout.getXScreen(), 0f);
	}
}
