package wind.app;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host's start: the stand-ins on free loopback ports (ServerList pointed at them), then the
 * app runs for -Dlaunch.seconds (default 20); prints the visible texts and writes
 * target/launch/screen.png. Run with: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppStart.QUALIFIERS)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

	@Test
	public void launch() throws Exception {
		AppStart app = new AppStart();
		app.launch();
		// The launch.seconds system property is in seconds; the default 20 gives 20000 ms of
		// idling.
		app.idle(Long.getLong("launch.seconds", 20) * 1000);
		View root = app.main.getWindow().getDecorView();
		printTexts(root);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The latest dialog may already be dismissed; only a showing one is printed.
		if (dialog != null && dialog.isShowing()) {
			printTexts(dialog.getWindow().getDecorView());
		}
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		// The native graphics mode makes this draw real pixels into the bitmap.
		root.draw(new Canvas(screen));
		new File("target/launch").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/launch/screen.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		app.stop();
	}

	private static void printTexts(View v) {
		// A hidden view returns here, so none of its children are visited.
		if (!v.isShown()) {
			return;
		}
		// Only text views with non-empty text are printed.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println(((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				printTexts(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
