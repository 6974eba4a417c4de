/*
 * A looping horizontal pager: children sit side by side, and during a drag or snap only the
 * current child and its two wraparound neighbours are repositioned, so paging past the last child
 * reaches the first. onInterceptTouchEvent claims horizontal drags, and onTouchEvent feeds the
 * drag offset into loopScroll. On release, snapToDestination picks the target page by velocity or
 * distance, and snapToScreen starts the Scroller. computeScroll replays each scroller value
 * through loopScroll and fires the end listeners. childViewArray is the shared cache all of these
 * index into; onLayout builds it, and addView and reset clear it.
 */
package ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import log.LogHelper;

import util.StringUtils;

/**
 * 无缝滑动ViewPager
 *
 *
 */
public class ScrollLoopLayoutView extends ViewGroup {

	public int currentIndex = 0;

	/**
	 * Threshold in pixels per second, since the velocity tracker is computed with units of 1000; a
	 * fling faster than 600 px/s changes page whatever the drag distance.
	 */
	public static final int SNAP_VELOCITY = 600;

	private OnLoopPageListener onLoopPageListener;

	private OnLoopPagePositionListener onLoopPagePositionListener;
	private OnLoopPageEndListener onLoopPageEndListener;

	private Scroller mScroller;

	private int mDefaultScreen = 0;

	private VelocityTracker mVelocityTracker;

	private static final int TOUCH_STATE_REST = 0;

	private static final int TOUCH_STATE_SCROLLING = 1;

	private int mTouchState = TOUCH_STATE_REST;

	private float mLastMotionX;

	private int mCurScreen;

	private int width;

	private int height;

	/**
	 * Null means onLayout must rebuild the cache; the move, up and cancel handlers skip their
	 * paging work while it is null.
	 */
	private View[] childViewArray;

	/**
	 * Last drag offset, which onLayout replays so a relayout mid-drag keeps the children where the
	 * finger left them; it is reset to 0 on up and cancel.
	 */
	private int mDeltaX;

	private float downX = 0;
	private float downY = 0;

	int mTouchSlop;

	private int screenIndex = 0;// 记录当前有几个子View

	private int currentScreenIndex = 0;// 记录当前显示的View在这個ScrollLayout中的索引

	private boolean isNeedLoop = true;// 判断 是否需要无缝

	public boolean isScrolling = false;// 判断 是否滚动

	/**
	 * At 1, dragging and flinging toward the previous page are blocked; at 99, the same holds
	 * toward the next page; any other value applies no limit.
	 */
	public int FirstOrEnd = -1;// 判断 是否是第一条或者是最后一条

	/**
	 * Becomes scrolling once a move in the gesture is more vertical than horizontal, after which
	 * later horizontal moves no longer claim the gesture until the next down.
	 */
	private int childTouchState;

	public int getCurrentScreenIndex() {
		return currentScreenIndex;
	}

	public void setCurrentScreenIndex(int currentScreenIndex) {
		this.currentScreenIndex = currentScreenIndex;
	}

	public ScrollLoopLayoutView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ScrollLoopLayoutView(Context context) {
		super(context);
		mScroller = new Scroller(context);
		mCurScreen = mDefaultScreen;
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		isNeedLoop = false;
	}

	public ScrollLoopLayoutView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mScroller = new Scroller(context);
		mCurScreen = mDefaultScreen;
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	/**
	 * 设置是否需要无缝
	 *
	 * @param isNeed
	 */
	public void setNeedLoop(boolean isNeed) {
		this.isNeedLoop = isNeed;
	}

	public void reset() {
		childViewArray = null;
	}

	/**
	 * 添加子View，并清空缓存的子View数组
	 *
	 * @param child
	 */
	public void addView(View child) {
		childViewArray = null;
		super.addView(child);
	}

	public void addView(View child, LayoutParams params) {
		childViewArray = null;
		super.addView(child, params);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		if (getChildCount() == 0) {
			return;
		}
		int childLeft = 0;
		// With a cache and unchanged bounds, only the drag offset is reapplied instead of
		// resetting every child back onto the grid.
		if (childViewArray != null && !changed) {
			loopScroll(mDeltaX);
			return;

		}
		final int childCount = getChildCount();
		screenIndex = childCount;
		childViewArray = null;
		// Each child keeps its child index in this array, GONE children included.
		childViewArray = new View[screenIndex];
		for (int i = 0; i < childCount; i++) {
			final View childView = getChildAt(i);
			if (childViewArray[i] == null) {
				childViewArray[i] = childView;
			}
			if (childView.getVisibility() != View.GONE) {
				// width and height come from the last visible child, and loopScroll applies them
				// to every child, so children are laid out as equal-sized pages.
				final int childWidth = width = childView.getMeasuredWidth();
				height = childView.getMeasuredHeight();
				// Example: with currentScreenIndex 2 and width 480, child 0 goes to -960, child 1
				// to -480 and child 2 to 0.
				final int left = (i - currentScreenIndex) * childWidth;
				childView.layout(left, 0, left + childWidth, childView.getMeasuredHeight());
				childLeft += childWidth;
			}
		}
		setToScreen(mCurScreen);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int width = MeasureSpec.getSize(widthMeasureSpec);
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		final int count = getChildCount();

		for (int i = 0; i < count; i++) {
			try {
				getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
			} catch (Exception e) {
			}
		}

	}

