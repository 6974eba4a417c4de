/*
 * A child view that turns horizontal drags and taps into calls on its UIDirectoryLayout while that
 * layout is closed, sharing the layout's last touch position, velocity tracker and scroller
 * fields. Moves past a 6-pixel slop scroll the child and update the parent's width, and on
 * finger-up the horizontal velocity is handed to snapToScreen.
 */
package ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.RelativeLayout;

public class UIDirectortChildLayout extends RelativeLayout {

	private UIDirectoryLayout directoryLayout;
	private float downX;
	private float downY;
	private boolean isMove;

	public UIDirectortChildLayout(Context context) {
		super(context);
	}

	public UIDirectortChildLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	// 设置所属的目录布局
	public void setDirectoryLayout(UIDirectoryLayout directoryView) {
		// Must be set before any touch arrives, because both touch handlers dereference it.
		this.directoryLayout = directoryView;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean isTouch = true;
		// 父容器是闭合的，而且第一次点击屏幕
		if (!directoryLayout.isOpen && ev.getAction() == MotionEvent.ACTION_DOWN) {
			// 记录点击屏幕的x,y坐标

			directoryLayout.mLastMotionX = ev.getX();
			// While the layout is closed, the down event is recorded here and consumed without
			// reaching super, so neither the children nor onTouchEvent see it.
			downX = ev.getX();
			downY = ev.getY();

			isTouch = true;

		} else {

			isTouch = super.dispatchTouchEvent(ev);
		}

		return isTouch;

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean onTouch = true;
		int action = event.getAction();
		// A tracker is obtained lazily for each gesture, kept on the parent layout, and recycled
		// on finger-up.
		if (directoryLayout.mVelocityTracker == null) {
			directoryLayout.mVelocityTracker = VelocityTracker.obtain();
		}

		directoryLayout.mVelocityTracker.addMovement(event);

		// A new touch stops any scroll animation still running.
		if (!directoryLayout.scroller.isFinished()) {
			directoryLayout.scroller.abortAnimation();
		}

		switch (action) {
		// 手指落下
		case MotionEvent.ACTION_DOWN:
			// 没展开时
			if (!directoryLayout.isOpen) {
				// 存贮x,y坐标
				directoryLayout.mLastMotionX = event.getX();
				directoryLayout.mLastMotionY = event.getY();
				// 是否移动完毕的判断
				if (!directoryLayout.scroller.isFinished()) {
					directoryLayout.scroller.abortAnimation();
					break;
				}
				// 子按钮是否一开始和父按钮挨着显示的，不挨着的话就设置需要滚动
				if (directoryLayout.isNeedScroll && getScrollX() == 0) {

					onTouch = false;

				}
			}
			break;
		// 手指抬起
		case MotionEvent.ACTION_UP:
			// 没展开时
			if (!directoryLayout.isOpen) {
				final VelocityTracker velocityTracker = directoryLayout.mVelocityTracker;
				// Velocity is measured in pixels per second.
				velocityTracker.computeCurrentVelocity(1000);
				int velocityX = (int) velocityTracker.getXVelocity();
				// 点击时，把delt变大
				if (!isMove) {
					// A tap adds 310, so a still finger at 0 pixels per second reaches
					// snapToScreen as 310.
					velocityX += 310;
				}
				// 更新parenetButton的宽
				directoryLayout.snapToScreen(velocityX);

				if (directoryLayout.mVelocityTracker != null) {
					directoryLayout.mVelocityTracker.recycle();
					directoryLayout.mVelocityTracker = null;
				}

				isMove = false;
			}
			break;
		// 手指移动
		case MotionEvent.ACTION_MOVE:
			if (!directoryLayout.isOpen) {
				// Movement counts only once x or y is 6 pixels or more from the down point.
				if (!(Math.abs(downX - event.getX()) < 6 && Math.abs(downY - event.getY()) < 6)) {
					isMove = true;
					// deltaX is the parent's last x minus the current x; for example, moving from
					// 100 to 80 gives 20.
					int deltaX = (int) (directoryLayout.mLastMotionX - event.getX());
					directoryLayout.childScroll(deltaX);
					// 更新父按钮的宽
					directoryLayout.changeWidth();
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			isMove = false;
			break;
		default:
			break;
		}
		return onTouch;

	}

}
