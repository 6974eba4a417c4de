/*
 * Shows a web page inside the app, either the default apps page or a caller-supplied path. The
 * one-argument constructor keeps the default page, and onCreate then loads it with the host
 * swapped for a server from ServerList, after forcing the display density to 2 until onDisappear.
 * The two-argument constructor sets isNeedChangeSize and path before calling onCreate, so that
 * page gets zoom support with hidden zoom buttons. For a non-default path, dispatchDraw slides the
 * page up over the cached main screen and then paints a bottom toolbar, whose close and refresh
 * rectangles onInterceptTouchEvent and onTouchEvent use for hit tests.
 */
package wind.android.activity.setting;

import activity.BaseActivity;
import activity.MainUIActivity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Scroller;
import android.widget.ZoomButtonsController;

import datamodel.network.ServerList;

import java.lang.reflect.Field;

import ui.screen.UIScreen;

import util.StringUtils;

import wind.adf.R;
import wind.android.customview.NavigationBar;
import wind.app.WiAndroidAppDelegate;

public class MoreAppActivity extends BaseActivity {
	private WebView webView;
	/**
	 * Read in onCreate to choose the zoom-enabled settings branch, so it must be set before
	 * onCreate runs; only the two-argument constructor sets it true.
	 */
	private boolean isNeedChangeSize = false;
	/** The default page; it is loaded from the server setting APPSServer in place of this host. */
	public static final String MORE_APP_URL = "http://m.vendor.example/minisite/products.aspx?sid=CBBF43AF";
	/**
	 * Sets path before onCreate, because onCreate decides which URL to load and whether to hide
	 * the navigation bar from path.
	 */
	public MoreAppActivity(Context context) {
		super(context);
		this.path = MORE_APP_URL;
		this.onCreate(null);
		 mScroller = new Scroller(context);
		 // Starting vertical offset of the slide-in, a full screen height less the status and
		 // navigation bars; dispatchDraw counts it down to zero.
		 y = UIScreen.screenHeight - UIScreen.statusBarHeight - navigationBar.barHeight;
	}
	/**
	 * Side length in pixels of each square toolbar icon, and the unit used to space the icons.
	 */
	private final int width = 45;

