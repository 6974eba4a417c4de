/*
 * Pages its children horizontally. Each child is measured with the layout's own specs and placed
 * side by side, and the scroll offset (page index times width) picks the page shown.
 * onInterceptTouchEvent claims horizontal drags and leaves vertical ones to children; onTouchEvent
 * drags the content and, on release, snaps to a page through snapToScreen or snapToDestination. A
 * Scroller animates each snap, and computeScroll steps it every frame. In loop mode onMeasure
 * moves the last child to the front once, reLayoutView rotates children whenever an end position
 * is reached, and currentIndex holds the wrapped logical page that is reported to
 * OnScreenChangeListener.
 */
package ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import log.LogHelper;

import util.StringUtils;

/**
 * 滚动layout
 */
public class UIScrollLayout extends ViewGroup {

    /**
     * Logical page that loop-mode touches, toLeftView and snapToScreenindex report or set. Touch
     * and toLeftView keep it in 0 to screenIndex - 1 by wrapping, so moving past the last page
     * gives 0.
     */
    public int currentIndex = 0;

    private static final String TAG = "ScrollLayout";
    private Scroller mScroller; // 滚动计算者
    /**
     * Child position under the scroll offset; onMeasure uses it to realign scrollX after a size
     * change.
     */
    private int mCurScreen; // 当前显示屏的下标
    private int mDefaultScreen = 0;

    private static final int TOUCH_STATE_REST = 0; // 静止状态
    private static final int TOUCH_STATE_SCROLLING = 1; // 滑动状态
    private static final int TOUCH_STATE_VERTICAL = 2;
    /**
     * Fling speed in pixels per second, since ACTION_UP computes velocity over 1000 ms; a faster
     * release turns the page even when the drag was short.
     */
    private static final int SNAP_VELOCITY = 600; // 表示达到这个值则真正算是滑动了

    /**
     * Set by onInterceptTouchEvent, where any non-rest value claims the gesture; ACTION_UP and
     * ACTION_CANCEL return it to rest.
     */
    private int mTouchState = TOUCH_STATE_REST; // 标记点击后状态
    private float mLastMotionX; // 记录上次点击点坐标X
    private float mLastMotionY;// 记录上次点击点坐标Y
    /**
     * Position at ACTION_DOWN; the distance and direction of the whole gesture are measured from
     * here, not from the last move.
     */
    private float downX = 0; // 记录点击点坐标X
    private float downY = 0;// 记录点击点坐标Y
    private OnScreenChangeListener onScreenChangeListener;
    private VelocityTracker mVelocityTracker;
    private int mTouchSlop; // 是你按下的标识，通常是根据此值来判断用户是不是在滑屏。
    /**
     * Becomes scrolling once a move is more vertical than horizontal, and stays so until the next
     * ACTION_DOWN, leaving the rest of that gesture to the children.
     */
    private int childTouchState;
    private int currentScreenIndex = 0;
    /**
     * Set after the one-time loop rotation in onMeasure so that later measures do not rotate
     * again.
     */
    private boolean isInit;
    private View[] arrayView;
    private int resID;
    /**
     * Width of the last visible child from onLayout; reLayoutView, the drag bounds and
     * snapToScreenindex use it as the page step.
     */
    private int screenWidth;
    /**
     * Last specs seen by onMeasure, so children are re-measured only when a spec differs; both
     * start at 0.
     */
    private int widthMSpec, heightMSpec;
    /**
     * Child count at the last changed layout, GONE children included; used as the page count for
     * wrapping and drag bounds.
     */
    private int screenIndex;

    /**
     * Children as found at the first changed layout. Filled slots are kept, and reset() drops the
     * array so the next layout rebuilds it.
     */
    private View[] childViewArray;

    public int getCurrentScreenIndex() {
        return currentScreenIndex;
    }

    public void setCurrentScreenIndex(int currentScreenIndex) {
        this.currentScreenIndex = currentScreenIndex;
    }

