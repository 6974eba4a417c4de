/*
 * Draws a sliding on/off switch that the user can drag or tap between its two ends. The field x is
 * how far the knob sits left of its right-hand rest spot, and it stays between 0 and offset.
 * onDraw places the blue and gray fills, the ON/OFF labels and the knob from x. onTouch moves x
 * while dragging and, on release, calls startScroll, which posts a message to the handler; each
 * handled message steps x toward the target and posts the next one until x arrives. isFinish stays
 * true for the whole animation and blocks touches, and the listener gets a synthetic ACTION_UP
 * once the knob stops.
 */
package ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import eventinterface.TouchEventListener;

import util.StringUtils;

public class UIRadioButton extends View implements View.OnTouchListener {
    private static final String BUTTON_OFF = "OFF";
    private static final String BUTTON_ON = "ON";
    private RectF rect;
    private int top;
    private int roundH;
    private int offset;// 偏移值
    private int x = 0;
    /**
     * Last pointer x, so each move adds only the change since the previous event.
     */
    private int startX;
    private int preX;
    /**
     * Switch state: a release that sends the knob to offset leaves 2, a release that sends it to 0
     * leaves 1, and 0 is only the initial value; setValue can set any of them.
     */
    private int isAnimationEnd = 0;
    private boolean isMoved;
    /**
     * True from startScroll until the handler's knob reaches its target; onTouch ignores every
     * event meanwhile.
     */
    private boolean isFinish;
    private final int margin;
    private Path mClip = null;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int w = 0;
    private TouchEventListener touchEventListener;

    public UIRadioButton(Context context) {
        super(context);
        margin = 0;
        top = 0;
        w = 0;
        setOnTouchListener(this);
    }

