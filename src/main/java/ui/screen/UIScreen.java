/*
 * Static screen measures read from the activity's display metrics by resetMainScreen; until it
 * runs, both densities are 1 and the sizes 0.
 */
package ui.screen;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;

/**
 * Screen measures shared by the views; filled by resetMainScreen.
 */
public class UIScreen {

	public static int screenWidth;

	public static int screenHeight;

	public static float density = 1;

	public static float scaleDensity = 1;

	public static int statusBarHeight;

	public static void resetMainScreen(Activity activity) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		density = dm.density;
		scaleDensity = dm.scaledDensity;
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// The top of the window's visible frame is taken as the status bar height.
		statusBarHeight = frame.top;
	}
}