    /**
     * Looping is on by default; the context-only constructor and an XML tag attribute turn it off.
     */
    private boolean isNeedLoop = true;

    /**
     * Edge lock read by the touch code. 1 keeps drags at or beyond one layout width and blocks
     * moving back; 99 keeps drags at or below one layout width and blocks moving forward; other
     * values lock nothing.
     */
    public int FirstOrEnd = -1;
    /**
     * When false, both touch handlers defer to ViewGroup, so the layout neither drags nor
     * intercepts.
     */
    public boolean isScrollEnable = true;

    /**
     * 构造函数
     *
     * @param context 实现此layout的activity对象
     */
    public UIScrollLayout(Context context) {
        super(context);
        mScroller = new Scroller(context);
        mCurScreen = mDefaultScreen;
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // A layout built in code starts without looping. setNeedLoop(true) must come before the
        // first measure for the loop rotation in onMeasure to happen.
        isNeedLoop=false;
    }


    /**
     * 构造函数
     * 当使用构造UIScrollLayout(context, attrs)时进入此构造函数
     *
     * @param context 实现此layout的activity对象
     * @param attrs   context的属性
     * @param defStyle
     */
    public UIScrollLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScroller = new Scroller(context);
        mCurScreen = mDefaultScreen;
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * 构造函数
     * 当使用xml文件定义布局时把view注册给通过反射把view注册到对应的Activity的时候进入此构造函数
     *
     * @param context 实现此layout的activity对象
     * @param attrs   context的属性
     */
    public UIScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