    public UIRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        margin = 0;
        top = 0;
        w = 0;
        setOnTouchListener(this);
    }

    /**
     * Jumps the knob with no animation: 2 puts it at offset, any other value at 0. Before the
     * first onSizeChanged offset is still 0, so onSizeChanged repeats the placement for state 2.
     */
    public void setValue(int n) {
        isAnimationEnd = n;
        if (n == 2) {
            x = offset;
        } else {
            x = 0;
        }

    }

    /**
     * Geometry is computed only on the first size change, while mClip is still null; later resizes
     * keep the old values. Example: w=100, h=50 gives top=5, roundH=20 and offset=60, so the knob
     * centre travels from 80 (x=0) down to 20 (x=offset).
     */
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (mClip == null) {
            mClip = new Path();
            top = h / 10;
            roundH = (h - 2 * top) / 2;
            offset = w - roundH * 2;
            RectF rect = new RectF(0, top, w + 0, h - top);
            if (isAnimationEnd == 2) {
                x = offset;
            }
            // Clip outline of the track, so the highlight and labels are cut off at the rounded
            // ends.
            mClip.addRoundRect(rect, roundH, roundH, Path.Direction.CCW);
            this.rect = new RectF(0, top, w, h - top);
        }
    }

    private int BLUE_COLOR = 0xff007ee8;
    private int GRAY_COLOR = 0xffdddddd;
    private int CIRCLE_COLOR = 0xffcccccc;
    private int ALPHA_COLOR = 0x42ffffff;
    private int ALPHA_DARK = 0xff333333;
    private int ALPHA_DARK2 = 0x69333333;
    private int ALPHA_DARK3 = 0x50333333;
    private int OFF_COLOR = 0xff7f7f7f;
    private int OFF_COLOR2 = 0x687f7f7f;
    private int OFF_COLOR3 = 0x367f7f7f;
    private int OFF_ALPHA = 0x99cccccc;
    /**
     * Label widths, measured once on the first draw and reused on every later draw.
     */
    private int onWidth = -1, offWidth = -1;

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke style set near the end of the previous draw is still on the paint, so it must
        // be reset to fill first.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(BLUE_COLOR);
        RectF oval = new RectF(0, top, roundH * 2, getHeight() - top);
        // Left half disc of the track, then blue up to the knob centre; as x grows the blue part
        // shrinks from the right.
        canvas.drawArc(oval, 90, 180, true, paint);
        canvas.drawRect(roundH, top, -x + getWidth() - roundH, getHeight() - top, paint);
        paint.setColor(GRAY_COLOR);
        oval.left = getWidth() - roundH * 2;
        oval.right = getWidth() + 0;
        // Right half disc in gray, then gray from the knob centre rightward, a strip x pixels
        // wide.
        canvas.drawArc(oval, 270, 180, true, paint);
        canvas.drawRect(getWidth() - roundH - x, top, getWidth() - roundH, getHeight() - top, paint);
        canvas.save();
        // Inside the clip the highlight and both labels slide with -x; restore ends the clip
        // before the knob and border are drawn.
        canvas.clipPath(mClip);
        paint.setColor(ALPHA_COLOR);
        // Translucent band over the lower half, made offset wider so it still covers the track
        // when x=offset.
        canvas.drawRoundRect(new RectF(-x, getHeight() / 2, -x + getWidth() + offset, getHeight() / 2 + getHeight()),
                roundH, roundH, paint);
        // Text size follows the track: roundH=20 gives size 22.
        paint.setTextSize(roundH * 11 / 10);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        if (onWidth == -1) {
            onWidth = (int) paint.measureText(BUTTON_ON);
            offWidth = (int) paint.measureText(BUTTON_OFF);
        }
        // ON is drawn twice in a dark tone, shifted by one and two pixels, and then in white at
        // the base spot, giving a shadow. Baseline example: height 50 and roundH 20 give
        // 25+10-2=33.
        paint.setColor(ALPHA_DARK3);
        canvas.drawText(BUTTON_ON, (getWidth() - roundH - onWidth) / 2 - x + 1, getHeight() / 2 + roundH / 2
                - roundH * 11 / 100 - 2, paint);
        canvas.drawText(BUTTON_ON, (getWidth() - roundH - onWidth) / 2 - x + 2, getHeight() / 2 + roundH / 2
                - roundH * 11 / 100 - 3, paint);
        paint.setColor(Color.WHITE);
        canvas.drawText(BUTTON_ON, (getWidth() - roundH - onWidth) / 2 - x,
                getHeight() / 2 + roundH / 2 - roundH * 11 / 100, paint);
        // OFF sits one track length (width minus roundH) right of ON, so with w=100 and roundH=20
        // it is 80 px further right; at x=0 it lies past the clip, and at x=offset it slides into
        // the gray area.
        paint.setColor(OFF_ALPHA);
        canvas.drawText(BUTTON_OFF, (getWidth() - roundH - onWidth) / 2 - x + getWidth() - roundH + 1, getHeight() / 2
                + roundH / 2 - roundH * 11 / 100 - 2, paint);
        paint.setColor(OFF_COLOR);
        canvas.drawText(BUTTON_OFF, (getWidth() - roundH - onWidth) / 2 - x + getWidth() - roundH, getHeight() / 2
                + roundH / 2 - roundH * 11 / 100, paint);
        canvas.restore();
        paint.setColor(CIRCLE_COLOR);
        // Knob: a filled disc at the centre derived from x, then rings of differing radius and
        // colour drawn as strokes.
        canvas.drawCircle(getWidth() - roundH - x, getHeight() / 2, roundH - 1, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ALPHA_DARK);
        canvas.drawCircle(getWidth() - roundH - x, getHeight() / 2, roundH - 1, paint);
        paint.setColor(ALPHA_DARK2);
        canvas.drawCircle(getWidth() - roundH - x, getHeight() / 2, roundH, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(getWidth() - roundH - x, getHeight() / 2, roundH - 2, paint);
        canvas.drawCircle(getWidth() - roundH - x, getHeight() / 2, roundH - 3, paint);
        paint.setColor(OFF_COLOR);
        // Three rounded outlines inset 1, 2 and 3 px trace the track border; drawn last so they
        // sit over the knob.
        canvas.drawRoundRect(new RectF(1, top, getWidth() - 1, getHeight() - top), roundH, roundH, paint);
        paint.setColor(OFF_COLOR2);
        canvas.drawRoundRect(new RectF(2, top + 1, getWidth() - 2, getHeight() - top - 1), roundH - 1, roundH - 1,
                paint);
        paint.setColor(OFF_COLOR3);
        canvas.drawRoundRect(new RectF(3, top + 2, getWidth() - 3, getHeight() - top - 2), roundH - 2, roundH - 2,
                paint);

    }

    /**
     * 画背景
     */
    private void drawBG(Canvas canvas) {
    }

    /**
     * Runs the release animation. Each message moves x one step toward msg.arg2 and posts the next
     * message at once with no delay, so the steps run back to back on this handler's looper until
     * x equals the target.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -10:
                    // Arrived: redraw, re-enable touches and tell the listener with a synthetic
                    // ACTION_UP at (0,0); the event is recycled right after the call, so the
                    // listener must not keep it.
                    if (x == msg.arg2) {
                        postInvalidate();
                        isFinish = false;
                        if (touchEventListener != null) {
                            MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 1);
                            touchEventListener.touchEvent(UIRadioButton.this, event);
                            event.recycle();
                        }
                    } else {
                        // Step size shrinks with the remaining distance: over 90 dp it is 9 dp,
                        // over 80 dp it is 8 dp, and so on down to 1 dp within 20 dp. Example: 55
                        // dp left gives a 5 dp step, and the 50 dp then left gives a 4 dp step.
                        if (msg.arg2 > x) {
                            if (Math.abs(msg.arg2 - x) > StringUtils.dipToPx(90)) {
                                x += StringUtils.dipToPx(9);
                            } else if (Math.abs(msg.arg2 - x) > StringUtils.dipToPx(80)) {
                                x += StringUtils.dipToPx(8);
                            } else if (Math.abs(msg.arg2 - x) > StringUtils.dipToPx(70)) {
                                x += StringUtils.dipToPx(7);
                            } else if (Math.abs(msg.arg2 - x) > StringUtils.dipToPx(60)) {
                                x += StringUtils.dipToPx(6);
                            } else if (Math.abs(msg.arg2 - x) > StringUtils.dipToPx(50)) {
                                x += StringUtils.dipToPx(5);
                            } else if (Math.abs(msg.arg2 - x) > StringUtils.dipToPx(40)) {
                                x += StringUtils.dipToPx(4);
                            } else if (Math.abs(msg.arg2 - x) > StringUtils.dipToPx(30)) {
                                x += StringUtils.dipToPx(3);
                            } else if (Math.abs(msg.arg2 - x) > StringUtils.dipToPx(20)) {
                                x += StringUtils.dipToPx(2);
                            } else if (Math.abs(msg.arg2 - x) > StringUtils.dipToPx(10)) {
                                x += StringUtils.dipToPx(1);
                            } else {
                                x += StringUtils.dipToPx(1);
                            }
                            // Clamp so the last step cannot overshoot, which keeps the x ==
                            // msg.arg2 test reachable.
                            if (x > msg.arg2) {
                                x = msg.arg2;
                            }
                        } else {
                            if (Math.abs(msg.arg2 - x) > StringUtils.dipToPx(90)) {
                                x -= StringUtils.dipToPx(9);
                            } else if (Math.abs(msg.arg2 - x) > StringUtils.dipToPx(80)) {
                                x -= StringUtils.dipToPx(8);
                            } else if (Math.abs(msg.arg2 - x) > StringUtils.dipToPx(70)) {
                                x -= StringUtils.dipToPx(7);
                            } else if (Math.abs(msg.arg2 - x) > StringUtils.dipToPx(60)) {
                                x -= StringUtils.dipToPx(6);
                            } else if (Math.abs(msg.arg2 - x) > StringUtils.dipToPx(50)) {
                                x -= StringUtils.dipToPx(5);
                            } else if (Math.abs(msg.arg2 - x) > StringUtils.dipToPx(40)) {
                                x -= StringUtils.dipToPx(4);
                            } else if (Math.abs(msg.arg2 - x) > StringUtils.dipToPx(30)) {
                                x -= StringUtils.dipToPx(3);
                            } else if (Math.abs(msg.arg2 - x) > StringUtils.dipToPx(20)) {
                                x -= StringUtils.dipToPx(2);
                            } else if (Math.abs(msg.arg2 - x) > StringUtils.dipToPx(10)) {
                                x -= StringUtils.dipToPx(1);
                            } else {
                                x -= StringUtils.dipToPx(1);
                            }
                            // Downward steps only clamp at 0; onTouch calls startScroll with a
                            // target of 0 or offset only.
                            if (x < 0) {
                                x = 0;
                            }
                        }
                        Message message = handler.obtainMessage();
                        message.what = -10;
                        message.arg2 = msg.arg2;
                        handler.sendMessage(message);
                        invalidate();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // During the release animation every event is swallowed, since true is still returned.
        if (!isFinish) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isMoved = false;
                    startX = (int) event.getX();
                    preX = (int) event.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (Math.abs(event.getX() - preX) > 4) {
                        isMoved = true;
                    }
                    // Moves outside the view's horizontal bounds are ignored and also leave startX
                    // where it was.
                    if (event.getX() > 0 && event.getX() < v.getWidth()) {
                        // Dragging left raises x. Example: startX 80 and a move to 70 add 10, then
                        // x is clamped to the range 0 to offset.
                        x += startX - (int) event.getX();
                        if (x < 0) {
                            x = 0;
                        } else if (x > offset) {
                            x = offset;
                        }
                        startX = (int) event.getX();
                        postInvalidate();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // A release always flips the state, whatever the drag did: from 1 the knob
                    // animates to offset and the tag becomes "0", otherwise it animates to 0 with
                    // tag "1". Cancel is handled like up.
                    if (isAnimationEnd == 1) {
                        startScroll(x, offset);
                        setTag("0");
                        isAnimationEnd = 2;
                    } else {
                        startScroll(x, 0);
                        setTag("1");
                        isAnimationEnd = 1;
                    }
                    break;
            }
        }
        return true;
    }

    public void setTouchListener(TouchEventListener touchEventListener) {
        this.touchEventListener = touchEventListener;
    }

    /**
     * 启动手指离开之后滑块滑到目标位置的动画
     *
     */
    private void startScroll(int x, int x2) {
        // Blocks touches until the handler clears the flag on arrival.
        isFinish = true;
        Message msg = handler.obtainMessage();
        msg.what = -10;
        msg.arg1 = x;
        msg.arg2 = x2;
        handler.sendMessage(msg);
    }
}
