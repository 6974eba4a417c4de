/*
 * Draws a horizontal tab strip. Each tab is a gradient cell with a centred white label, and a red
 * indicator with an upward notch slides along a gray bottom bar under the chosen tab. addItem
 * splits the view's width into equal tab widths and keeps the leftover as side margins, and
 * onSizeChanged recomputes them. A tap or setIndex starts a Scroller animation toward the target
 * tab. computeScroll moves scrollX each frame and, when the scroll ends, commits selectedIndex and
 * notifies the listener; taps on tabs above index 2 must first pass a login and permission check.
 */
package wind.android.ui;

import activity.BaseActivity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import controller.StackController;

import data.StoreData;

import database.DBBase;

import java.util.Vector;

import listener.DisposeListener;

import ui.screen.UIScreen;

import util.StringUtils;

import wind.android.activity.f9.SpeedF9View;
import wind.android.activity.market.MarketView;
import wind.android.activity.news.NewsViewController;
import wind.android.activity.optionalstock.OptionalStockActivity;
import wind.android.activity.research.ResearchViewController;
import wind.app.WiAndroidAppDelegate;

public class CustomTabView extends View implements DisposeListener {
    private ICustomTabClickListener listener;
    private Point downPoint = new Point();
    private int itemSize;
    private int itemWidth;
    /**
     * The committed tab; it changes only when an animation ends in computeScroll or through
     * setIndexNoAnim, while nowSelection holds the pending target.
     */
    private int selectedIndex = 0;
    /**
     * Half the pixels left over after equal division, e.g. width 1004 with 3 items gives itemWidth
     * 334 and leftover 2, so marginLeft is 1.
     */
    private int marginLeft;
    /**
     * Built lazily on the first draw and used in turn by tab index modulo 5, so a sixth tab reuses
     * the first gradient.
     */
    private Shader mShader_1, mShader_2, mShader_3, mShader_4, mShader_5;
    private Shader shader;
    private final int SCROLL_TIME = 200;// 滑动所需时间
    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int redColor = -589549;// 红色指示器
    private final int grayColor = -4210753;// 灰色底栏
    private Vector<String> optionList;
    private Scroller mScroller;
    /**
     * Height of the gray bottom bar, and also the rise and half-width of the indicator's notch.
     */
    private int arrowW = StringUtils.dipToPx(4.0F);
    /**
     * Left edge in pixels of the indicator, moved by mScroller and read by draw.
     */
    private int scrollX = 0;
    /**
     * Stays -1 until the first draw sets it to half the view height.
     */
    private int textSize = -1;
    public static final int STOCK_TYPE = 1;
    public static final int FUND_TYPE = 2;
    private boolean isMoved;
    private boolean isRefresh = false;
    private int recordID;
    /**
     * -1 means no target has been chosen yet.
     */
    private int nowSelection = -1;
    private LinearLayout mainView;
    public CustomTabView(Context context) {
        super(context);
        mScroller = new Scroller(context);
    }