        // Any android:tag on the XML element disables looping, whatever its value.
        String arg = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "tag");
        resID = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "background", 0);
        if (arg != null) {
            isNeedLoop = false;
        }
    }

    /**
     * 设置是否无限滚动。不调用则默认无限滚动
     *
     * @param isNeedLoop true 则无限循环，false则不。
     */
    public void setNeedLoop(boolean isNeedLoop) {
        this.isNeedLoop = isNeedLoop;
    }

    /**
     * Clears only the cached child array; scroll position, page and loop order stay as they are.
     */
    public void reset() {
        childViewArray =null;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed only when the bounds changed; calls with the same bounds leave
        // positions as they were.
        if (changed) {
            int childCount = getChildCount();
            int childLeft = 0;
            screenIndex = childCount;

            if (childViewArray == null) {
                childViewArray = new View[screenIndex];
            }
            for (int i = 0; i < childCount; i++) {
                final View childView = getChildAt(i);
                if (childView.getVisibility() != View.GONE) {
                    final int childWidth = childView.getMeasuredWidth();
                    if (childViewArray[i] == null) {
                        childViewArray[i] = childView;
                    }
                    // Each visible child overwrites this, so the last one sets the page width.
                    screenWidth = childWidth;
                    // Pages sit left to right from x 0, each as tall as the layout; with
                    // 1080-pixel pages the third starts at 2160.
                    childView.layout(childLeft, 0, childLeft + childWidth, b - t);
                    childLeft += childWidth;
                }
            }
            // Loop mode opens on position 1, where the original first child sits after onMeasure's
            // rotation.
            if (isNeedLoop) {
                scrollTo(screenWidth, 0);
                mCurScreen = 1;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.e(TAG, "onMeasure");
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int count = getChildCount();


        // Children are re-measured when either spec changed.
        if (widthMSpec != widthMeasureSpec || heightMSpec != heightMeasureSpec) {

            // Each child gets the layout's own specs, so every page is as wide as the layout.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            for (int i = 0; i < count; i++) {
                try {
                    // A child that throws while measuring is logged and skipped so the rest are
                    // still measured.
                    getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
                } catch (Exception e) {
                    LogHelper.print(e.toString());
                }
            }
            // Keeps the current page in view after a size change: page 2 at width 1080 gives
            // scrollX 2160.
            scrollTo(mCurScreen * width, 0);

            widthMSpec = widthMeasureSpec;
            heightMSpec = heightMeasureSpec;
        }


        // The reordering below runs once, and only in loop mode.
        if (isInit || !isNeedLoop) {
            return;
        }
        // 循环模式下把最后一屏移到最前面
        arrayView = new View[getChildCount()];
        for (int i = 0; i < getChildCount(); i++) {
            arrayView[i] = getChildAt(i);
            // Each child is tagged with its original index before the order changes.
            arrayView[i].setTag(i);
        }

        // Re-adding as last, first, second and so on puts original child i at position i + 1, so A
        // B C becomes C A B.
        this.removeAllViews();
        this.addView(arrayView[arrayView.length - 1], 0);
        for (int i = 0; i < arrayView.length - 1; i++) {
            this.addView(arrayView[i], i + 1);
        }

        isInit = true;

    }

    /**
     * 根据手指滚动的位置，定位到指定的屏
     *
     */
    public void snapToDestinationNoLoop() {

        final int screenWidth = getWidth();
        // Rounds to the nearest page: with width 1000, scrollX 1600 gives (1600 + 500) / 1000 = 2,
        // and scrollX 1400 gives 1.
        int destScreen = (getScrollX() + screenWidth / 2) / screenWidth;
        destScreen = Math.max(0, Math.min(destScreen, getChildCount() - 1));
        // When the content is already exactly on that page, nothing happens, not even a listener
        // call.
        if (getScrollX() != (getWidth() * destScreen)) {
            final int delta = getWidth() * destScreen - getScrollX();

            // With looping off reLayoutView moves nothing; with it on, it may rotate children and
            // shift scrollX, which is why delta is taken first.
            reLayoutView(destScreen);
            // Animation time is twice the distance in milliseconds, so a 500-pixel move takes 1000
            // ms.
            mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
            // The listener hears only a real page change, and hears it before mCurScreen is
            // updated.
            if (mCurScreen != destScreen && onScreenChangeListener != null) {
                onScreenChangeListener.onScreenChange(destScreen);
            }
            mCurScreen = destScreen;
            invalidate(); // Redraw the layout
        }
    }

    /**
     * 根据手指滚动的位置，定位到指定的屏
     *
     */
    public void snapToDestination() {
        final int screenWidth = getWidth();
        // Uses the same nearest-page rounding as snapToDestinationNoLoop; snapToScreen then clamps
        // and, in loop mode, may rotate children.
        int destScreen = (getScrollX() + screenWidth / 2) / screenWidth;
        snapToScreen(destScreen);
    }

    /**
     * 定位到指定的屏
     *
     * @param whichScreen 指定位置的下标
     */
    public void snapToScreen(int whichScreen) {
        // get the valid layout page
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        // Already aligned: no animation, no reordering, and mCurScreen stays as it was.
        if (getScrollX() != (getWidth() * whichScreen)) {
            // delta is taken before reLayoutView shifts scrollX by one width, so the animation
            // starts from the shifted offset and ends one width off the raw target, where the
            // wanted child now sits.
            final int delta = getWidth() * whichScreen - getScrollX();
            reLayoutView(whichScreen);
            mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
            mCurScreen = whichScreen;
            invalidate(); // Redraw the layout

        }
    }

    /**
     * In loop mode, rotates children when a snap targets an end position while keeping the visible
     * child in place, and returns an index. With looping off it changes nothing and returns 0.
     */
    public int reLayoutView(int whichScreen) {
        if (!isNeedLoop) {
            whichScreen = 0;
        } else {

            // Target is the last position: the first child goes to the end, so A B C D becomes B C
            // D A, and scrollBy(-screenWidth) keeps the same child visible.
            if (whichScreen == screenIndex - 1) {
                // 到达最后一屏时把第一屏移到末尾
                View viewFirst = getChildAt(0);
                removeView(viewFirst);
                addView(viewFirst);
                scrollBy(-screenWidth, 0);
                // Moves the Scroller's end one width earlier; the startScroll that the snap
                // methods call next replaces this target.
                mScroller.setFinalX(getScrollX() - screenWidth);
            } else if (whichScreen == 0) {
                // 到达第一屏时把最后一屏移到最前面
                int scrollX = getScrollX();
                View[] arrayView = new View[getChildCount()];
                for (int i = 0; i < getChildCount(); i++) {
                    arrayView[i] = getChildAt(i);
                }
                this.removeAllViews();
                this.addView(arrayView[arrayView.length - 1], 0);
                for (int i = 0; i < arrayView.length - 1; i++) {
                    this.addView(arrayView[i], i + 1);
                }
                // Content moved right by one page, so the saved offset plus one width keeps the
                // same child in view.
                scrollTo(screenWidth + scrollX, 0);
                this.postInvalidate();
            } else {
                // Middle pages need no reordering; only the returned index is lowered by one.
                whichScreen--;
            }
        }
        return whichScreen;
    }

    /**
     * 滚动到指定屏
     *
     * @param whichScreen 指定屏的下标
     */
    public void setToScreen(int whichScreen) {
        // Jumps without animation, rotation or listener call; out-of-range indexes are clamped to
        // the first or last child.
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        mCurScreen = whichScreen;
        scrollTo(getWidth() * whichScreen, 0);
    }

    /**
     * 获得当前屏的下标
     *
     * @return 当前屏的下标
     */
    public int getCurScreen() {
        return mCurScreen;
    }

    @Override
    public void computeScroll() {
        // Steps the animation started by startScroll; invalidate asks for another frame until
        // computeScrollOffset returns false.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
        }
    }

    /**
     * True from the first ACTION_MOVE until ACTION_UP or ACTION_CANCEL.
     */
    public boolean isScrolling = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When scrolling is disabled, events go to ViewGroup's default handling.
        if (!isScrollEnable) {
            return super.onTouchEvent(event);
        }
        // One tracker per gesture, obtained lazily and recycled at the end of ACTION_UP.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);

        final int action = event.getAction();
        final float x = event.getX();
        final float y = event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Touching during an animation stops it where it is, so the finger picks up the
                // content there.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mLastMotionX = x;
                downX = event.getX();
                downY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                isScrolling = true;
                // A positive deltaX means the finger moved left, which scrolls toward later pages.
                int deltaX = (int) (mLastMotionX - x);
                mLastMotionX = x;
                // Drags stay strictly between 0 and the last page's offset: with 4 pages of 1000
                // pixels, scrollX stays within 1 to 2999. A blocked move is dropped, because
                // mLastMotionX was already updated.
                if (getScrollX() + deltaX > 0 &&
                        getScrollX() + deltaX < (screenIndex - 1) * screenWidth
                        && !(FirstOrEnd == 1 && !(getScrollX() + deltaX >= getWidth()))
                        && !(FirstOrEnd == 99 && !(getScrollX() + deltaX <= getWidth())))
                    scrollBy(deltaX, 0);
                break;

            case MotionEvent.ACTION_CANCEL:
                isScrolling = false;
                mTouchState = TOUCH_STATE_REST;
                break;
            case MotionEvent.ACTION_UP:
                isScrolling = false;
                final VelocityTracker velocityTracker = mVelocityTracker;
                // Velocity is in pixels per second; a positive value means the finger moved right.
                velocityTracker.computeCurrentVelocity(1000);
                int velocityX = (int) velocityTracker.getXVelocity();

                if (isNeedLoop) {
                    // Loop mode turns pages by distance: more than half a page width from the down
                    // point. These branches act only when a listener is set; otherwise the gesture
                    // falls through to the velocity checks.
                    if (downX - x > 0) {
                        if (Math.abs(downX - x) > this.screenWidth / 2)
                            if (onScreenChangeListener != null) {
                                if (FirstOrEnd != 99) {
                                    // Wraps from the last logical page to 0; with 4 pages, 3
                                    // becomes 0.
                                    currentIndex++;
                                    if (currentIndex > screenIndex - 1) {
                                        currentIndex = 0;
                                    }
                                    snapToDestination();
                                    onScreenChangeListener.onScreenChange(currentIndex);
                                }
                                // This break also skips the tracker recycle and the state reset at
                                // the end of ACTION_UP.
                                break;
                            }
                    } else {
                        if (Math.abs(downX - x) > this.screenWidth / 2)
                            if (onScreenChangeListener != null) {
                                if (FirstOrEnd != 1) {
                                    currentIndex--;
                                    if (currentIndex < 0) {
                                        currentIndex = screenIndex - 1;
                                    }
                                    snapToDestination();
                                    onScreenChangeListener.onScreenChange(currentIndex);
                                }
                                break;
                            }
                    }
                } else {
                    // Without looping, a slow release only snaps to the nearest page.
                    if (Math.abs(velocityX) < SNAP_VELOCITY) {
                        snapToDestinationNoLoop();
                        break;
                    }
                }

                // A fast fling to the right goes back one page, unless FirstOrEnd is 1, which
                // snaps to the current page.
                if (velocityX > SNAP_VELOCITY) {

                    if (FirstOrEnd == 1) {
                        snapToScreen(mCurScreen);
                        break;
                    } else {

                        snapToScreen(mCurScreen - 1);
                        if (onScreenChangeListener != null) {
                            if (isNeedLoop) {
                                currentIndex--;
                                if (currentIndex < 0) {
                                    currentIndex = screenIndex - 1;
                                }
                                onScreenChangeListener.onScreenChange(currentIndex);
                            } else {
                                // Without looping, the listener gets mCurScreen as snapToScreen
                                // left it.
                                onScreenChangeListener.onScreenChange(mCurScreen);
                            }
                        }
                    }


                } else if (velocityX < -SNAP_VELOCITY) {

                    // A fast fling to the left goes forward one page, unless FirstOrEnd is 99,
                    // which snaps to the current page.
                    if (FirstOrEnd == 99) {
                        snapToScreen(mCurScreen);
                        break;
                    } else {
                        snapToScreen(mCurScreen + 1);
                        if (onScreenChangeListener != null) {
                            if (isNeedLoop) {
                                currentIndex++;
                                if (currentIndex > screenIndex - 1) {
                                    currentIndex = 0;
                                }
                                onScreenChangeListener.onScreenChange(currentIndex);
                            } else {
                                onScreenChangeListener.onScreenChange(mCurScreen);
                            }
                        }
                    }
                } else {
                    // A release that is neither fast nor handled above settles on the nearest
                    // page.
                    snapToDestination();
                }

                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                mTouchState = TOUCH_STATE_REST;

                break;
        }

        return true;
    }

    /**
     * Turns one page from code: true goes back, false goes forward. The listener is called even
     * when the non-loop bounds check left the page unchanged; it then gets the unchanged
     * mCurScreen.
     */
    public void toLeftView(boolean isLeft) {
        // Any running animation is cut off first so that the snap starts from the current offset.
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        if (isLeft) {

            // In loop mode, snapToScreen's clamp and reLayoutView's rotation handle the ends.
            if (isNeedLoop) {
                snapToScreen(mCurScreen - 1);
            } else {
                // Without looping, a move happens only when the target page exists, in either
                // direction.
                if (mCurScreen - 1 >= 0 && mCurScreen - 1 < screenIndex) {
                    mCurScreen -= 1;
                    snapToScreen(mCurScreen);
                }
            }
            if (onScreenChangeListener != null) {
                if (isNeedLoop) {
                    // Going back from 0 with 4 pages wraps currentIndex to 3.
                    currentIndex--;
                    if (currentIndex < 0) {
                        currentIndex = screenIndex - 1;
                    }
                    onScreenChangeListener.onScreenChange(currentIndex);
                } else {
                    onScreenChangeListener.onScreenChange(mCurScreen);
                }
            }
        } else {
            if (isNeedLoop) {
                snapToScreen(mCurScreen + 1);
            } else {
                if (mCurScreen + 1 >= 0 && mCurScreen + 1 < screenIndex) {
                    mCurScreen += 1;
                    snapToScreen(mCurScreen);
                }
            }
            if (onScreenChangeListener != null) {
                if (isNeedLoop) {
                    currentIndex++;
                    if (currentIndex > screenIndex - 1) {
                        currentIndex = 0;
                    }
                    onScreenChangeListener.onScreenChange(currentIndex);
                } else {
                    onScreenChangeListener.onScreenChange(mCurScreen);
                }
            }
        }
    }

    /**
     * Animates to a logical page when UIScrollRoundPoint has a dot tapped; it makes no listener
     * call and rotates no children.
     */
    public void toViewIndex(int index) {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        snapToScreenindex(index);
    }

    public void snapToScreenindex(int whichScreen) {
        // Nothing happens when the index already equals currentIndex.
        if (whichScreen != currentIndex) {


            final int delta;
            if (whichScreen > currentIndex) {
                // The target offset is (index + 1) * screenWidth, the position that onMeasure's
                // loop order gives original child index; index 2 with 1000-pixel pages scrolls to
                // 3000.
                delta = (whichScreen + 1) * screenWidth - getScrollX();
                mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
            } else {
                delta = (whichScreen + 1) * screenWidth - getScrollX();
                mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
            }


            // Sets currentIndex without a range check and leaves mCurScreen unchanged.
            currentIndex = whichScreen;
            invalidate(); // Redraw the layout
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When scrolling is disabled, interception is left to ViewGroup's default.
        if (!isScrollEnable) {
            return super.onInterceptTouchEvent(ev);
        }
        final int action = ev.getAction();

        // Once a drag is claimed, every later move goes straight to onTouchEvent.
        if ((action == MotionEvent.ACTION_MOVE) && (mTouchState != TOUCH_STATE_REST)) {
            return true;
        }

        final float x = ev.getX();
        final float y = ev.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = x;
                mLastMotionY = y;
                downX = x;
                downY = y;
                // Touching while an animation runs claims the gesture at once, so the layout
                // catches the moving content.
                mTouchState = mScroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
                childTouchState = TOUCH_STATE_REST;
                break;

            case MotionEvent.ACTION_MOVE:
                // Distances are measured from the down point, so slow drift adds up across moves.
                int xDiff = (int) Math.abs(downX - x);
                int yDiff = (int) Math.abs(downY - y);
                if (xDiff == 0 && yDiff == 0) {
                    break;
                }

                // A mostly vertical move, or any move after one, leaves the gesture to the
                // children until the next ACTION_DOWN.
                if (xDiff < yDiff || childTouchState == TOUCH_STATE_SCROLLING) {
                    if (childTouchState == TOUCH_STATE_REST) {
                        childTouchState = TOUCH_STATE_SCROLLING;
                    }
                    break;
                }

                // A horizontal move claims the gesture only past this small threshold; until then
                // the children keep receiving events.
                if (mTouchState == TOUCH_STATE_REST && xDiff > StringUtils.dipToPx(3.0F)) {
                    mTouchState = TOUCH_STATE_SCROLLING;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mTouchState = TOUCH_STATE_REST;
                break;
        }

        // Returning true sends the rest of the gesture to onTouchEvent, and the children receive
        // ACTION_CANCEL.
        return mTouchState != TOUCH_STATE_REST;
    }

    /**
     * 给此layout设置监听事件
     *
     * @param onScreenChangeListener
     */
    public void setOnScreenChangeListener(OnScreenChangeListener onScreenChangeListener) {
        // Only one listener is kept; UIScrollRoundPoint.setLayout replaces any earlier one.
        this.onScreenChangeListener = onScreenChangeListener;
    }

    /**
     * 切屏监听事件
     */
    public interface OnScreenChangeListener {
        /**
         * 切屏时触发
         *
         * @param currentIndex 切后屏的下标
         */
        public void onScreenChange(int currentIndex);
    }
}
