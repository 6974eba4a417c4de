/*
 * Base LinearLayout for the detail panels: it records the view's size on every layout pass and
 * offers helpers that draw full-width horizontal rules on a canvas. The line helpers read
 * layoutLeft, layoutRight and layoutButton, which stay 0 until onLayout has run, so they only draw
 * across the view after the first layout. Each helper sets its own stroke width, path effect and
 * colour on the Paint it is given. It turns anti-aliasing off for a crisp rule and switches it
 * back on afterwards, so the caller's Paint is left anti-aliased.
 */
package wind.android.activity.speed.view.detail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import ui.UIColor;

import util.CGRect;
import util.StringUtils;

import wind.adf.R;

public class DetailView extends LinearLayout {
    protected Paint paint = new Paint();
    public static final int CELL_IN_WIDTH = 8;
    public static final int padd_left_right = 10;
    protected static final int paddingHeight = 8;

    /**
     * Text size converted once, when the class loads, from 13 dip to pixels for the current screen
     * density.
     */
    public static final int fontSize = StringUtils.dipToPx(13.0f);
    public static final int fontMaxSize = 20;
    public static final int fontListSize = 9;

    public UIColor huibaiColor = new UIColor(181, 181, 181, 255);
    /**
     * Low-alpha white used by drawLine and drawLineButtom for the translucent rules.
     */
    public UIColor huibaiColord = new UIColor(255, 255, 255, 34);
    /**
     * lineColorF and lineColorB are the black upper and grey lower strokes drawn by the two Ex
     * helpers.
     */
    public UIColor lineColorF=new UIColor(0, 0, 0, 255);
    public UIColor lineColorB=new UIColor(69, 69, 69, 255);
    protected boolean isRepainting; //是否正在绘制
    protected Object lock;
    protected CGRect drawRect;

    //获取横坐标
    protected float layoutLeft;  
    protected float layoutRight;
    //获取纵坐标
    protected float layoutButton;
    public DetailView(Context context) {
        super(context);

        this.setBackgroundColor(this.getResources().getColor(R.color.new_background));

        initData();
    }

    public DetailView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        initData();
    }

    private void initData() {
        lock = new Object();
        isRepainting = true;
        drawRect = new CGRect();
        layoutLeft = 0;
        layoutRight = 0;
        layoutButton = 0;
        
    }

    /**
     * Stores the bounds used by the line helpers in the view's own coordinates. drawRect is inset
     * 10 on the left, top and right and 62 at the bottom, e.g. height 500 gives 438.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (null != drawRect) {
            // Bounds are kept in the view's local coordinates, so the left edge is 0, layoutRight
            // is the width and layoutButton is the height.
            layoutLeft = 0;
            layoutRight = right - left;
            layoutButton = bottom - top;
            super.onLayout(changed, left, top, right, bottom);
            drawRect.setLeft(10);
            drawRect.setTop(10);
            drawRect.setRight(right - left - 10);
            drawRect.setBottom(bottom - top - 30 - 32);
        }
    }

    /**
     * 绘制半透明白色横线
     */
    protected void drawLine(Canvas canvas, Paint paint, CGRect rect) {
        paint.setAntiAlias(false);
        paint.setStrokeWidth(2);
        paint.setPathEffect(null);
        paint.setColor(this.huibaiColord.getColor());
        // The rule sits half the rect's height above its top: a top of 100 and a height of 40 give
        // y = 80, drawn across the full width.
        canvas.drawLine(layoutLeft, rect.getTop() - rect.getHeight() / 2, layoutRight, rect.getTop() - rect.getHeight()
                / 2, paint);
        paint.setAntiAlias(true);
    }
    
    /**
     * 绘制黑色横线
     *
     *     横线下面接灰线
     */
    protected void drawLineEx(Canvas canvas, Paint paint, CGRect rect) {
        paint.setAntiAlias(false);
        paint.setStrokeWidth(1);
        paint.setPathEffect(null);
        paint.setColor(this.lineColorF.getColor());
        canvas.drawLine(layoutLeft, rect.getTop() - rect.getHeight() / 2, layoutRight, rect.getTop() - rect.getHeight()
                / 2, paint);
        // A second, grey stroke 2 px below the black one pairs with it, e.g. y 80 and 82.
        paint.setColor(this.lineColorB.getColor());
        canvas.drawLine(layoutLeft, rect.getTop() - rect.getHeight() / 2 + 2, layoutRight, rect.getTop() - rect.getHeight()
                / 2 + 2, paint);
        
        paint.setAntiAlias(true);
    }
    
    public void repaint() {
        // postInvalidate may be called from a worker thread; it queues a redraw on the UI thread
        // instead of drawing now.
        postInvalidate();
    }

    /**
     * 在底部绘制半透明白色横线
     */
    protected void drawLineButtom(Canvas canvas, Paint paint, CGRect rect) {
        paint.setAntiAlias(false);
        paint.setStrokeWidth(2);
        paint.setPathEffect(null);
        paint.setColor(this.huibaiColord.getColor());
        // layoutButton is the view height, so this 2 px stroke lies on the bottom edge of the
        // view.
        canvas.drawLine(layoutLeft, layoutButton, layoutRight, layoutButton, paint);
        paint.setAntiAlias(true);
    }
    
    protected void drawLineButtomEx(Canvas canvas, Paint paint, CGRect rect) {
        paint.setAntiAlias(false);
        paint.setStrokeWidth(1.5f);
        paint.setPathEffect(null);
        paint.setColor(this.lineColorF.getColor());
        // Black stroke 2 px above the bottom edge, then grey on the edge itself: a height of 500
        // gives y 498 and 500.
        canvas.drawLine(layoutLeft, layoutButton - 2, layoutRight, layoutButton - 2, paint);
        paint.setColor(this.lineColorB.getColor());
        canvas.drawLine(layoutLeft, layoutButton, layoutRight, layoutButton, paint);
        
        paint.setAntiAlias(true);
    }
}
