package wind.app;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import controller.StackController;

import database.DBBase;

import network.SkyProcessor;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.StandIns;
import stubs.sky.SkyServer;
import wind.android.activity.optionalstock.OptionalStockActivity;
import wind.android.dbrms.RmsManager;
import wind.android.tools.Skin;

/**
 * Runs the app from its start against the stand-ins, in a Robolectric test with
 * {@code @Config(qualifiers = AppStart.QUALIFIERS)}:
 * <pre>
 * AppStart app = AppStart.start();   // splash, anonymous login, tab 0 shown
 * app.idleUntil("...", () -> ...);    // the main looper runs while the stand-ins answer
 * app.stop();
 * </pre>
 * {@code new AppStart()} then {@code launch()} leaves room to seed the database ({@link #db()})
 * or the legacy record store before the start.
 */
public class AppStart {
	public static final String QUALIFIERS = "w800dp-h1280dp-mdpi";

	public final StandIns standIns;

	public WiAndroidAppDelegate main;

	private ActivityController<WiAndroidAppDelegate> controller;

	private Canvas screen;

	/** As a new process: the app's singletons dropped, the stand-ins started. */
	public AppStart() throws Exception {
		reset();
		standIns = StandIns.start();
	}

	public static AppStart start() throws Exception {
		AppStart app = new AppStart();
		app.launch();
		app.idleUntilTab0();
		return app;
	}

	/** As start(), signed in as the stand-in's demo user. */
	public static AppStart startAsDemo() throws Exception {
		AppStart app = new AppStart();
		app.db().updateKeyValue("_loginName", "demo");
		app.db().updateKeyValue("_loginPassword", SkyServer.passwordForm("demo123"));
		app.launch();
		app.idleUntilTab0();
		return app;
	}

	/** The app's database, open before the start too. */
	public DBBase db() throws Exception {
		DBBase db = DBBase.getInstance(RuntimeEnvironment.getApplication());
		db.createOrOpenDatabase(Skin.DATABASE_NAME);
		return db;
	}

	public WiAndroidAppDelegate launch() {
		controller = Robolectric.buildActivity(WiAndroidAppDelegate.class).setup();
		main = controller.get();
		return main;
	}

	public void idleUntilTab0() {
		idleUntil("tab 0", () -> main.getTopViewStackModel() != null
				&& main.getTopViewStackModel().getBaseActivity() instanceof OptionalStockActivity);
	}

	/**
	 * Runs the main looper in steps (real and looper time alike, as the stand-ins answer in real
	 * time) until the condition holds.
	 */
	public void idleUntil(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("no " + what + " after 20 s");
			}
			idle(20);
		}
	}

	/** Runs the main looper and draws the window for about this long. */
	public void idle(long millis) {
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end;) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			if (main != null) {
				frame();
			}
		}
	}

	/**
	 * The display's part, which Robolectric leaves out: draws the window when a view in it asked
	 * to be redrawn (views such as the tab bar animate in computeScroll while drawn).
	 */
	private void frame() {
		View root = main.getWindow().getDecorView();
		if (screen == null) {
			screen = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
		}
		if (root.isDirty()) {
			root.draw(screen);
		}
	}

	/**
	 * Logs out, closes the window (its views unsubscribe), stops the stand-ins and drops the
	 * singletons again, so later tests start clean.
	 */
	public void stop() {
		main.exitLogin();
		controller.pause().stop().destroy();
		standIns.stop();
		reset();
	}

	private static void reset() {
		StackController.getInstance().popAllView();
		if (DBBase.getInstance() != null) {
			DBBase.getInstance().close();
		}
		if (SkyProcessor.getInstance().getSkyClient() != null) {
			SkyProcessor.getInstance().getSkyClient().terminate();
		}
		try {
			drop("activity.MainUIActivity", "mainController");
			drop("database.DBBase", "dbBase");
			drop("network.SkyProcessor", "instance");
			drop("wind.android.dbrms.RmsCommon", "_instance");
			drop("wind.android.dbrms.RmsSelfStock", "_instance");
			drop("wind.android.dbrms.RmsStockHistory", "_instance");
			((Map<?, ?>) field("wind.android.dbrms.rms.RecordStore", "openStores").get(null)).clear();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		Arrays.fill(RmsManager._rmsStores, null);
	}

	private static void drop(String cls, String name) throws ReflectiveOperationException {
		field(cls, name).set(null, null);
	}

	private static Field field(String cls, String name) throws ReflectiveOperationException {
		Field f = Class.forName(cls).getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}
}