	private int toolbarH =StringUtils.dipToPx(40.0F);
	private Rect backButton = new Rect();
	private boolean backButtonFoucs = false;
	/**
	 * Loaded once when the class is initialised, through the main controller, so that controller
	 * must exist before this class is first used.
	 */
	public static Bitmap icon1 = StringUtils.readBitmap(
			WiAndroidAppDelegate.getMainController(),
			R.drawable.widget_close);
	public static Bitmap icon1Focus = StringUtils.readBitmap(
			WiAndroidAppDelegate.getMainController(),
			R.drawable.widget_close_click);
	private Rect refreshButton = new Rect();
	private boolean refreshButtonFoucs = false;
	public static Bitmap icon2 = StringUtils.readBitmap(
			WiAndroidAppDelegate.getMainController(), R.drawable.widget_refresh);
	public static Bitmap icon2Focus = StringUtils.readBitmap(
			WiAndroidAppDelegate.getMainController(),
			R.drawable.widget_refresh_click);
	private Shader mShader;
	private Paint paint;
	private Scroller mScroller;
	private int y ;

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The default page, or a null path, is drawn plainly with no slide-in and no toolbar.
		if(path==null|| MORE_APP_URL.equals(path)){
		 super.dispatchDraw(canvas);
		}else{
			// Slide the page in from the bottom over the cached main screen
			if(y > 0){
				if (MainUIActivity.getMainController().cacheBitmap != null) {
					canvas.drawBitmap(
							MainUIActivity.getMainController().cacheBitmap, 0, 0,
							null);
					if (MainUIActivity.getMainController().cacheToolBitmap != null) {
						canvas.drawBitmap(
										MainUIActivity.getMainController().cacheToolBitmap,
										0,
										getHeight()
												- MainUIActivity.getMainController().toolBar.mainHeight,
										null);
					}
				}
				canvas.translate(0, y);
				super.dispatchDraw(canvas);
				// Each frame moves the page up by 20 dp and requests another frame until y is no
				// longer positive. For example, a 1000 px start with 20 dp equal to 40 px takes 25
				// frames.
				y = y - StringUtils.dipToPx(20.0F);
				invalidate();
			}else{
		 super.dispatchDraw(canvas);
		 if (mShader == null) {
				mShader = new LinearGradient(0, getHeight() - toolbarH, 0,
						getHeight(), 0x99222222, 0x33000000, Shader.TileMode.CLAMP);
				paint = new Paint(Paint.ANTI_ALIAS_FLAG);
				paint.setShader(mShader);
			}
			Rect rec = new Rect(0, getHeight() - toolbarH, getWidth(),
					getHeight());
			canvas.drawRect(rec, paint);
			// Splits the spare width into five gaps around four icon slots and uses only slots two
			// and three. With a width of 480, ofs is (480 - 180) / 5 = 60, so back spans 165 to
			// 210 and refresh spans 270 to 315.
			int ofs =  (getWidth() - 4  * width) / 5;
			int iconY = (toolbarH - width) / 2 + getHeight() - toolbarH;
			// The hit rectangles are recomputed on every draw; until the first toolbar draw they
			// stay empty, and an empty Rect contains no point.
			backButton.left = ofs * 2 + width;
			backButton.right = ofs * 2 + 2 * width;
			backButton.top = iconY;
			backButton.bottom = iconY + width;

			refreshButton.left = ofs * 3 + width * 2;
			refreshButton.right = ofs * 3 + width * 3;
			refreshButton.top = iconY;
			refreshButton.bottom = iconY + width;
			canvas.drawBitmap(backButtonFoucs ? icon1Focus : icon1, ofs * 2
					+ width, iconY, null);

			canvas.drawBitmap(refreshButtonFoucs ? icon2Focus : icon2, ofs * 3
					+ width * 2, iconY, null);
			}
		}
	}
	/**
	 * Page to show. It equals MORE_APP_URL for the default page, which dispatchDraw and onCreate
	 * treat differently from any other value.
	 */
	public String path;
	public MoreAppActivity(Context context,String path) {
		super(context);
		this.isNeedChangeSize = true;
		this.path = path;
		 mScroller = new Scroller(context);
		this.onCreate(null);
		 y = UIScreen.screenHeight - UIScreen.statusBarHeight - navigationBar.barHeight;
	}

	/**
	 * Display density saved before it is overwritten; it stays null unless the default-page branch
	 * read it, and onDisappear restores it only when set.
	 */
	private Object oDensity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentPage(R.layout.more_app_webview);

		webView = findViewById(R.id.moreappWeb);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		if (isNeedChangeSize) {
			webSettings.setSupportZoom(true);
			webSettings.setBuiltInZoomControls(true);
			webSettings.setNeedInitialFocus(true);
			webSettings.setUseWideViewPort(true);// 设置此属性，可任意比例缩放。
			webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
			webSettings.setLoadWithOverviewMode(true);
			webSettings.setUseWideViewPort(true);
			setZoomControlGone(webView);
		} else {
			webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
			webSettings.setPluginsEnabled(true);
			webSettings.setUseWideViewPort(true);

			// Force the display density to 2; the original value is restored in onDisappear
			try {
				Class<?> clazz = context.getClassLoader().loadClass(
						"android.util.DisplayMetrics");
				Field field = clazz.getDeclaredField("density");
				field.setAccessible(true);
				oDensity = field.get(getResources().getDisplayMetrics());
				field.set(getResources().getDisplayMetrics(), 2);
			} catch (Exception e) {
				e.printStackTrace();
			}
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);

			webView.setInitialScale(85);
		}
		// Only the exact default URL has its host replaced by the apps server from ServerList; any
		// other path is loaded as given.
		webView.loadUrl(MORE_APP_URL.equals(path) ? MORE_APP_URL.replace("m.vendor.example",
				ServerList.getInstance().getServer(ServerList.R_APPS_SERVER)) : path);

		// Returning true after loading the URL into the same view keeps every followed link inside
		// this WebView.
		webView.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view,
							String url) {
						if (view != null) {
							view.loadUrl(url);
						}
						return true;
					}

				});
		
		// Hides the navigation bar for non-default pages, since those get their own close button
		// in the drawn toolbar.
		if (path != null && !MORE_APP_URL.equals(path)) {
			HideNavigationBar(true);
		}
		navigationBar.setTitle(getContext().getString(R.string.sttting_more));

	}

	@Override
	public void onDisappear() {
		super.onDisappear();
		if (oDensity != null) {
			try {
				Class<?> clazz = context.getClassLoader().loadClass(
						"android.util.DisplayMetrics");
				Field field = clazz.getDeclaredField("density");
				field.setAccessible(true);
				field.set(getResources().getDisplayMetrics(), oDensity);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Pressing inside a toolbar rectangle sets its focus flag so the pressed icon is drawn.
	 * Release inside close pops the view, release inside refresh reloads the page, and both flags
	 * are always cleared afterwards; every event is reported as consumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int actionType = event.getAction();
		float x = event.getX();
		float y = event.getY();
		switch (actionType) {
		case MotionEvent.ACTION_DOWN:// 屏幕按下的第一个点
			if (backButton.contains((int) x, (int) y)) {
				backButtonFoucs = true;
				postInvalidate();
			} else if (refreshButton.contains((int) x, (int) y)) {
				refreshButtonFoucs = true;
				postInvalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (backButton.contains((int) x, (int) y)) {
				((NavigationBar) navigationBar).popView();

			} else if (refreshButton.contains((int) x, (int) y)) {
				webView.reload();
				refreshButtonFoucs = false;
			}
			backButtonFoucs = false;
			refreshButtonFoucs = false;
			postInvalidate();
			break;
		// Falls through into default, which only breaks.
		case MotionEvent.ACTION_CANCEL:
			backButtonFoucs = false;
			refreshButtonFoucs = false;
			postInvalidate();
		default:
			break;
		}
		return true;
	}

	/**
	 * A press inside either toolbar rectangle is taken from the WebView, so the whole gesture
	 * reaches onTouchEvent; other presses go to the superclass.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {

		int actionType = event.getAction();
		float x = event.getX();
		float y = event.getY();
		if (actionType == MotionEvent.ACTION_DOWN) {
			if (backButton.contains((int) x, (int) y)) {
				return true;
			} else if (refreshButton.contains((int) x, (int) y)) {
				return true;
			}
			super.onInterceptTouchEvent(event);
		}

		return super.onInterceptTouchEvent(event);
	}
	@Override
	public void baseDispose() {
		webView = null;
	}

	/**
	 * Swaps the WebView's private mZoomButtonsController field for a new controller whose zoom
	 * controls are GONE, so pinch zoom stays but the buttons never appear. If the field is missing
	 * or access is refused, the error is printed and the WebView keeps its own controller.
	 */
	public void setZoomControlGone(View view) {
		Class<?> classType;
		Field field;
		try {
			classType = WebView.class;
			field = classType.getDeclaredField("mZoomButtonsController");
			field.setAccessible(true);
			ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(
					view);
			mZoomButtonsController.getZoomControls().setVisibility(View.GONE);

			try {
				field.set(view, mZoomButtonsController);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
	}
}
