/*
 * Shows a row of dots under a paging layout, one per child, with the current page's dot drawn in
 * the active color. setLayout builds the dots and registers this view as the layout's listener.
 * Page-change callbacks then move the highlight from the dot held in tempView to the new one, and
 * pass the index on to an optional second listener. For UIScrollLayout, tapping a dot also scrolls
 * the layout to that page through toViewIndex.
 */
package ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import ui.screen.UIScreen;

/**
 * 滚动layout下方显示当前屏是第几屏的小呈现。具体表现为一排灰色的点，当点到标示当前位置。
 *
 */
public class UIScrollRoundPoint extends LinearLayout implements UIScrollLayout.OnScreenChangeListener,
        View.OnTouchListener, ScrollLoopLayoutView.OnLoopPageListener, ScrollLoopLayoutView.OnLoopPageEndListener {

    /**
     * The highlighted dot, which each callback clears before replacing it. setLayout sets it only
     * when the layout's currentIndex matches a child index.
     */
    private RoundView tempView;
    private UIScrollLayout scrollLayout;
    private ScrollLoopLayoutView scrollLoopLayoutView;
    /**
     * Second listener, told only when the highlighted dot actually changes.
     */
    private UIScrollLayout.OnScreenChangeListener screenChangeListener;

    /**
     * 为滚动layout定义滚动监听
     *
     * @param screenChangeListener 监听对象
     */
    public void setListener(UIScrollLayout.OnScreenChangeListener screenChangeListener) {
        this.screenChangeListener = screenChangeListener;
    }

    private ScrollLoopLayoutView.OnLoopPageEndListener onLoopPageEndListener;
    private ScrollLoopLayoutView.OnLoopPageListener onLoopPageListener;

    /**
     * 为滚动Loop View定义滚动监听
     *
     * @param onLoopPageEndListener
     */
    public void setListener(ScrollLoopLayoutView.OnLoopPageEndListener onLoopPageEndListener) {
        this.onLoopPageEndListener = onLoopPageEndListener;
    }

    /**
     * 同上
     *
     * @param onLoopPageListener 监听对象
     */
    public void setListener(ScrollLoopLayoutView.OnLoopPageListener onLoopPageListener) {
        this.onLoopPageListener = onLoopPageListener;
    }

    /**
     * 构造方法 用于xml中实现这个view的时候default implement
     *
     * @param context 当前activity对象
     * @param attrs   context的属性
     */
    public UIScrollRoundPoint(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 构造方法 多数情况下会使用这个，如果要设置属性可以使用setting来设置属性
     * defalt implement
     *
     * @param context 当前activity对象
     */
    public UIScrollRoundPoint(Context context) {
        super(context);
        init();
    }

    /***
     * 默认组件宽度
     **/
    private int lpWidth = UIScreen.screenWidth / 12;

    /**
     * 设置组建宽度
     *
     * @param lpWidth
     */
    public void setLpWidth(int lpWidth) {
        this.lpWidth = lpWidth;
    }

    /***
     * 初始化
     ***/
    private void init() {
        this.setGravity(Gravity.CENTER);//默认居中
    }

    /**
     * color fills the active dot and hlColor the others.
     */
    private int color = Color.WHITE;
    private int hlColor = Color.GRAY;

    /***
     * 设置小圈的表示颜色
     **/
    public void setRoundColor(int color) {
        this.color = color;
    }

    /**
     * 设置是否当前滑动条的颜色
     *
     * @param color   当前
     * @param hlColor 其他
     */
    public void setRoundColor(int color, int hlColor) {
        this.color = color;
        this.hlColor = hlColor;
    }


    /**
     * 给定scroll操作一个负对象；此方法使用于{@link #UIScrollRoundPoint(Context, AttributeSet) }
     *
     * @param scrollLayout 需要展示他屏幕的对象
     */
    public void setLayout(UIScrollLayout scrollLayout) {
        this.scrollLayout = scrollLayout;
        // Replaces any listener already on the layout, since UIScrollLayout keeps only one.
        this.scrollLayout.setOnScreenChangeListener(this);
        // One dot per child, GONE children included. Dots are appended, so each further setLayout
        // call adds another full row.
        int size = scrollLayout.getChildCount();
        for (int index = 0; index < size; index++) {
            RoundView roundView = new RoundView(getContext());
            if (index == scrollLayout.currentIndex) {
                roundView.touchDown = true;
                tempView = roundView;
            }
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(
                    UIScreen.screenWidth / 12
                    , 30
            );
            this.addView(roundView, layoutParams);
            // These dots accept taps, and the id set next is the page index that onTouch passes to
            // toViewIndex.
            roundView.setOnTouchListener(this);
            roundView.setId(index);
        }
    }

    /**
     * Same as setLayout(UIScrollLayout) but with dot height h instead of 30 pixels.
     */
    public void setLayout(UIScrollLayout scrollLayout, int h) {
        this.scrollLayout = scrollLayout;
        this.scrollLayout.setOnScreenChangeListener(this);
        int size = scrollLayout.getChildCount();
        for (int index = 0; index < size; index++) {
            RoundView roundView = new RoundView(getContext());
            if (index == scrollLayout.currentIndex) {
                roundView.touchDown = true;
                tempView = roundView;
            }
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(
                    UIScreen.screenWidth / 12
                    , h
            );
            this.addView(roundView, layoutParams);
            roundView.setId(index);
            roundView.setOnTouchListener(this);
        }
    }

    /**
     * 循环的UI组件
     * 给定{@link ScrollLoopLayoutView} 循环的UI组件
     *
     * @param scrollLayout 滚动的UI组件
     */
    public void setLayout(ScrollLoopLayoutView scrollLayout) {
        // Dots for ScrollLoopLayoutView get no touch listener, so they only show the position.
        this.scrollLoopLayoutView = scrollLayout;
        this.scrollLoopLayoutView.setLoopPageListener(this);
        int size = scrollLayout.getChildCount();
        for (int index = 0; index < size; index++) {
            RoundView roundView = new RoundView(getContext());
            if (index == scrollLoopLayoutView.currentIndex) {
                roundView.touchDown = true;
                tempView = roundView;
            }
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(
                    lpWidth, 30
            );
            this.addView(roundView, layoutParams);
            roundView.setId(index);
        }
    }

    /**
     * As above, but with height h and a width of a twelfth of UIScreen.screenWidth instead of
     * lpWidth.
     */
    public void setLayout(ScrollLoopLayoutView scrollLayout, int h) {
        this.scrollLoopLayoutView = scrollLayout;
        this.scrollLoopLayoutView.setLoopPageListener(this);
        int size = scrollLayout.getChildCount();
        for (int index = 0; index < size; index++) {
            RoundView roundView = new RoundView(getContext());
            if (index == scrollLoopLayoutView.currentIndex) {
                roundView.touchDown = true;
                tempView = roundView;
            }
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(
                    UIScreen.screenWidth / 12
                    , h
            );
            this.addView(roundView, layoutParams);
            roundView.setId(index);
        }
    }

    /**
     * Registers for page-end callbacks instead of page callbacks; the row is built as in the other
     * overloads, 30 pixels high.
     */
    public void setLayout(ScrollLoopLayoutView scrollLayout, boolean needEnd) {
        this.scrollLoopLayoutView = scrollLayout;
        this.scrollLoopLayoutView.setLoopPageEndListener(this);
        int size = scrollLayout.getChildCount();
        for (int index = 0; index < size; index++) {
            RoundView roundView = new RoundView(getContext());
            if (index == scrollLoopLayoutView.currentIndex) {
                roundView.touchDown = true;
                tempView = roundView;
            }
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(
                    UIScreen.screenWidth / 12
                    , 30
            );
            this.addView(roundView, layoutParams);
            roundView.setId(index);
        }
    }

    /**
     * The index is used directly as a child position, so it must be a valid dot index.
     */
    @Override
    public void onScreenChange(int currentIndex) {
        ((RoundView) getChildAt(currentIndex)).touchDown = true;
        getChildAt(currentIndex).invalidate();
        // For the same dot, it is only redrawn and the second listener is not called.
        if (tempView != (RoundView) getChildAt(currentIndex)) {
            tempView.touchDown = false;
            tempView.invalidate();
            tempView = (RoundView) getChildAt(currentIndex);
            if (screenChangeListener != null) {
                screenChangeListener.onScreenChange(currentIndex);
            }
        }
    }

    /**
     * Same highlight move as onScreenChange, forwarding to the loop-page listener.
     */
    @Override
    public void onloopPageChange(int currentIndex) {
        ((RoundView) getChildAt(currentIndex)).touchDown = true;
        getChildAt(currentIndex).invalidate();
        if (tempView != (RoundView) getChildAt(currentIndex)) {
            tempView.touchDown = false;
            tempView.invalidate();
            tempView = (RoundView) getChildAt(currentIndex);
            if (onLoopPageListener != null) {
                onLoopPageListener.onloopPageChange(currentIndex);
            }
        }
    }

    /**
     * Same highlight move again, forwarding to the page-end listener.
     */
    @Override
    public void onloopPageEndChange(int currentIndex) {
        ((RoundView) getChildAt(currentIndex)).touchDown = true;
        getChildAt(currentIndex).invalidate();
        if (tempView != (RoundView) getChildAt(currentIndex)) {
            tempView.touchDown = false;
            tempView.invalidate();
            tempView = (RoundView) getChildAt(currentIndex);
            if (onLoopPageEndListener != null) {
                onLoopPageEndListener.onloopPageEndChange(currentIndex);
            }
        }
    }

    /**
     * Consumes every event on a dot, but only ACTION_DOWN acts: it highlights the dot, clears the
     * old one and scrolls the layout, without calling the second listener.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            ((RoundView) view).touchDown = true;
            view.invalidate();
            if (tempView != null) {
                tempView.touchDown = false;
                tempView.invalidate();
            }
            tempView = (RoundView) view;
            scrollLayout.toViewIndex(view.getId());
        }
        return true;
    }

    /**
     * 滚动的小园的显示
     *
     */
    class RoundView extends View {
        /**
         * Set by the outer view; onDraw uses color when true and hlColor otherwise.
         */
        public boolean touchDown;

        public RoundView(Context context) {
            super(context);
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            Paint linePaint = new Paint();
            linePaint.setAntiAlias(true);
            linePaint.setStyle(Paint.Style.FILL);
            if (!touchDown) {
                linePaint.setColor(hlColor);
            } else {
                linePaint.setColor(color);
            }
            // The default radius is the height divided by 5 in integers: a 30-pixel dot gives 6,
            // and so does a 32-pixel one.
            canvas.drawCircle(
                    getWidth() / 2, 
                    getHeight() / 2,
                    (circleHeight == -1 ? (float) (getHeight() / 5):circleHeight),
                    linePaint
            );
        }
    }

    /**
     * -1 selects the height-based default radius in RoundView.onDraw.
     */
    private int circleHeight = -1;

    /***
     * 设置圆点的半径
     * @param h 半径
     */
    public void setCircleHeight(int h){
        circleHeight = h;
    }
}
