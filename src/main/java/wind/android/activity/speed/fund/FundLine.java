/*
 * Abstract base view for a fund chart that builds its own axis and date labels, lays them out
 * around a chart area and hands drawing and touches to a subclass. The constructors call initText,
 * which adds eleven UITextView children and a loading overlay. onLayout then derives mainRect,
 * klineRect and drawRect from the view size, paddingBoundary and the measured label sizes, and
 * places each label by its style and id. onDraw attaches the canvas to drawHelp, runs the
 * subclass's drawScreen and detaches it. Touch events go to the abstract touchBegan, touchMove and
 * touchEnd, and each event ends in repaint.
 */
package wind.android.activity.speed.fund;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ui.UIColor;

import util.CGRect;
import util.StringUtils;

import wind.adf.R;
import wind.android.activity.speed.view.speedmanager.BaseLine;
import wind.android.ui.UITextView;

public abstract class FundLine extends RelativeLayout implements BaseLine,
        View.OnTouchListener {

    private static final int VerticalScreenTread = 0;
    private static final int VerticalScreenKline = 1;
    private static final int HorizontalScreenTread = 2;
    private static final int HorizontalScreenKline = 3;
    public static final int TREAD_EXCHANGE = 6; // 涨跌分布

    protected UIColor bgColor = new UIColor(Color.BLACK);
    protected UIColor scaleColor = new UIColor(140, 140, 140, 250);
    protected UIColor upColor = new UIColor(227, 53, 51, 255);
    protected UIColor downColor = new UIColor(43, 136, 213, 255);
    protected int precision = 2;
    protected UIColor compareColor = new UIColor(214, 141, 41, 255);
    protected UIColor fundColor = new UIColor(27, 167, 232, 255);

    /**
     * Both constructors do the same setup: register this view as its own touch listener and build
     * the label children before any layout pass runs.
     */
    public FundLine(Context context) {
        super(context);
        setBackgroundColor(android.R.color.white);
        this.setOnTouchListener(this);
        initText();
        isRepainting = true;
        isMove = false;
    }

    public FundLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(android.R.color.white);
        this.setOnTouchListener(this);
        initText();
        isRepainting = true;
        isMove = false;
    }

    /**
     * 左侧显示涨跌分布数值
     */
    protected UITextView textRate0;
    protected UITextView textRate1;
    protected UITextView textRate2;
    protected UITextView textRate3;
    protected UITextView textRate4;
    /**
     * 显示时间
     */
    protected UITextView leftDate;
    protected UITextView middleDate1;
    protected UITextView middleDate2;
    protected UITextView rightDate;
    /**
     * 触摸时在坐标系的显示
     */
    protected UITextView rateMove; // 触摸时的分布
    protected UITextView dateMove; // 触摸时的时间

    protected LinearLayout mLoadLayout;

    /**
     * Guards onDraw so that attaching the canvas, drawing and detaching happen as one block.
     */
    private Object lock = new Object();

    protected boolean lastMove; // 单指触屏上一次移动是否有效?

    protected static final int[] exchange_type_bili = new int[]{2, 1, 3};
    protected CGRect drawRect;

    float lastX;

    protected long touchBeganTime;
    protected float xScreen;
    protected float yScreen;

    /**
     * Builds a centered spinner-plus-text row that onLayout stretches over the whole view whenever
     * it is not GONE.
     */
    private void initProgress() {
        mLoadLayout = new LinearLayout(getContext());
        mLoadLayout.setGravity(Gravity.CENTER);
        mLoadLayout.setOrientation(LinearLayout.HORIZONTAL);
        ProgressBar mProgressBar = new ProgressBar(getContext());
        mProgressBar.setPadding(3, 3, 3, 3);
        mLoadLayout.addView(mProgressBar);

        TextView mTipContent = new TextView(getContext());
        mTipContent.setText(getContext().getResources().getString(
                R.string.loading_data));
        mTipContent.setGravity(Gravity.CENTER);
        mLoadLayout.addView(mTipContent);
        addView(mLoadLayout);
    }

    /**
     * Child order matters: textRate0 is added first, and onLayout reads child 0's measured height
     * as the height of the date row below the chart.
     */
    private void initText() {
        drawRect = new CGRect();
        textRate0 = new UITextView(getContext(), 1, 0);
        textRate1 = new UITextView(getContext(), 1, 1);
        textRate2 = new UITextView(getContext(), 1, 2);
        textRate3 = new UITextView(getContext(), 1, 3);
        textRate4 = new UITextView(getContext(), 1, 4);
        leftDate = new UITextView(getContext(), HorizontalScreenTread, 0);
        middleDate1 = new UITextView(getContext(), HorizontalScreenTread, 1);
        middleDate2 = new UITextView(getContext(), HorizontalScreenTread, 2);
        rightDate = new UITextView(getContext(), HorizontalScreenTread, 3);
        // The two touch readouts get a fixed background and white text, unlike the other labels,
        // and start GONE so the layout passes skip them.
        rateMove = new UITextView(getContext(), HorizontalScreenTread, 50);
        dateMove = new UITextView(getContext(), HorizontalScreenTread, 51);
        textRate0.setTextColor(writeColor.getColor());
        textRate1.setTextColor(writeColor.getColor());
        textRate2.setTextColor(writeColor.getColor());
        textRate3.setTextColor(writeColor.getColor());
        textRate4.setTextColor(writeColor.getColor());
        leftDate.setTextColor(writeColor.getColor());
        middleDate1.setTextColor(writeColor.getColor());
        middleDate2.setTextColor(writeColor.getColor());
        rightDate.setTextColor(writeColor.getColor());

        rateMove.setTextColor(Color.WHITE);
        dateMove.setTextColor(Color.WHITE);

        textRate0.setFont(scaleFont);
        textRate1.setFont(scaleFont);
        textRate2.setFont(scaleFont);
        textRate3.setFont(scaleFont);
        textRate4.setFont(scaleFont);
        leftDate.setFont(scaleFont);
        middleDate1.setFont(scaleFont);
        middleDate2.setFont(scaleFont);
        rightDate.setFont(scaleFont);
        rateMove.setFont(scaleFont);
        dateMove.setFont(scaleFont);

        textRate0.setText("--");
        textRate1.setText("--");
        textRate2.setText("--");
        textRate3.setText("--");
        textRate4.setText("--");
        leftDate.setText("--");
        middleDate1.setText("--");
        middleDate2.setText("--");
        rightDate.setText("--");
        this.addView(textRate0);
        this.addView(textRate1);
        this.addView(textRate2);
        this.addView(textRate3);
        this.addView(textRate4);
        this.addView(leftDate);
        this.addView(middleDate1);
        this.addView(middleDate2);
        this.addView(rightDate);
        this.addView(rateMove);
        this.addView(dateMove);

        dateMove.setBackgroundColor(-12369085);
        rateMove.setBackgroundColor(-12369085);
        dateMove.setVisibility(View.GONE);
        rateMove.setVisibility(View.GONE);

        initProgress();
    }

    /**
     * Works in three steps: inset mainRect and set klineRect's vertical span, measure the label
     * columns, then set klineRect's horizontal span and drawRect before placing every child.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mainRect != null) {
            mainRect.setLeft(paddingBoundary);
            mainRect.setTop(paddingBoundary);
            // r - l and b - t are the view's own width and height, so these rectangles use
            // view-local coordinates.
            mainRect.setRight(r - l - paddingBoundary);
            mainRect.setBottom(b - t - paddingBoundary);
        }
        if (klineRect != null) {
            View ctd = getChildAt(0);
            klineRect.setTop(mainRect.getTop());
            // Reserves the height of child 0 below the chart for the bottom date row.
            klineRect.setBottom(b - t - paddingBoundary - ctd.getMeasuredHeight());
        }
        // ll collects the widest visible style-1 label, rl the widest style-3 label, and tl the
        // height of the last visible style-1 label; tl stays 1 if there is none.
        int ll = 0;
        int rl = 0;
        int tl = 1;
        int ctr = getChildCount();
        for (int i = 0; i < ctr; i++) {
            View ctd = getChildAt(i);
            if (ctd.getVisibility() == GONE) {
                continue;
            }
            if (ctd instanceof UITextView) {
                if (((UITextView) ctd).getStyleModle() == 1) {
                    int tmpw = ctd.getMeasuredWidth();
                    int tmph = ctd.getMeasuredHeight();
                    tl = tmph;
                    if (tmpw > ll) {
                        ll = tmpw;
                    }
                } else if (((UITextView) ctd).getStyleModle() == 3) {
                    int tmpw = ctd.getMeasuredWidth();
                    if (tmpw > rl) {
                        rl = tmpw;
                    }
                }
            }
        }
        if (klineRect != null) {
            // The chart starts to the right of the widest left label plus paddingLeft[1], and ends
            // before the widest style-3 label.
            klineRect.setLeft(mainRect.getLeft() + ll + paddingLeft[1]);
            klineRect.setRight(mainRect.getRight() - rl);
        }

        if (drawRect != null) {
            drawRect.setLeft(klineRect.getLeft());
            // Moving the top down by half a label height keeps the centered top label inside
            // klineRect; with klineRect top 10 and tl 20, drawRect top is 20, and label 0 gets
            // eTop 20 - 10 = 10.
            drawRect.setTop(klineRect.getTop() + tl / 2);
            drawRect.setRight(klineRect.getRight());
            drawRect.setBottom(klineRect.getBottom());
        }

        for (int i = 0; i < ctr; i++) {
            View ctd = getChildAt(i);
            if (ctd.getVisibility() == GONE) {
                continue;
            }
            if (ctd instanceof UITextView) {
                if (((UITextView) ctd).getStyleModle() == 1) {
                    int eLeft, eRight, eTop, eButtom;
                    switch (((UITextView) ctd).getTextId()) {
                        case 0:
                            // Every left label ends at klineRect's left edge, and its box also
                            // takes in the paddingLeft[1] gap.
                            eLeft = klineRect.getLeft()
                                    - ctd.getMeasuredWidth()
                                    - paddingLeft[1];
                            eTop = drawRect.getTop()
                                    - ctd.getMeasuredHeight() / 2;
                            eRight = klineRect.getLeft();
                            eButtom = eTop + ctd.getMeasuredHeight();
                            ctd.layout(eLeft, eTop, eRight, eButtom);
                            break;
                        case 1:
                            eLeft = klineRect.getLeft()
                                    - ctd.getMeasuredWidth()
                                    - paddingLeft[1];
                            // Centered on the quarter line using integer division; with drawRect
                            // top 20, height 200 and label height 20, eTop = 20 + 50 - 10 = 60.
                            eTop = drawRect.getTop() + drawRect.getHeight() / 4
                                    - ctd.getMeasuredHeight() / 2;
                            eRight = klineRect.getLeft();
                            eButtom = eTop + ctd.getMeasuredHeight();
                            ctd.layout(eLeft, eTop, eRight, eButtom);
                            break;
                        case 2:
                            eLeft = klineRect.getLeft()
                                    - ctd.getMeasuredWidth()
                                    - paddingLeft[1];
                            eTop = drawRect.getTop() + drawRect.getHeight()
                                    * 2 / 4 - ctd.getMeasuredHeight() / 2;
                            eRight = klineRect.getLeft();
                            eButtom = eTop + ctd.getMeasuredHeight();
                            ctd.layout(eLeft, eTop, eRight, eButtom);
                            break;
                        case 3:
                            eLeft = klineRect.getLeft()
                                    - ctd.getMeasuredWidth()
                                    - paddingLeft[1];
                            eTop = drawRect.getTop() + drawRect.getHeight()
                                    * 3 / 4 - ctd.getMeasuredHeight() / 2;
                            eRight = klineRect.getLeft();
                            eButtom = eTop + ctd.getMeasuredHeight();
                            ctd.layout(eLeft, eTop, eRight, eButtom);
                            break;
                        case 4:
                            eLeft = klineRect.getLeft()
                                    - ctd.getMeasuredWidth()
                                    - paddingLeft[1];
                            // The bottom label is aligned to drawRect's bottom instead of centered
                            // on it, so it stays above the date row.
                            eTop = drawRect.getBottom()
                                    - ctd.getMeasuredHeight();
                            eRight = klineRect.getLeft();
                            eButtom = drawRect.getBottom();
                            ctd.layout(eLeft, eTop, eRight, eButtom);
                            break;
                    }
                } else if (((UITextView) ctd).getStyleModle() == HorizontalScreenTread) {
                    int eLeft, eRight, eTop, eButtom;
                    switch (((UITextView) ctd).getTextId()) {
                        case 0:
                            eLeft = klineRect.getLeft();
                            eTop = klineRect.getBottom();
                            eRight = klineRect.getLeft() + ctd.getMeasuredWidth();
                            eButtom = eTop + ctd.getMeasuredHeight();
                            ctd.layout(eLeft, eTop, eRight, eButtom);
                            break;
                        case 1:
                            // Centered on the one-third mark; with klineRect left 40, width 300
                            // and label width 60, eLeft = 40 + 100 - 30 = 110.
                            eLeft = klineRect.getLeft() + klineRect.getWidth()
                                    / 3 - ctd.getMeasuredWidth() / 2;
                            eTop = klineRect.getBottom();
                            eRight = eLeft + ctd.getMeasuredWidth();
                            eButtom = eTop + ctd.getMeasuredHeight();
                            ctd.layout(eLeft, eTop, eRight, eButtom);
                            break;
                        case 2:
                            eLeft = klineRect.getLeft() + klineRect.getWidth()
                                    * 2 / 3 - ctd.getMeasuredWidth() / 2;
                            eTop = klineRect.getBottom();
                            eRight = eLeft + ctd.getMeasuredWidth();
                            eButtom = eTop + ctd.getMeasuredHeight();
                            ctd.layout(eLeft, eTop, eRight, eButtom);
                            break;
                        case 3:
                            // Right-aligned so the last date ends exactly at klineRect's right
                            // edge.
                            eLeft = klineRect.getRight()
                                    - ctd.getMeasuredWidth();
                            eTop = klineRect.getBottom();
                            eRight = eLeft + ctd.getMeasuredWidth();
                            eButtom = eTop + ctd.getMeasuredHeight();
                            ctd.layout(eLeft, eTop, eRight, eButtom);
                            break;
                    }
                }
            } else if (ctd.getVisibility() != GONE
                    && ctd == mLoadLayout) {
                // The loading overlay covers the whole view.
                ctd.layout(0, 0, r - l, b - t);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (lock) {
            // drawHelp has the canvas only while drawScreen runs and is reset to null afterward,
            // so drawing through drawHelp belongs inside drawScreen.
            drawHelp.setCanvas(canvas);
            drawScreen();
            drawHelp.setCanvas(null);
        }
    }

    /**
     * 画基础背景及横线
     */
    protected void drawBackGround() {
        if (drawRect != null && drawRect.getWidth() > 0
                && drawRect.getHeight() > 0) {
            drawHelp.setAllowsAntialiasing(false);
            drawHelp.setStrokeColorWithColor(equalColor);
            // 画横线
            drawHelp.setLineWidth(1.0f);
            drawHelp.setStrokeStyle(1);
            drawHelp.setStrokeColorWithColor(huibaiColor);

            // The four grid lines at 0, 1/4, 2/4 and 3/4 of drawRect's height use the same
            // formulas as the left labels with ids 0 to 3, so lines and labels stay aligned.
            drawHelp.drawLine(drawRect.getLeft(), drawRect.getTop(),
                    drawRect.getRight(), drawRect.getTop());
            drawHelp.drawLine(drawRect.getLeft(), drawRect.getTop()
                            + drawRect.getHeight() / 4, drawRect.getRight(),
                    drawRect.getTop() + drawRect.getHeight() / 4);
            drawHelp.drawLine(drawRect.getLeft(), drawRect.getTop()
                            + drawRect.getHeight() * 2 / 4, drawRect.getRight(),
                    drawRect.getTop() + drawRect.getHeight() * 2 / 4);
            drawHelp.drawLine(drawRect.getLeft(), drawRect.getTop()
                            + drawRect.getHeight() * 3 / 4, drawRect.getRight(),
                    drawRect.getTop() + drawRect.getHeight() * 3 / 4);
            // The 2-pixel lines are the bottom axis at klineRect's bottom and the vertical axis at
            // its left edge.
            drawHelp.setStrokeStyle(0);
            drawHelp.setLineWidth(2f);
            drawHelp.drawLine(klineRect.getLeft(), klineRect.getTop()
                            + klineRect.getHeight(), klineRect.getRight(),
                    klineRect.getTop() + klineRect.getHeight());
            drawHelp.drawLine(klineRect.getLeft(), klineRect.getTop(),
                    klineRect.getLeft(), klineRect.getBottom());
            drawHelp.setLineWidth(1.0f);
            // Antialiasing was off for the grid and axes and is turned back on so that later
            // drawing in drawScreen uses it.
            drawHelp.setAllowsAntialiasing(true);
        }
    }

    /**
     * 重绘
     */

    protected void repaint() {
        requestLayout();
        invalidate();
    }

    protected boolean isMove;

    /**
     * 触屏
     */
    @Override
    public synchronized boolean onTouch(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchBegan(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // A move is passed on only when x has moved more than 2 dp from the last x passed
                // on, so small drags add up until they cross that distance. lastX is not reset on
                // ACTION_DOWN, so the first move of a gesture is measured from where the previous
                // gesture's last accepted move was.
                if (Math.abs(x - lastX) > StringUtils.dipToPx(2.0f)) {
                    touchMove(x, y);
                    lastX = x;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            // CANCEL is handled like UP, so the subclass always gets touchEnd when a gesture is
            // aborted.
            case MotionEvent.ACTION_UP:
                touchEnd(x, y);
                break;
        }
        // Runs for every event, including moves that were filtered out.
        repaint();
        return true;
    }

    /**
     * Empty hook that subclasses can override.
     */
    protected void dispose() {

    }

    /**
     * 开始触摸屏幕
     *
     * @param x
     * @param y
     */
    public abstract void touchBegan(float x, float y);

    /**
     * 移动触摸
     *
     * @param moveX
     * @param moveY
     */
    public abstract void touchMove(float moveX, float moveY);

    /**
     * 触摸结束
     *
     * @param x
     * @param y
     */
    public abstract void touchEnd(float x, float y);

    /**
     * 设置数据
     *
     * @param data
     */
    public abstract void setData(Object data);

    /**
     * 画图
     */
    public abstract void drawScreen();

    private boolean isRepainting;

}
