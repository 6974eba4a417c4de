/*
 * Checks that UIAlertView's left button is BUTTON_POSITIVE and its right button is
 * BUTTON_NEGATIVE, that null labels give the default texts, and which listener each click reaches.
 * press shows the dialog, clicks one button and idles the main looper so the posted click runs
 * before the label is read. The clicks list keeps the order of the calls.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UIAlertViewTest {

	private final List<String> clicks = new ArrayList<String>();

	private DialogInterface.OnClickListener record(final String name) {
		return new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// which is -1 for the positive button and -2 for the negative, so the entries read
				// like "retry-1".
				clicks.add(name + which);
			}
		};
	}

	private String press(UIAlertView alert, int which) {
		alert.show();
		alert.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return alert.getButton(which).getText().toString();
	}

	@Test
	public void leftIsPositiveAndRightIsNegative() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// LogoActivity's timeout alert: retry for every button, then exit for the right one
		UIAlertView alert = new UIAlertView(activity, "提示", "网络连接超时！", "重试", "退出");
		alert.setOnClickListener(record("retry"));
		// setRightButton replaces the listener for the right button only, so retry hears just the
		// left click and exit hears the right one.
		alert.setRightButton("退出", record("exit"));
		assertEquals("重试", press(alert, DialogInterface.BUTTON_POSITIVE));
		assertEquals("退出", press(alert, DialogInterface.BUTTON_NEGATIVE));
		// SettingActivity: null labels give the defaults
		UIAlertView logout = new UIAlertView(activity);
		logout.setLeftButton(null, record("ok"));
		logout.setRightButton(null, record("no"));
		assertEquals("确定", press(logout, DialogInterface.BUTTON_POSITIVE));
		assertEquals("取消", press(logout, DialogInterface.BUTTON_NEGATIVE));
		assertEquals("[retry-1, exit-2, ok-1, no-2]", clicks.toString());
	}
}