	public void setToScreen(int whichScreen) {
		// Clamps to 0..childCount-1; with no children, max(0, -1) gives 0.
		mCurScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		scrollTo(mCurScreen * getWidth(), 0);
	}

	public int getCurScreen() {
		return mCurScreen;
	}

	/**
	 * 重新布局View
	 *
	 * @param deltaX
	 *            手指触摸移动距离
	 */
	protected void loopScroll(int deltaX) {
		// A positive deltaX moves content left: the current child sits at -deltaX, the previous
		// one a width to its left and the next one a width to its right. Example: width 480,
		// deltaX 100 puts the current child at -100..380 and the next at 380..860. Other children
		// keep their last position.
		if (childViewArray.length == 1) {
			childViewArray[currentScreenIndex].layout(-1 * deltaX, 0, -1 * deltaX + width, height);
		} else if (childViewArray.length == 2) {
			// With two children, previous and next are the same view, so it is placed only on the
			// side being revealed.
			if (deltaX < 0) {
				childViewArray[getPreIndex(currentScreenIndex)].layout(-deltaX - width, 0, -deltaX, height);
				childViewArray[currentScreenIndex].layout(-deltaX, 0, -deltaX + width, height);
			} else {
				childViewArray[getNextIndex(currentScreenIndex)].layout(-deltaX + width, 0, -deltaX + 2 * width, height);
				childViewArray[currentScreenIndex].layout(-deltaX, 0, -deltaX + width, height);
			}
		} else {
			childViewArray[getPreIndex(currentScreenIndex)].layout(-deltaX - width, 0, -deltaX, height);
			childViewArray[currentScreenIndex].layout(-deltaX, 0, -deltaX + width, height);
			childViewArray[getNextIndex(currentScreenIndex)].layout(-deltaX + width, 0, -deltaX + 2 * width, height);
		}
	}

	/**
	 * 记录要去到第几个ScrollLayout的索引值
	 *
	 * @param velocityX
	 */
	protected void snapToDestination(int velocityX) {

		this.velocityX = velocityX;
		boolean isNeedScroll = true;
		// The current child's left edge is the negative of the drag offset, so it is positive
		// while the previous page is showing.
		int dOff = childViewArray[currentScreenIndex].getLeft();// 当前滚动，左边位置

		// At a blocked edge the fling is cut to 300, below the threshold, so the distance rule
		// decides; the drag was clamped to 0 there, so the page stays.
		if (FirstOrEnd == 1) {// 第一条
			if (velocityX > SNAP_VELOCITY) {
				velocityX = 300;
			}
		} else if (FirstOrEnd == 99) {// 最后一条
			if (velocityX < -SNAP_VELOCITY) {
				velocityX = -300;
			}
		}
		if (velocityX > SNAP_VELOCITY) {
			currentScreenIndex = getPreIndex(currentScreenIndex);
			// Converts to the new current child's offset as the scroller start. Example: width
			// 480, left 100 means the previous child's left is -380, which is deltaX 380 = -100 +
			// 480, scrolled down to 0.
			dOff = -dOff + width;
		} else if (velocityX < -SNAP_VELOCITY) {
			currentScreenIndex = getNextIndex(currentScreenIndex);
			dOff = -dOff - width;
		} else {
			// With width 480 and toNextWidth 2, a slow drag must cover 240 px to change page.
			int w = width / toNextWidth;
			if (dOff > 0 && dOff >= w) {
				currentScreenIndex = getPreIndex(currentScreenIndex);
				dOff = -dOff + width;
			} else if (dOff < 0 && -dOff >= w) {
				currentScreenIndex = getNextIndex(currentScreenIndex);
				dOff = -dOff - width;
			} else {
				// Stays on the same page and animates back to 0; isNeedScroll false suppresses the
				// toLeft and toRight callbacks.
				dOff = -dOff;
				isNeedScroll = false;
			}
		}
		snapToScreen(dOff, isNeedScroll);
	}

	protected int velocityX;

	protected int toNextWidth = 2;

