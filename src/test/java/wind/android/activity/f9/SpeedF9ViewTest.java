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

import stubs.sky.SkyServer;
import wind.android.activity.speed.SpeedActivity;
import wind.android.activity.speed.SpeedJobsTest;
import wind.app.AppStart;

/**
 * The F9 page. Tab 3 needs the right F_MobileF9, which the stand-in never grants (FrameTest checks
 * that it answers 没有权限), so the page is reached from the quote screen or built directly.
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
		return "http://" + ServerList.getInstance().getServer(key) + "/Wind.F9/F9/Main.aspx?windcode=" + code
				+ "&wind.sessionid=" + SkyRegister.getAuthData().sessionId;
	}

	private static String loaded(SpeedF9View page) {
		return shadowOf((WebView) page.getChildAt(0)).getLastLoadedUrl();
	}

	@Test
	public void builtDirectlyItLoadsItsCodeAndSetWindCodeReloads() throws Exception {
		app = AppStart.start();
		SpeedF9View page = new SpeedF9View(app.main, "600000.SH");
		assertEquals(url(ServerList.F9SERVER, "600000.SH"), loaded(page));
		page.setWindCode("000001.SH");
		assertEquals(url(ServerList.INDEXF9SERVER, "000001.SH"), loaded(page));
	}

	@Test
	public void theQuoteScreensF9ButtonPushesThePageOfItsCode() throws Exception {
		app = new AppStart();
		app.db().updateKeyValue("_loginName", "demo");
		app.db().updateKeyValue("_loginPassword", SkyServer.passwordForm("demo123"));
		app.launch();
		app.idleUntilTab0();
		SpeedActivity speed = SpeedJobsTest.open(app);
		SpeedJobsTest.tapF9Button(app, speed);
		app.idleUntil("F9 page", () -> top(app) instanceof SpeedF9View);
		assertEquals(url(ServerList.F9SERVER, SpeedJobsTest.CODE), loaded((SpeedF9View) top(app)));
	}
}
