/*
 * Turns a two-child layout into a sliding directory panel, with the front content dragged or
 * animated sideways to uncover what lies beneath it. Touches feed a VelocityTracker, and on
 * release snapToScreen picks a target and starts the Scroller. computeScroll applies each Scroller
 * step to the wrapped child, and changeWidth resizes the background strip to match. isOpen is
 * shared by touch, snapToScreen and startAnimation: it is true at scrollX 0, and false at scrollX
 * -(screenWidth - offsetWidth). dispatchDraw paints a fading shadow along the moving edge.
 */
package ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;

import controller.StackController;

import listener.DisposeListener;

import ui.screen.UIScreen;

public class UIDirectoryLayout extends FrameLayout implements DisposeListener
{

	/**
	 * Compared with the X velocity from computeCurrentVelocity(1000), so the unit is pixels per
	 * second.
	 */
	public static final int SNAP_VELOCITY = 300;// 滑动速度
	/**
	 * The closed position shifts the content right by screenWidth minus this, so this many pixels
	 * of content stay on screen.
	 */
	public final int offsetWidth = UIScreen.screenWidth / 5;
	public boolean isOpen = true;// 是否打开
	private LinearLayout bgLinearLayout;// 底层布局
	public Scroller scroller;
	private View child;
	private int delta;
	public float mLastMotionX;
	public float mLastMotionY;
	private float x = 0;
	private float y = 0;
	private Paint p = new Paint();
	/**
	 * Its messages restart the opening animation through receiveMessage on the handler's thread;
	 * the message payload is passed on unused.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			receiveMessage(msg.obj);
		};
	};

	public boolean isNeedScroll;// 标记是否需要滚动

	public UIDirectoryLayout(Context context)
	{
		super(context);
		scroller = new Scroller(context);
		setWillNotDraw(false);
	}

	public UIDirectoryLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		scroller = new Scroller(context);
		setWillNotDraw(false);
		invalidate();
		// Any android:tag in XML switches on isNeedScroll, which lets a DOWN at rest be declined.
		String tag = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "tag");
		if (tag != null)
			isNeedScroll = true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{

		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{

		int action = event.getAction();

		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);

		// touch handling only runs while a scroll animation is in progress
		if (!scroller.isFinished()) {
			scroller.abortAnimation();

			switch (action) {
				case MotionEvent.ACTION_DOWN:
					mLastMotionX = event.getX();

					if (!scroller.isFinished()) {
						scroller.abortAnimation();
					}
					else if (isNeedScroll) {
						if (child.getScrollX() != 0) {
						}
						else {
							return false;
						}
					}
					break;
				case MotionEvent.ACTION_MOVE:
					// mLastMotionX is only set on DOWN, so deltaX is the whole drag distance
					// measured from the touch-down point.
					int deltaX = (int) (mLastMotionX - event.getX());
					// The move is only applied while the resulting scrollX stays at or below 0, so
					// the content never moves left of its rest position.
					if (child.getScrollX() + deltaX <= 0) {
						child.scrollBy(deltaX, 0);
					}
					changeWidth();
					break;
				case MotionEvent.ACTION_UP:
					final VelocityTracker velocityTracker = mVelocityTracker;
					// Measuring per 1000 ms gives pixels per second, matching SNAP_VELOCITY.
					velocityTracker.computeCurrentVelocity(1000);
					int velocityX = (int) velocityTracker.getXVelocity();
					snapToScreen(velocityX);
					// The tracker is recycled after each gesture, and the next event obtains a
					// fresh one.
					if (mVelocityTracker != null) {
						mVelocityTracker.recycle();
						mVelocityTracker = null;
					}
					break;
			}
		}

		return true;
	}

	public void childScroll(int x)
	{

		child.scrollBy(x, 0);
	}

	protected void onFinishInflate()
	{
		super.onFinishInflate();
		LinearLayout linearLayout = new LinearLayout(getContext());
		linearLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		// Index 1 must be a UIDirectortChildLayout, or the cast throws; it gets a back reference
		// to this layout.
		child = getChildAt(1);
		((UIDirectortChildLayout) getChildAt(1)).setDirectoryLayout(this);
		removeView(child);
		linearLayout.addView(child);
		this.addView(linearLayout);
		bgLinearLayout = new LinearLayout(getContext());
		linearLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		addView(bgLinearLayout);
		// With exactly two inflated children the order is now [child 0, wrapper, background], so
		// child becomes the wrapper; scrolling the wrapper moves the original view inside it.
		child = getChildAt(1);
		child.scrollTo(0, 0);
	}

	public void receiveMessage(Object obj)
	{

		if (scroller != null) {
			// Animates scrollX from -(screenWidth - offsetWidth) to 0 over 900 ms;
			// directoryAnimationEnd is called right away, not when the scroll finishes.
			scroller.startScroll(-UIScreen.screenWidth + offsetWidth, 0, UIScreen.screenWidth - offsetWidth, 0, 900);
			StackController.getInstance().getTopView().getBaseActivity().directoryAnimationEnd();
		}
	}

	public void computeScroll()
	{

		// Called during drawing; each invalidate asks for another frame until computeScrollOffset
		// returns false. It is skipped after dispose clears the scroller.
		if (scroller != null && scroller.computeScrollOffset()) {
			child.scrollTo(scroller.getCurrX(), 0);
			changeWidth();
			invalidate();
		}
	}

	public VelocityTracker mVelocityTracker;

	/**
	 * Does the same gesture handling as onTouchEvent, but without requiring a running animation,
	 * so it can serve as a touch listener. Returning false on a DOWN at rest, when isNeedScroll is
	 * set, declines the rest of that gesture.
	 */
	public boolean onTouch(View view, MotionEvent event)
	{
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);