	public void snapToScreen(int dOff, boolean isNeedScroll) {
		// Animates from dOff to 0 with a duration in milliseconds equal to the distance in pixels,
		// so 380 px takes 380 ms; onloopPageChange fires when the animation starts, not when it
		// ends.
		mScroller.startScroll(dOff, 0, -dOff, 0, Math.abs(dOff));
		postInvalidate();
		if (onLoopPageListener != null) {
			onLoopPageListener.onloopPageChange(currentScreenIndex);
		}
		if (onLoopPagePositionListener != null && isNeedScroll) {
			// A positive start offset comes from the previous-page branches, so toLeft normally
			// reports a move to the previous page and toRight a move to the next page.
			if (dOff > 0) {
				onLoopPagePositionListener.toLeft(currentScreenIndex);
			} else {
				onLoopPagePositionListener.toRight(currentScreenIndex);
			}
		}
	}

	public void snapToScreen(int dOff, boolean isNeedScroll, int index) {
		// Same animation at a third of the duration, with no listener calls.
		mScroller.startScroll(dOff, 0, -dOff, 0, Math.abs(dOff) / 3);
		postInvalidate();
	}

	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			int cuX = mScroller.getCurrX();
			// Treats the scroller position as a drag offset, so the three visible children follow
			// the animation.
			loopScroll(cuX);
			invalidate();
			// Every snap ends with the current child at left 0. Aborting there marks the scroller
			// finished, so the end listeners below fire in the same pass.
			if (childViewArray[currentScreenIndex].getLeft() == 0) {
				childViewArray[currentScreenIndex].postInvalidate();
				mScroller.abortAnimation();
			}
			if (mScroller.isFinished() && onLoopPageEndListener != null) {
				onLoopPageEndListener.onloopPageEndChange(currentScreenIndex);
			}
			if (mScroller.isFinished() && onLoopPagePositionListener != null) {
				animationEnd(currentScreenIndex);
				onLoopPagePositionListener.scrollEnd(currentScreenIndex);
			}
		}
	}

	protected void animationEnd(int index) {
	}

	private boolean isScrollEnable = true;

	public void setScrollEnable(boolean b) {
		isScrollEnable = b;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isScrollEnable) {
			return false;
		}
		// While a snap is running, touches are consumed without effect unless isNeedToNext allows
		// them; in that case the animation stops where it is.
		if (!mScroller.isFinished()) {
			if (!isNeedToNext()) {
				return true;
			}
			mScroller.abortAnimation();
		}
		final int action = event.getAction();
		final float x = event.getX();
		final float y = event.getY();
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
			LogHelper.print("mVelocityTracker start~~~~");
		}
		mVelocityTracker.addMovement(event);
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				mLastMotionX = x;
				downX = event.getX();
				downY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				if (childViewArray == null || childViewArray.length == 1) {
					break;
				}

				isScrolling = true;
				// mLastMotionX is set only on down, so deltaX is the total displacement of the
				// gesture, which matches loopScroll taking an absolute offset.
				int deltaX = (int) (mLastMotionX - x);
				mDeltaX = deltaX;
				// Both values are clamped so that a relayout replaying mDeltaX also stays pinned
				// at the edge.
				if (FirstOrEnd == 1) {// 第一条
					if (deltaX < 0) {
						deltaX = mDeltaX = 0;
					}
				} else if (FirstOrEnd == 99) {// 最后一条
					if (deltaX > 0) {
						deltaX = mDeltaX = 0;
					}
				}

				loopScroll(deltaX);
				break;
			case MotionEvent.ACTION_UP:
				if (childViewArray == null || childViewArray.length == 1) {
					break;
				}
				isScrolling = false;
				final VelocityTracker velocityTracker = mVelocityTracker;
				velocityTracker.computeCurrentVelocity(1000);
				int velocityX = (int) velocityTracker.getXVelocity();

				LogHelper.print("velocityX = " + velocityX);

				snapToDestination(velocityX);

				if (mVelocityTracker != null) {
					mVelocityTracker.recycle();
					mVelocityTracker = null;
					LogHelper.print("mVelocityTracker end~~~~");
				}
				mTouchState = TOUCH_STATE_REST;
				mDeltaX = 0;
				break;
			case MotionEvent.ACTION_CANCEL:
				// A cancelled gesture snaps by distance alone.
				if (childViewArray != null && childViewArray.length != 1) {
					snapToDestination(0);
				}
				isScrolling = false;
				mTouchState = TOUCH_STATE_REST;
				mDeltaX = 0;
				if (mVelocityTracker != null) {
					mVelocityTracker.recycle();
					mVelocityTracker = null;
				}
				break;
		}

		return true;
	}

	/**
	 * 直接切换到指定索引的view视图
	 */
	public void toNextIndex(int index) {
		// Jumps without animation or listener calls: loopScroll(0) puts the chosen child at 0 with
		// its neighbours beside it. The index is not range-checked.
		currentScreenIndex = index;
		loopScroll(0);
		childViewArray[currentScreenIndex].postInvalidate();
	}

	public boolean isNeedToNext() {
		return true;
	}

	/**
	 * 滚到上一个view页，或者下一个view页
	 *
	 */
	public void toNextPage(boolean dir) {
		if (!isScrollEnable) {
			return;
		}
		// A velocity just past the threshold forces a page change: true goes to the previous page
		// and false to the next. At a FirstOrEnd edge the velocity is cut to 300, so nothing
		// moves.
		if (dir)
			snapToDestination(SNAP_VELOCITY + 1);
		else
			snapToDestination(-SNAP_VELOCITY - 1);
	}

	/**
	 * Wraps around, so the previous page of index 0 is the last one; with one child, this returns
	 * 0.
	 */
	private int getPreIndex(int currentScreenIndex) {
		int index = currentScreenIndex - 1;
		if (index < 0) {
			index = childViewArray.length - 1;
		}
		return index;
	}

	private int getNextIndex(int currentScreenIndex) {
		int index = currentScreenIndex + 1;
		if (index > childViewArray.length - 1) {
			index = 0;
		}
		return index;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercept = false;
		final int action = ev.getAction();
		// Once dragging has begun, every further move is intercepted, so children stop receiving
		// the gesture.
		if (action == MotionEvent.ACTION_MOVE && mTouchState != TOUCH_STATE_REST) {
			return true;
		} else {
			if (mVelocityTracker == null) {
				mVelocityTracker = VelocityTracker.obtain();
				LogHelper.print("mVelocityTracker start~~~~");

			}
			mVelocityTracker.addMovement(ev);
			final float x = ev.getX();
			final float y = ev.getY();

			switch (action) {
				case MotionEvent.ACTION_DOWN:
					mLastMotionX = x;
					downX = x;
					downY = y;
					// A down during a running snap is intercepted at once, so the user can catch
					// the page.
					mTouchState = mScroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
					childTouchState = TOUCH_STATE_REST;
					break;

				case MotionEvent.ACTION_MOVE:
					final int xDiff = (int) Math.abs(downX - x);
					final int yDiff = (int) Math.abs(downY - y);

					// Hook that returns false here; a subclass returning true leaves the move to
					// the children.
					if (isNeedScroll((int) (downX - x), (int) (downY - y), (int) x, (int) y)) {
						return false;
					}

					if (xDiff == 0 && yDiff == 0) {
						return false;
					}
					// Moves under 3 dp in both axes are ignored.
					if (xDiff < StringUtils.dipToPx(3.0F) && yDiff < StringUtils.dipToPx(3.0F)) {
						return false;
					}
					// A move where horizontal distance is at least vertical distance claims the
					// gesture, unless an earlier move was vertical; ties count as horizontal.
					if (xDiff >= yDiff && childTouchState != TOUCH_STATE_SCROLLING) {
						if (mTouchState == TOUCH_STATE_REST) {
							mTouchState = TOUCH_STATE_SCROLLING;
						}
					} else {
						if (childTouchState == TOUCH_STATE_REST) {
							childTouchState = TOUCH_STATE_SCROLLING;
						}
					}
					break;

				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					mTouchState = TOUCH_STATE_REST;
					if (mVelocityTracker != null) {
						mVelocityTracker.recycle();
						mVelocityTracker = null;
						LogHelper.print("mVelocityTracker end~~~~");
					}
					break;
			}
			// Interception follows the touch state, so a down is claimed only while a snap is
			// animating.
			intercept = (mTouchState != TOUCH_STATE_REST);
		}
		return intercept;
	}

	public boolean isNeedScroll(int x, int y, int viewX, int viewY) {
		return false;
	}

	public int getchildViewIndex(int index) {
		View view = childViewArray[index];
		return view.getLeft();
	}

	public int getDeltaX() {
		return mDeltaX;
	}

	public void setLoopPageListener(OnLoopPageListener onLoopPageListener) {
		this.onLoopPageListener = onLoopPageListener;
	}

	public void setonLoopPagePositionListener(OnLoopPagePositionListener onLoopPagePositionListener) {
		this.onLoopPagePositionListener = onLoopPagePositionListener;
	}

	public void setLoopPageEndListener(OnLoopPageEndListener onLoopPageEndListener) {
		this.onLoopPageEndListener = onLoopPageEndListener;
	}

	/** 滚动停止监听 */
	public interface OnLoopPageEndListener {
		public void onloopPageEndChange(int position);
	}

	public interface OnLoopPageListener {
		public void onloopPageChange(int position);
	}

	public interface OnLoopPagePositionListener {
		public void toLeft(int index);

		public void toRight(int index);

		public void scrollEnd(int index);
	}
}
