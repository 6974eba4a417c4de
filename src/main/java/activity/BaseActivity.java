package activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import listener.BaseActivityListener;

import ui.UINavigationBar;

import util.StringUtils;

/**
 * A page: a view that MainUIActivity (or a panel) shows. Subclasses build their content in the
 * constructor through onCreate and setContentPage.
 */
public class BaseActivity extends RelativeLayout implements BaseActivityListener {

	protected Context context;

	protected UINavigationBar navigationBar;

	protected int windowID;

	private Object obj;

	private final Handler handler = new Handler(Looper.getMainLooper());

	// progress overlay, drawn over the children (copied in short from MainLinearLayout)
	private boolean showProgress;
	private String progressLabel;
	private int focusIndex;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bar = new RectF();
	private final int ovalWidth = StringUtils.dipToPx(6);
	private final int ovalHeight = StringUtils.dipToPx(14);

	public BaseActivity(Context context) {
		super(context);
		this.context = context;
		navigationBar = MainUIActivity.getMainController().navigationBar;
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Touches must not fall through to the page or panel below.
		setClickable(true);
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	/**
	 * Inflates the layout as the one child of this page.
	 */
	public void setContentPage(int layoutId) {
		addView(LayoutInflater.from(context).inflate(layoutId, this, false),
				new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * The pages that call these live in the pop-up panel, where the bars stay as they are.
	 */
	public void HideNavigationBar(boolean hide) {
	}

	public void HideToolBar(boolean hide) {
	}

	public void baseDispose() {
	}

	public void onDisappear() {
	}

	public void onPushViewEnd() {
	}

	/**
	 * Receives getObj() of the page popped from above this one.
	 */
	public void onCallBack(Object obj) {
	}

	public Object getObj() {
		return obj;
	}

	public void setObj(Object obj) {
		this.obj = obj;
	}

	protected void onPause() {
	}

	protected void onResume() {
	}

	/**
	 * @return true when the page used the back key itself
	 */
	public boolean keyBackEvent() {
		return false;
	}

	/**
	 * Hands msg to receiveMessage on the main thread; callable from any thread.
	 */
	public void sendMessage(final Object msg) {
		handler.post(new Runnable() {
			public void run() {
				receiveMessage(msg);
			}
		});
	}

	public void receiveMessage(Object msg) {
	}

	public void popView() {
		MainUIActivity.getMainController().popView();
	}

	public void directoryAnimationEnd() {
	}

	public void netTimeOut(Object obj, int command) {
		closeProgressBar();
	}

	public void netConnectFailed(int command) {
		closeProgressBar();
	}

	public void onSpeedReconnect() {
	}

	public void netReconnectSuccess() {
	}

	public void openProgress() {
		setProgress(true);
	}

	public void closeProgress() {
		setProgress(false);
	}

	public void showProgressBar() {
		setProgress(true);
	}

	public void closeProgressBar() {
		setProgress(false);
	}

	/**
	 * A non-empty label also dims the page under the spinner.
	 */
	public void setProgressLabel(String progressLabel) {
		this.progressLabel = progressLabel;
		postInvalidate();
	}

	private void setProgress(final boolean show) {
		handler.post(new Runnable() {
			public void run() {
				showProgress = show;
				invalidate();
			}
		});
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (!showProgress) {
			return;
		}
		int cx = getWidth() / 2;
		int cy = getHeight() / 2;
		if (progressLabel != null && progressLabel.trim().length() > 0) {
			paint.setColor(0x90000000);
			canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
			paint.setColor(Color.WHITE);
			paint.setTextSize(StringUtils.dipToPx(10));
			canvas.drawText(progressLabel, cx - paint.measureText(progressLabel) / 2, cy + ovalHeight * 3, paint);
		}
		// 8 bars round the centre; the focused one is brightest and the two behind it fade out
		for (int i = 0; i < 8; i++) {
			int behind = (focusIndex - i + 8) % 8;
			paint.setColor(behind == 0 ? 0xFFBBBBBB : behind == 1 ? 0xCBBBBBBB : behind == 2 ? 0x99BBBBBB : 0x70BBBBBB);
			canvas.save();
			canvas.rotate(45 * i, cx, cy);
			bar.set(cx - ovalWidth / 2, cy - ovalHeight * 2, cx + ovalWidth / 2, cy - ovalHeight);
			canvas.drawRoundRect(bar, ovalWidth / 3, ovalWidth / 3, paint);
			canvas.restore();
		}
		focusIndex = (focusIndex + 1) % 8;
		postInvalidateDelayed(150);
	}
}