		if (!scroller.isFinished()) {
			scroller.abortAnimation();
		}

		int action = event.getAction();

		switch (action) {
			case MotionEvent.ACTION_DOWN:
				mLastMotionX = event.getX();

				if (!scroller.isFinished()) {
					scroller.abortAnimation();
				}
				else if (isNeedScroll) {
					if (child.getScrollX() != 0) {
					}
					else {
						return false;
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				int deltaX = (int) (mLastMotionX - event.getX());
				if (child.getScrollX() + deltaX <= 0) {
					child.scrollBy(deltaX, 0);
				}
				changeWidth();
				break;
			case MotionEvent.ACTION_UP:
				final VelocityTracker velocityTracker = mVelocityTracker;
				velocityTracker.computeCurrentVelocity(1000);
				int velocityX = (int) velocityTracker.getXVelocity();
				snapToScreen(velocityX);
				if (mVelocityTracker != null) {
					mVelocityTracker.recycle();
					mVelocityTracker = null;
				}
				break;
		}
		return true;
	}

	public void changeWidth()
	{

		bgLinearLayout.setBackgroundColor(Color.TRANSPARENT);
		int i = 100 + 100 * (child.getScrollX()) / (getWidth() - offsetWidth);
		// The background takes the uncovered width: scrollX -600 gives a 600 px wide strip.
		bgLinearLayout.getLayoutParams().width = -child.getScrollX();
		bgLinearLayout.requestLayout();
	}

	/**
	 * Example with width and screenWidth both 1000 and offsetWidth 200: open, scrollX -600 exceeds
	 * 500, so delta = -(-600 + 800) = -200 and the view ends at -800, which is closed. A slow drag
	 * to -300 gives delta 300 and returns to 0. A fling faster than 300 px/s always switches
	 * state.
	 */
	public void snapToScreen(int velocityX)
	{

		if (isOpen) {
			if (Math.abs(child.getScrollX()) > getWidth() / 2 || Math.abs(velocityX) > Math.abs(SNAP_VELOCITY)) {
				delta = -(child.getScrollX() + UIScreen.screenWidth - offsetWidth);
				isOpen = false;
			}
			else {
				delta = -child.getScrollX();
			}
		}
		else {
			// scrollX + width measures from the far edge: at -800 this gives 200, so a drag past
			// the midpoint toward 0, or a fast fling, reopens.
			if (Math.abs(child.getScrollX() + getWidth()) > getWidth() / 2 || Math.abs(velocityX) > Math.abs(SNAP_VELOCITY)) {
				delta = -child.getScrollX();
				isOpen = true;
			}
			else {
				delta = -(child.getScrollX() + UIScreen.screenWidth - offsetWidth);
			}
		}

		scroller.startScroll(child.getScrollX(), 0, delta, 0, 800);
		invalidate();
	}

	/**
	 * Toggles state without a gesture, animating to the other resting position over 1000 ms.
	 */
	public void startAnimation()
	{
		if (isOpen) {
			delta = -(child.getScrollX() + UIScreen.screenWidth - offsetWidth);
		}
		else {
			delta = -child.getScrollX();
		}
		isOpen = !isOpen;
		scroller.startScroll(child.getScrollX(), 0, delta, 0, 1000);
		invalidate();
	}

	@Override
	public void dispose()
	{
		bgLinearLayout = null;
		scroller = null;
	}

	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		super.dispatchDraw(canvas);
		p = new Paint();
		p.setColor(0x90000000);
		// Eleven one-pixel black strips run leftward from the content edge at x = -scrollX, with
		// alpha falling at each step to draw a soft shadow.
		canvas.drawRect(-child.getScrollX() - 1, 0, -child.getScrollX(), getHeight(), p);
		p.setColor(0x80000000);
		canvas.drawRect(-child.getScrollX() - 2, 0, -child.getScrollX() - 1, getHeight(), p);
		p.setColor(0x70000000);
		canvas.drawRect(-child.getScrollX() - 3, 0, -child.getScrollX() - 2, getHeight(), p);
		p.setColor(0x60000000);
		canvas.drawRect(-child.getScrollX() - 4, 0, -child.getScrollX() - 3, getHeight(), p);
		p.setColor(0x50000000);
		canvas.drawRect(-child.getScrollX() - 5, 0, -child.getScrollX() - 4, getHeight(), p);
		p.setColor(0x40000000);
		canvas.drawRect(-child.getScrollX() - 6, 0, -child.getScrollX() - 5, getHeight(), p);
		p.setColor(0x32000000);
		canvas.drawRect(-child.getScrollX() - 7, 0, -child.getScrollX() - 6, getHeight(), p);
		p.setColor(0x23000000);
		canvas.drawRect(-child.getScrollX() - 8, 0, -child.getScrollX() - 7, getHeight(), p);
		p.setColor(0x16000000);
		canvas.drawRect(-child.getScrollX() - 9, 0, -child.getScrollX() - 8, getHeight(), p);
		p.setColor(0x10000000);
		canvas.drawRect(-child.getScrollX() - 10, 0, -child.getScrollX() - 9, getHeight(), p);
		p.setColor(0x05000000);
		canvas.drawRect(-child.getScrollX() - 11, 0, -child.getScrollX() - 10, getHeight(), p);

	}

}
