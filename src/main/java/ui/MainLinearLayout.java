/*
 * Draws a busy indicator over a linear layout and passes size and layout changes on to the
 * activity of the view on top of StackController's stack. openProgress turns the indicator on. The
 * first dispatchDraw that sees it on computes the spinner's bounding rect and starts a Handler
 * loop that moves the highlighted bar every 150 ms and redraws only that rect. closeProgress
 * clears the flag and the rect, which ends the loop at its next message. The draw code and the
 * handler share showProgress, focusIndex and rect, and the handler posts to the looper of the
 * thread that built the view.
 */
package ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import controller.StackController;

import util.StringUtils;

public class MainLinearLayout extends LinearLayout {
	/**
	 * Each message moves the highlight on by one of the eight bars, wrapping 7 back to 0, and
	 * queues the next message 150 ms later; the chain stops once showProgress is false or rect is
	 * null.
	 */
	private Handler progressHander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (showProgress) {
				focusIndex++;
				if (focusIndex > 7) {
					focusIndex = 0;
				}
				if (rect != null) {
					MainLinearLayout.this.postInvalidate(rect.left, rect.top,
							rect.right, rect.bottom);
					progressHander.sendMessageDelayed(progressHander
							.obtainMessage(), 150);
				}
			}
		}
	};
	/**
	 * Area the spinner occupies: a square of side 4 * ovalHeight centred in the view. Null means
	 * the loop is not running, so dispatchDraw should start it.
	 */
	private Rect rect;
	private int offX = -1;
	private int offY = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Each bar is ovalWidth across and ovalHeight long, and lies between ovalHeight and 2 *
	 * ovalHeight from the centre.
	 */
	private final int ovalWidth = StringUtils.dipToPx(6);
	private final int ovalHeight = StringUtils.dipToPx(14);
	private final int textHeight = StringUtils.dipToPx(10);
	/**
	 * Base colour for unlit bars. The H variants are the same grey with falling alpha for the lit
	 * bar and the two bars behind it.
	 */
	private final int prgressBarColor = 0x70BBBBBB;
	private final int prgressBarColorH1 = 0xFFBBBBBB;
	private final int prgressBarColorH2 = 0xCBBBBBBB;
	private final int prgressBarColorH3 = 0x99BBBBBB;
	private boolean showProgress = false;
	/**
	 * Index 0 to 7 of the brightest bar; only the handler moves it.
	 */
	private int focusIndex = 0;
	private String progressLabel = null;
	public MainLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MainLinearLayout(Context context) {
		super(context);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Both the top view and its activity may be absent, so each is checked before the call is
		// forwarded.
		if (StackController.getInstance().getTopView() != null
				&& StackController.getInstance().getTopView()
						.getBaseActivityEx() != null)
			StackController.getInstance().getTopView().getBaseActivityEx()
					.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (StackController.getInstance().getTopView() != null
				&& StackController.getInstance().getTopView()
						.getBaseActivityEx() != null)
			StackController.getInstance().getTopView().getBaseActivityEx()
					.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (showProgress) {
			// The timeout applies only while currentTime is positive; openProgress and
			// closeProgress both reset it to 0.
			if (currentTime > 0
					&& System.currentTimeMillis() - currentTime > timeOut) {
				showProgress = false;
				rect = null;
			} else {
				// A non-blank label dims the whole view and draws the text centred. The baseline
				// is the vertical middle moved down by half the text size, less 2 px, so the
				// glyphs sit around the centre.
				if (progressLabel != null && progressLabel.trim().length() > 0) {
					paint.setColor(0x90000000);
					canvas.drawRect(
							new RectF(0, 0, getWidth(), getHeight()), paint);
					paint.setTextSize(textHeight);
					paint.setColor(Color.WHITE);
					canvas.drawText(progressLabel,
							(getWidth() - paint.measureText(progressLabel)) / 2,
							(getHeight() - paint.getTextSize()) / 2
									+ paint.getTextSize() - 2,
							paint);
				}
				// even bars upright, odd bars rotated by 45 degrees
				drawProgressBar(canvas, 0);
				// save and restore keep the rotation out of any later drawing.
				canvas.save();
				canvas.rotate(45, getWidth() / 2, getHeight() / 2);
				drawProgressBar(canvas, 1);
				canvas.restore();
				// Queued messages are cleared before posting, so only one 10 ms-then-150 ms chain
				// runs, even if the indicator is reopened.
				if (rect == null) {
					rect = new Rect(getWidth() / 2 - ovalHeight * 2, getHeight()
							/ 2 - ovalHeight * 2, getWidth() / 2 + ovalHeight
							* 2, getHeight() / 2 + ovalHeight * 2);
					progressHander.removeCallbacksAndMessages(null);
					progressHander.sendMessageDelayed(progressHander
							.obtainMessage(), 10);
				}
			}
		}
	}
	public void setProgressLabel(String progressLabel) {
		this.progressLabel = progressLabel;
	}

	/**
	 * Draws every second bar starting at off. With off 0 that is bars 0, 2, 4 and 6 at top, right,
	 * bottom and left. With off 1 it is bars 1, 3, 5 and 7 at the same spots, which the caller's
	 * 45 degree rotation moves onto the diagonals; that is why the case labels share geometry in
	 * pairs.
	 */
	private void drawProgressBar(Canvas canvas, int off) {
		paint.setStyle(Paint.Style.FILL);
		for (int index = off; index < 8; index += 2) {
			switch (index) {
			case 0:
			case 1:
				paint.setColor(getCurColor(index));
				drawRoundRect(canvas, getWidth() / 2 - ovalWidth / 2,
						getHeight() / 2 - ovalHeight * 2, getWidth() / 2
								+ ovalWidth / 2, getHeight() / 2 - ovalHeight);
				break;
			case 2:
			case 3:
				paint.setColor(getCurColor(index));
				drawRoundRect(canvas, getWidth() / 2 + ovalHeight, getHeight()
						/ 2 - ovalWidth / 2, getWidth() / 2 + ovalHeight * 2,
						getHeight() / 2 + ovalWidth / 2);
				break;
			case 4:
			case 5:
				paint.setColor(getCurColor(index));
				drawRoundRect(canvas, getWidth() / 2 - ovalWidth / 2,
						getHeight() / 2 + ovalHeight, getWidth() / 2
								+ ovalWidth / 2, getHeight() / 2 + ovalHeight
								* 2);
				break;
			case 6:
			case 7:
				paint.setColor(getCurColor(index));
				drawRoundRect(canvas, getWidth() / 2 - ovalHeight * 2,
						getHeight() / 2 - ovalWidth / 2, getWidth() / 2
								- ovalHeight, getHeight() / 2 + ovalWidth / 2);
				break;
			}
		}
	}

	private long timeOut;
	private long currentTime;

	public void openProgress() {
		currentTime = 0;
		showProgress = true;
		postInvalidate();
	}

	public void closeProgress() {
		currentTime = 0;
		showProgress = false;
		rect = null;
		postInvalidate();
	}

	// the focused bar is brightest, the two bars behind it fade out
	private int getCurColor(int index) {
		// With focusIndex 0, bar 0 gets H1, bar 7 matches focusIndex + 7 and gets H2, and bar 6
		// matches focusIndex + 6 and gets H3. The +7 and +6 tests cover the wrap past bar 0 that
		// the -1 and -2 tests miss.
		if (index == focusIndex) {
			return prgressBarColorH1;
		} else if (index == focusIndex - 1 || index == focusIndex + 7) {
			return prgressBarColorH2;
		} else if (index == focusIndex - 2 || index == focusIndex + 6) {
			return prgressBarColorH3;
		}
		return prgressBarColor;
	}

	/**
	 * Reused for every bar, so drawing allocates no RectF per bar.
	 */
	private RectF rectF = new RectF();

	private void drawRoundRect(Canvas canvas, int left, int top, int right,
			int bottom) {
		rectF.left = left;
		rectF.top = top;
		rectF.right = right;
		rectF.bottom = bottom;
		canvas.drawRoundRect(rectF, rx, rx, paint);
	}

	/**
	 * Corner radius for both axes. As a field initializer it is set at construction, before any
	 * draw.
	 */
	private final int rx = StringUtils.dipToPx(2);
}