    public CustomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
    }

    /**
     * Recycles both arrow bitmaps and empties mainView, then nulls them so a second call does
     * nothing.
     */
    @Override
    public void dispose() {
        if (rightArrow != null) {
            rightArrow.recycle();
        }
        if (leftArrow != null) {
            leftArrow.recycle();
        }
        if (mainView != null) {
            mainView.removeAllViews();
        }
        rightArrow = null;
        leftArrow = null;
        mainView = null;
    }

    public int getScrollWidth() {
        return 0;
    }

    public void setScrollWidth(int w) {
    }

    @Override
    public void draw(Canvas canvas) {

        // Shaders are built here because the height is only known after layout, and each gradient
        // spans the area above the bottom bar.
        if (mShader_1 == null) {
            initBG(getHeight() - arrowW);
            textSize = this.getHeight() / 2;
        }
        shader = null;
        // Cell i covers [i*itemWidth, (i+1)*itemWidth), e.g. with itemWidth 200 tab 2 spans
        // 400–600 and uses mShader_3.
        for (int i = 0; i < itemSize; i++) {
            switch (i % 5) {
                case 0:
                    shader = mShader_1;
                    break;
                case 1:
                    shader = mShader_2;
                    break;
                case 2:
                    shader = mShader_3;
                    break;
                case 3:
                    shader = mShader_4;
                    break;
                case 4:
                    shader = mShader_5;
                    break;
            }
            final int left = i * itemWidth;
            mPaint.setShader(shader);
            canvas.drawRect(left, 0, left + itemWidth, getHeight(), mPaint);
            paint.setColor(-0x1);
            paint.setTextSize(textSize);
            // The baseline centres the text in the area above the bar, e.g. height 80, arrowW 8
            // and textSize 40 give (80-8-40)/2+40 = 56.
            canvas.drawText(
                    optionList.get(i),
                    left + (itemWidth - paint.measureText(optionList.get(i))) / 2.0f,
                    (getHeight() - arrowW - paint.getTextSize()) / 2.0f
                            + paint.getTextSize(), paint);
            paint.setColor(Color.BLACK);
            // A black divider at each cell's right edge, stopping at the top of the bar.
            canvas.drawLine(left + itemWidth, 0, left + itemWidth, getHeight() - arrowW, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        // The gray bar spans every cell plus both side margins.
        paint.setColor(grayColor);
        canvas.drawRect(0, getHeight() - arrowW, itemSize * itemWidth + marginLeft * 2,
                getHeight(), paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLACK);
        canvas.drawLine(0, getHeight() - arrowW, getWidth(), getHeight() - arrowW, paint);
        // Outlines the indicator: a rectangle one tab wide over the bar, with a triangular notch
        // at the tab centre. E.g. scrollX 400, itemWidth 200 and arrowW 8 put the notch between
        // 492 and 508, peaking at 500.
        path.reset();
        path.moveTo(scrollX, getHeight() - arrowW);
        path.lineTo(scrollX + itemWidth / 2 - arrowW, getHeight() - arrowW);
        path.lineTo(scrollX + itemWidth / 2, getHeight() - arrowW * 2);
        path.lineTo(scrollX + itemWidth / 2 + arrowW, getHeight() - arrowW);
        path.lineTo(scrollX + itemWidth, getHeight() - arrowW);
        path.lineTo(scrollX + itemWidth, getHeight());
        path.lineTo(scrollX, getHeight());
        path.close();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(redColor);
        canvas.drawPath(path, paint);
        // Only the indicator's top edge, notch included, is stroked in black, so it joins the
        // divider line along the bar.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLACK);
        canvas.drawLine(scrollX, getHeight() - arrowW, scrollX + itemWidth / 2 - arrowW,
                getHeight() - arrowW, paint);
        canvas.drawLine(scrollX + itemWidth / 2 - arrowW, getHeight() - arrowW, scrollX
                + itemWidth / 2, getHeight() - arrowW * 2, paint);
        canvas.drawLine(scrollX + itemWidth / 2, getHeight() - arrowW * 2, scrollX + itemWidth
                / 2 + arrowW, getHeight() - arrowW, paint);
        canvas.drawLine(scrollX + itemWidth / 2 + arrowW, getHeight() - arrowW, scrollX
                + itemWidth, getHeight() - arrowW, paint);
        // The paint is still in stroke style, so the two side margins get black outlines only.
        canvas.drawRect(0, 0, marginLeft, getHeight(), paint);
        canvas.drawRect(getWidth() - marginLeft, 0, getWidth(), getHeight(), paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0x4cffffff);
        canvas.drawLine(0, 0, getWidth(), 0, paint);
    }

    /**
     * Vertical gradients from y 0 to height; CLAMP gives the bar area below them the end colour.
     */
    private void initBG(int height) {
        mShader_1 = new LinearGradient(0, 0, 0, height, -819941, -2463485, Shader.TileMode.CLAMP);
        mShader_2 = new LinearGradient(0, 0, 0, height, -1263049, -2580190, Shader.TileMode.CLAMP);
        mShader_3 = new LinearGradient(0, 0, 0, height, -14571419, -16084406, Shader.TileMode.CLAMP);
        mShader_4 = new LinearGradient(0, 0, 0, height, -15027531, -16737640, Shader.TileMode.CLAMP);
        mShader_5 = new LinearGradient(0, 0, 0, height, -9350947, -10864188, Shader.TileMode.CLAMP);
    }

    /**
     * Also publishes the view width to StoreData and UIScreen statics. The list must not be empty,
     * since the integer division throws ArithmeticException on zero items. A width of 0, before
     * layout, gives itemWidth 0 until onSizeChanged recomputes it.
     */
    public void addItem(Vector<String> optionList) {
        StoreData.screenWidth = UIScreen.screenWidth = getWidth();
        this.optionList = optionList;
        itemSize = optionList.size();
        itemWidth = UIScreen.screenWidth / itemSize;
        if (itemWidth * itemSize < UIScreen.screenWidth) {
            marginLeft = (UIScreen.screenWidth - itemWidth * itemSize) / 2;
        }
    }

    /**
     * Unlike addItem, this resets marginLeft to 0 when the width divides evenly.
     */
    public void changeItemWidth() {
        itemWidth = UIScreen.screenWidth / itemSize;
        if (itemWidth * itemSize < UIScreen.screenWidth) {
            marginLeft = (UIScreen.screenWidth - itemWidth * itemSize) / 2;
        } else {
            marginLeft = 0;
        }
    }

    private Bitmap rightArrow;
    private Bitmap leftArrow;

    /**
     * A zero width is ignored. Otherwise scrollX is realigned so the indicator stays under the
     * same tab, e.g. 3 tabs with selectedIndex 1 move scrollX from 200 to 300 when the width grows
     * from 600 to 900.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (getWidth() != 0) {
            UIScreen.resetMainScreen(WiAndroidAppDelegate.getMainController());
            StoreData.screenWidth = UIScreen.screenWidth = getWidth();
            itemWidth = UIScreen.screenWidth / itemSize;
            scrollX = selectedIndex * itemWidth;
            changeItemWidth();
        }
    }

    // 第一个是index，第二个是是否需要回调
    public void setIndex(int index, boolean isCallBack) {
        // The animation targets index. With a callback, a selection of 3 or more falls back
        // to 0, and -1 (nothing chosen yet) becomes 0. isRefresh makes computeScroll notify even
        // when the target is the current tab.
        nowSelection = index;
        isRefresh = isCallBack;
        if (isCallBack) {
            if (nowSelection >= 3) {
                nowSelection = 0;
            }
        }
        if (nowSelection == -1) {
            nowSelection = 0;
        }

        // Animates from the indicator's current position to the target; selectedIndex changes only
        // when computeScroll sees the scroll end.
        mScroller.startScroll(scrollX, 0, nowSelection * itemWidth - scrollX, 0, SCROLL_TIME);
        this.postInvalidate();
    }

    /**
     * Jumps at once and notifies the listener in the same call, leaving nowSelection untouched and
     * the index unchecked.
     */
    public void setIndexNoAnim(int index) {
        selectedIndex = index;
        scrollX = selectedIndex * itemWidth;
        if (listener != null) {
            listener.onTabClick(index);
        }
        this.postInvalidate();
    }

    /**
     * The framework calls this while drawing; computeScrollOffset stays true while the scroll runs
     * and on its final step.
     */
    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // Arrival is reached when current equals final, which for a zero-distance scroll
            // (tapping the current tab) happens on the first pass. Forcing finished stops later
            // passes from firing the callback again.
            if (mScroller.getFinalX() == mScroller.getCurrX()) {
                mScroller.forceFinished(true);
                if (listener != null) {
                    // A repeat tap on the current tab, with no refresh asked, notifies only if the
                    // top activity is not one of the five listed main screens or the stack holds
                    // more than one entry.
                    if (nowSelection == selectedIndex && !isRefresh) {
                        if (nowSelection == selectedIndex) {
                            final BaseActivity _Activity = StackController.getInstance().getTopView().getBaseActivity();
                            // 在主页面上重复点击当前标签时不回调
                            if (!(_Activity instanceof OptionalStockActivity ||
                                    _Activity instanceof MarketView || _Activity instanceof NewsViewController
                                    || _Activity instanceof SpeedF9View || _Activity instanceof ResearchViewController)
                                    || StackController.getInstance().getStackSize() > 1) {
                                listener.onTabClick(selectedIndex);
                            }
                        }
                    } else {
                        // A new tab, or a forced refresh, commits the target and always notifies.
                        isRefresh = false;
                        selectedIndex = nowSelection;
                        listener.onTabClick(selectedIndex);
                    }
                }
            }
            // scrollX follows the scroller on every step, and invalidate keeps computeScroll
            // running until the scroller is finished.
            scrollX = mScroller.getCurrX();
            this.invalidate();
        }
    }

    public void setTabClickListener(ICustomTabClickListener listener) {
        this.listener = listener;
    }

    /**
     * Always returns true so the view receives the whole gesture, even when disabled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isEnabled()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downPoint.x = (int) event.getX();
                downPoint.y = (int) event.getY();
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (!isMoved) {
                    // The tab comes from the down position, not the up position, e.g. itemWidth
                    // 200 and down at x 450 give tab 2. It is clamped to [0, itemSize-1].
                    nowSelection = downPoint.x / itemWidth;
                    if (nowSelection < 0) {
                        nowSelection = 0;
                    }
                    if (nowSelection >= itemSize) {
                        nowSelection = itemSize - 1;
                    }
                    touchCustomTab();
                }
                isMoved = false;
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                isMoved = false;
            }
        }

        return true;
    }

    /**
     * Tabs 0 to 2 need no check; on a failed check no animation starts, and isLoginAndAuthor has
     * already told the listener why.
     */
    public void touchCustomTab() {

        boolean isSuccessAuthorized;
        if (nowSelection <= 2) {
            isSuccessAuthorized = true;
        } else {
            isSuccessAuthorized = isLoginAndAuthor(nowSelection);
        }

        if (isSuccessAuthorized) {
            mScroller.startScroll(scrollX, 0, nowSelection * itemWidth - scrollX, 0, SCROLL_TIME);
            this.postInvalidate();
        }
    }

    private boolean isLoginAndAuthor(int index) {
        // Login status is read as the stored "_loginName" value; an empty or null name counts as
        // logged out.
        String _Name = DBBase.getInstance().getKeyValue("_loginName");
        boolean isAlreadyAuthorized = false;
        if (TextUtils.isEmpty(_Name)) {
            System.out.println("未登录");
            if (listener != null)
                listener.onTabUnLogin(index);
        } else {
            // Index 3 needs F_MobileF9 and index 4 needs F_MobileReport; any other index, or a
            // missing permission, reports onTabNoAuthorized.
            if (index == 3 && isAuthorized("F_MobileF9")) {
                System.out.println("已登录 3");
                isAlreadyAuthorized = true;
            } else if (index == 4
                    && isAuthorized("F_MobileReport")) {
                System.out.println("已登录 4");
                isAlreadyAuthorized = true;
            } else {
                if (listener != null)
                    listener.onTabNoAuthorized(index);
            }
        }
        return isAlreadyAuthorized;
    }

    private boolean isAuthorized(String auth) {
        return WiAndroidAppDelegate.getMainController().isAuthorized(auth);
    }

    public void setNowSelection(int nowSelection) {
        this.nowSelection = nowSelection;
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    /**
     * Label of the committed tab; optionList is null until addItem runs.
     */
    public String getSelectedItem() {
        return optionList.get(selectedIndex);
    }

    public int getRecordID() {
        return recordID;
    }

    public void setRecordID(int recordID) {
        this.recordID = recordID;
    }

    /**
     * onTabClick fires when a selection is committed, and the other two fire when a tap is refused
     * at login or permission.
     */
    public interface ICustomTabClickListener {
        public void onTabClick(int index);

        public void onTabUnLogin(int index);

        public void onTabNoAuthorized(int index);
    }
}
