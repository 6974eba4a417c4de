/*
 * Checks the F9 web page. Building the page loads a URL made from the server for its kind of code
 * plus the session id, and setWindCode reloads with the new code. The quote screen's F9 button,
 * pressed as the demo user, shows a refusal toast and leaves the quote screen on top. Each test
 * starts its own app, which the shared @After stops.
 */
package wind.android.activity.f9;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static wind.android.activity.speed.Screens.top;

import android.webkit.WebView;

import business.SkyRegister;

import datamodel.network.ServerList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import wind.android.activity.speed.SpeedActivity;
import wind.android.activity.speed.SpeedJobsTest;
import wind.app.AppStart;

/**
 * The F9 page. Tab 3 and the quote screen's F9 button need the right F_MobileF9, which the stand-in
 * never grants (FrameTest checks that tab 3 answers 没有权限), so the page is built directly.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppStart.QUALIFIERS)
public class SpeedF9ViewTest {
	private AppStart app;

	@After
	public void stop() {
		app.stop();
	}

	private static String url(String key, String code) {
		// Builds the expected URL from the chosen server key, the windcode query and the session
		// id of the current auth data.
		return "http://" + ServerList.getInstance().getServer(key) + "/Wind.F9/F9/Main.aspx?windcode=" + code
				+ "&wind.sessionid=" + SkyRegister.getAuthData().sessionId;
	}

	private static String loaded(SpeedF9View page) {
		// Reads the URL last loaded into the page's first child, which the test treats as the
		// page's WebView.
		return shadowOf((WebView) page.getChildAt(0)).getLastLoadedUrl();
	}

	@Test
	public void builtDirectlyItLoadsItsCodeAndSetWindCodeReloads() throws Exception {
		app = AppStart.start();
		SpeedF9View page = new SpeedF9View(app.main, "600000.SH");
		assertEquals(url(ServerList.F9SERVER, "600000.SH"), loaded(page));
		page.setWindCode("000001.SH");
		// For an index code, the expected server key switches to INDEXF9SERVER.
		assertEquals(url(ServerList.INDEXF9SERVER, "000001.SH"), loaded(page));
	}

	@Test
	public void theQuoteScreensF9ButtonRefusesWithoutTheRight() throws Exception {
		app = AppStart.startAsDemo();
		SpeedActivity speed = SpeedJobsTest.open(app);
		SpeedJobsTest.tapF9Button(app, speed);
		assertEquals("没有权限", ShadowToast.getTextOfLatestToast());
		assertEquals(speed, top(app));
	}
}
