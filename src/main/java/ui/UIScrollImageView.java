/*
 * Shows a series of full-screen images as pages swiped from right to left, with an animated slide
 * to the next page and indicator dots. A left drag moves currentX, which draws the current page
 * and the next one beside it. On release, the Scroller animates to one screen width, and
 * computeScroll then moves currentID on and resets currentX. The last page draws a start button,
 * and it can add an agreement checkbox with two text runs. onDraw stores their hit rectangles, and
 * onTouch reads them to set the tag and notify the TouchEventListener. addImages has to run before
 * the first draw because size, the page list and the button bitmaps all come from it.
 */
package ui;

import activity.MainUIActivity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import eventinterface.TouchEventListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ui.screen.UIScreen;

import util.StringUtils;

import wind.adf.R;

public class UIScrollImageView extends View implements View.OnTouchListener {
    private List<Bitmap> bitmapList = new ArrayList<>();
    private Scroller mScroller; /* scroller 实现滑行 */
    /**
     * Index into bitmapList of the page being shown, from 0 up to size - 1.
     */
    private int currentID = 0;
    private VelocityTracker mVelocityTracker;
    private float mLastMotionX, mLastMotionY;
    private int deltaX;
    /**
     * Horizontal offset of the current page, 0 or negative while it is dragged or animating left.
     */
    int currentX = 0;
    private Bitmap button;
    private Bitmap button_focus;
    private Bitmap button_focus_disable;
    private BitmapUtil bitmapUtil;

    private Paint paint;
    private int textHeight;

    private Bitmap checkBox;
    private Bitmap checkBox_focus;
    private int checkBoxX, checkBoxY;
    /**
     * Agreement checkbox state; while it is false with the checkbox shown, the start button draws
     * disabled and its release does not notify.
     */
    private boolean isCheckSelected = true;
    /**
     * True from a press on the privacy text until the gesture ends; it selects the tag 6
     * notification on release.
     */
    private boolean isCheckSelected2 = false;
    /**
     * Text size for the checkbox line, computed lazily on the first draw that shows the checkbox.
     */
    int textH = -1;
    /**
     * Top of the start button, fixed on the first draw from the view height and the button height
     * at that moment.
     */
    private int bottomH = -1;
    private Rect buttonRect, checkRect,checkRect2;
    /**
     * Horizontal spacing between the centres of the page indicator dots.
     */
    private final int speW = StringUtils.dipToPx(18.0f);
    private boolean checkF = false;
    private int selectRadom = 0, releaseRadom = 0, selectRadom2 = 0, releaseRadom2 = 0;
    private static final String TEXT_START = "开始体验";

    private boolean isFocus;
    private boolean isFocus2;
    private TouchEventListener touchEventListener;
    private float preX;

    public static final String checkText = "我已阅读并同意";
    public static final  String checkText2 = "《Wind资讯个人隐私条款》";

    public boolean isShowCheckBox;
    public boolean isShowCheckBox2;

    /**
     * Number of pages, set by addImages and lowered to the count actually loaded when loading
     * fails.
     */
    private int size;

    public UIScrollImageView(Context context) {
        super(context);
        buttonRect = new Rect();
        checkRect = new Rect();
        checkRect2 = new Rect();
        button = StringUtils.readBitmap(MainUIActivity.getMainController(), //
                R.drawable.help_button);
        button_focus = StringUtils.readBitmap(MainUIActivity.getMainController(),
                R.drawable.help_button_focus);
        button_focus_disable = StringUtils.readBitmap(MainUIActivity.getMainController(),
                R.drawable.navigation_button_unfocus);
        paint = new Paint();
        textHeight = StringUtils.spTopx(18);
        checkBox = StringUtils.readBitmap(MainUIActivity.getMainController(),
                R.drawable.remember);
        checkBox_focus = StringUtils.readBitmap(MainUIActivity.getMainController(),
                R.drawable.remember_click);
        init();
    }

    public UIScrollImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        buttonRect = new Rect();
        checkRect = new Rect();
        checkRect2 = new Rect();
        button = StringUtils.readBitmap(MainUIActivity.getMainController(), //
                R.drawable.help_button);
        button_focus = StringUtils.readBitmap(MainUIActivity.getMainController(),
                R.drawable.help_button_focus);
        button_focus_disable = StringUtils.readBitmap(MainUIActivity.getMainController(),
                R.drawable.navigation_button_unfocus);
        paint = new Paint();
        textHeight = StringUtils.spTopx(18);
        checkBox = StringUtils.readBitmap(MainUIActivity.getMainController(),
                R.drawable.remember);
        checkBox_focus = StringUtils.readBitmap(MainUIActivity.getMainController(),
                R.drawable.remember_click);
        init();
    }

    public void setTouchListener(TouchEventListener touchEventListener) {
        this.touchEventListener = touchEventListener;
    }

    /**
     * The first bounds-only decode fills outWidth and outHeight without keeping pixels; the
     * options are then turned back to a full decode at sample size 1 with RGB_565.
     */
    private static BitmapFactory.Options setBitmapOption(String file, int width, int height) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, opt);

        int outWidth = opt.outWidth;
        int outHeight = opt.outHeight;
        opt.inDither = false;
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inSampleSize = 1;

        opt.inJustDecodeBounds = false;
        return opt;
    }

    /**
     * Recycles every page bitmap and drops the list, so it must come after the view stops drawing
     * and stops taking images.
     */
    public void baseDispose() {
        for (int i = 0; i < bitmapList.size(); i++) {
            bitmapList.get(i).recycle();
        }
        bitmapList.clear();
        bitmapList = null;
    }

    /**
     * Each resource is stretched to the exact screen size on both axes, so aspect ratio is not
     * kept; a 540x960 image on a 720x1280 screen scales by 1.333 on each axis.
     */
    public void addImages(int[] bs) {
        size = bs.length;
        try {
            for (int i = 0; i < bs.length; i++) {
                Bitmap bitmap = StringUtils.readBitmap(getContext(), bs[i]);

                Matrix matrix = new Matrix();
                float x, y;

                // 重设bitmap大小
                x = (float) UIScreen.screenWidth / bitmap.getWidth();
                y = (float) UIScreen.screenHeight / bitmap.getHeight();

                matrix.postScale(x, y);
                Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, //
                        bitmap.getWidth(), //
                        bitmap.getHeight(), matrix, true);
                bitmapList.add(bitmap2);
            }

            // A two-page set swaps the start button bitmaps for the nav variants, requested at
            // full screen width and one ninth of the screen height.
            if (bs.length == 2) {
                button = StringUtils.readBitmap(getContext(), R.drawable.nav_button,
                        UIScreen.screenWidth, UIScreen.screenHeight / 9);

                button_focus = StringUtils.readBitmap(getContext(), R.drawable.nav_button_focus,
                        UIScreen.screenWidth, UIScreen.screenHeight / 9);

                button_focus_disable = StringUtils.readBitmap(getContext(),
                        R.drawable.navigation_button_unfocus, UIScreen.screenWidth,
                        UIScreen.screenHeight / 9);
            } else {
                Matrix matrix2 = new Matrix();
                // Other counts rescale the help button images by density / 1.5, so 1.0 at density
                // 1.5 and 2.0 at density 3; the disabled bitmap keeps its constructor version.
                matrix2.postScale(UIScreen.density / 1.5f, UIScreen.density / 1.5f);

                Bitmap botton = StringUtils.readBitmap(MainUIActivity.getMainController(), //
                        R.drawable.help_button);
                Bitmap button_f = StringUtils.readBitmap(MainUIActivity.getMainController(),
                        R.drawable.help_button_focus);
                button = Bitmap.createBitmap(botton, 0, 0, //
                        botton.getWidth(), //
                        botton.getHeight(), matrix2, true);
                button_focus = Bitmap.createBitmap(button_f, 0, 0, //
                        button_f.getWidth(), //
                        button_f.getHeight(), matrix2, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If any image fails, size drops to the pages already added, so drawing and paging
            // never go past the list.
            size = bitmapList.size();
        }
    }

    private void init() {
        bitmapUtil = new BitmapUtil();
        mScroller = new Scroller(getContext());
        setOnTouchListener(this);
        paint.setAntiAlias(true);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            currentX = mScroller.getCurrX();

            // Once the slide reaches exactly one screen width to the left and a later page exists,
            // the next page becomes current at offset 0 and the scroller is stopped.
            if (Math.abs(currentX) == UIScreen.screenWidth && currentID < size - 1) {
                currentID = currentID + 1;
                mScroller.forceFinished(true);
                currentX = 0;
            }
            invalidate(); // Keep on drawing until the animation has finished.
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (textH == -1 && isShowCheckBox) {
            textH = StringUtils.dipToPx(12);
            // Width left for the checkbox line after 60dp of margin, twice the checkbox width and
            // a 10px gap.
            int w = UIScreen.screenWidth - StringUtils.dipToPx(60) - checkBox.getWidth() * 2 - 10;
            // 逐步增大字号，直到文字超出可用宽度
            for (int i = 0; i < 10; i++) {
                paint.setTextSize(textH);
                if (paint.measureText(checkText + checkText2) > w) {
                    // The loop ends on the first size whose text is wider than w, or after ten 1dp
                    // steps at 22dp.
                    break;
                }
                textH += StringUtils.dipToPx(1);
            }
        }

        if (bottomH == -1) {
            // For a 1280px view and a 120px button this gives 1280 - 120 - 106 = 1054, leaving one
            // twelfth of the height below the button.
            bottomH = getHeight() - button.getHeight() - (getHeight() / 12);
        }

        if (currentID == size - 1) {
            canvas.drawBitmap(bitmapList.get(currentID), 0, 0, null);

            if (isShowCheckBox && !isCheckSelected) {
                canvas.drawBitmap(button_focus_disable, //
                        (UIScreen.screenWidth - button.getWidth()) / 2, bottomH, null);
            } else {
                canvas.drawBitmap((isFocus) ? button_focus : button //
                        , (UIScreen.screenWidth - button.getWidth()) / 2, bottomH, null);
            }

            // The button bounds are recorded for onTouch hit tests, and only the last page updates
            // them.
            buttonRect.left = (UIScreen.screenWidth - button.getWidth()) / 2;
            buttonRect.right = buttonRect.left + button.getWidth();
            buttonRect.top = bottomH;
            buttonRect.bottom = bottomH + button.getHeight();

            paint.setStyle(Paint.Style.STROKE);
            paint.setTextSize(textHeight);
            paint.setColor(Color.WHITE);
            int left = (int) paint.measureText(TEXT_START);

            // The baseline adds 0.9 of the text size as an ascent estimate plus half the spare
            // button height, then lifts it 2dp so the label sits centred on the button.
            canvas.drawText(TEXT_START, (UIScreen.screenWidth - left) / 2,
                    bottomH + textHeight * 9 / 10 + (button_focus.getHeight() - textHeight) / 2
                            - StringUtils.dipToPx(2), paint);

            if (isShowCheckBox) {
                // 绘制复选框
                paint.setTextSize(textH);

                checkBoxX = StringUtils.dipToPx(28);
                checkBoxY = bottomH - StringUtils.dipToPx(40);
                canvas.drawBitmap(isCheckSelected ? checkBox_focus : checkBox, //
                        checkBoxX, checkBoxY, null);
                paint.setColor(Color.WHITE);
                canvas.drawText(checkText, checkBoxX + checkBox.getWidth() + 10,
                        checkBoxY + textH * 9 / 10 + (checkBox.getHeight() - textH) / 2, paint);

                paint.setColor(0xFF0080FF);
                // The second text run starts right after the measured width of the first, drawn in
                // blue with the size already set for the line.
                canvas.drawText(checkText2, checkBoxX + checkBox.getWidth() + 10 + paint.measureText(checkText),
                        checkBoxY + textH * 9 / 10 + (checkBox.getHeight() - textH) / 2, paint);

                checkRect.left = checkBoxX;
                checkRect.right = checkBoxX + checkBox.getWidth();
                checkRect.top = checkBoxY;
                checkRect.bottom = checkBoxY + checkBox.getHeight();

                // The privacy text hit area runs from 20px right of the checkbox to the view's
                // right edge, at checkbox height.
                checkRect2.left = checkRect.right + 20;
                checkRect2.right = getWidth();
                checkRect2.top = checkBoxY;
                checkRect2.bottom = checkBoxY + checkBox.getHeight();
            }

            if (isShowCheckBox2) {

            }
        } else {
            canvas.drawBitmap(bitmapList.get(currentID), currentX, 0, null);

            // A negative offset means a left drag, so the next page is drawn one screen width to
            // the right of the current one.
            if (currentX < 0) {
                canvas.drawBitmap(bitmapList.get(currentID + 1), //
                        currentX + UIScreen.screenWidth, 0, null);
            }
            // While the page before the last slides, the start button and checkbox are drawn
            // offset by currentX + screenWidth so they move in with the last page.
            if ((currentID + 1) == size - 1 || currentID == size - 1) {
                // 最后一页
                // 绘制 开始按钮
                canvas.drawBitmap(isFocus ? button_focus : button //
                        , (UIScreen.screenWidth - button.getWidth()) / 2 + //
                                currentX + UIScreen.screenWidth, bottomH, null);

                paint.setStyle(Paint.Style.STROKE);
                paint.setTextSize(textHeight);
                paint.setColor(Color.WHITE);
                int left = (int) paint.measureText(TEXT_START);

                canvas.drawText(TEXT_START, currentX + //
                        (UIScreen.screenWidth - left) / 2 + UIScreen.screenWidth, //
                        bottomH + textHeight * 9 / 10 + (button_focus.getHeight() - textHeight) / 2
                                - StringUtils.dipToPx(2), paint);

                if (isShowCheckBox) {
                    // 绘制复选框
                    paint.setTextSize(textH);

                    checkBoxX = StringUtils.dipToPx(28);
                    checkBoxY = bottomH - StringUtils.dipToPx(40);
                    canvas.drawBitmap(isCheckSelected ? checkBox_focus : checkBox, //
                            currentX + checkBoxX + UIScreen.screenWidth, checkBoxY, null);
                    canvas.drawText(checkText, currentX + checkBoxX //
                                    + UIScreen.screenWidth //
                                    + checkBox.getWidth() + 10,
                            checkBoxY + textH * 9 / 10 + (checkBox.getHeight() - textH) / 2, paint);
                }

                if (isShowCheckBox2) {

                }
            }

            // With a 720px screen, three pages and speW of 54, startX is (720 - 162 + 54) / 2 =
            // 306, and dot centres fall at 297, 351 and 405 after the 3dp shift.
            int startX = (UIScreen.screenWidth - (size * speW) + speW) / 2;
            int startY = UIScreen.screenHeight - StringUtils.dipToPx(36);
            int offX = startX - StringUtils.dipToPx(3);
            paint.setStyle(Paint.Style.FILL);

            for (int i = 0; i < size; i++) {
                paint.setColor(Color.GRAY);
                if (currentID == i) {
                    paint.setColor(Color.WHITE);
                }
                canvas.drawCircle(offX, startY, StringUtils.dipToPx(3), paint);
                offX += speW;
            }

        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touches are handled only when no slide is running; during a slide they are consumed
        // without effect.
        if (mScroller.isFinished()) {
            if (mVelocityTracker == null) {
                mVelocityTracker = VelocityTracker.obtain();
            }
            mVelocityTracker.addMovement(event);
            final int action = event.getAction();
            float x = event.getX();
            float y = event.getY();
            switch (action) {
                case MotionEvent.ACTION_DOWN:

                    /* abortAnimation, 因为当下一个屏幕还没有停稳的时候, 就很容易出现bug */
                    if (!mScroller.isFinished()) {
                        mScroller.abortAnimation();
                    }
                    checkF = false;
                   isCheckSelected2 = false;
                    mLastMotionX = event.getX();
                    mLastMotionY = event.getY();
                    preX = event.getX();
                    // On the last page the start button is tested first, then the privacy text,
                    // then the checkbox, so only one of them reacts to a press.
                    if (currentID + 1 == size && buttonRect.contains((int) x, (int) y)) {
                        isFocus = true;
                        postInvalidate();
                    } else if (currentID + 1 == size && checkRect2.contains((int) x, (int) y)) {
                        isCheckSelected2 = true;
                        postInvalidate();
                    } else if (currentID + 1 == size && checkRect.contains((int) x, (int) y)) {
                        // Each press on the checkbox flips the agreement state.
                        isCheckSelected = !isCheckSelected;
                        postInvalidate();
                    }

                    break;
                case MotionEvent.ACTION_MOVE:
                    deltaX = (int) (x - mLastMotionX);
                    // A drag is applied only while it keeps the offset at or below zero, so a page
                    // cannot be dragged right; mLastMotionX moves only when it is applied.
                    if (currentX + deltaX <= 0) {
                        currentX += deltaX;
                        mLastMotionX = x;
                        postInvalidate();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // Cancel clears the press flags and then falls through to the release
                    // handling.
                    isFocus = false;
                    isCheckSelected2 = false;
                case MotionEvent.ACTION_UP:
                    if (currentX + deltaX <= 0 || currentID == size - 1) {
                        if (currentID != size - 1) {
                            // The slide runs for 400 ms to -screenWidth; from currentX = -200 on a
                            // 720px screen it moves by -520.
                            mScroller.startScroll(currentX, 0, -(UIScreen.screenWidth + currentX), 0, 400);
                        }

                        // The start button without a checkbox clears the tag and passes a null
                        // view to the listener.
                        if (currentID + 1 == size && isFocus && !isShowCheckBox) {
                            isFocus = false;
                            setTag(null);
                            if (touchEventListener != null)
                                touchEventListener.touchEvent(null, event);
                        } else if (currentID + 1 == size && !isFocus && isCheckSelected2) {
                            if (touchEventListener != null) {
                                if (isCheckSelected2)
                                    setTag(6);
                                touchEventListener.touchEvent(this, event);
                            }
                        } else if (currentID + 1 == size && isFocus && isShowCheckBox) {
                            if (touchEventListener != null) {
                                // With the checkbox shown but unchecked, the button press is
                                // dropped and only its highlight is cleared.
                                if (!isCheckSelected) {
                                  isFocus = false;
                                    postInvalidate();
                                    return true;
                                }
                                // Tag 1 marks an accepted start button press with the checkbox
                                // checked.
                                setTag(1);
                                touchEventListener.touchEvent(this, event);
                            }
                        }

                        checkF = false;
                        postInvalidate();
                    }
                    break;

            }
        }
        return true;
    }

    /**
     * Decodes image files at a reduced sample size picked from the screen region, after a
     * bounds-only decode has supplied the image dimensions.
     */
    class BitmapUtil {

        /**
         * Indicate that there is no limit of the side length.
         */
        public static final int UNCONSTRAINED = -1;

        /**
         * Construct the Options object
         *
         * @param path
         * @return
         */
        public BitmapFactory.Options getOptions(String path) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating the pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            return options;
        }

        /**
         * According to the photo file path to get the correct image
         *
         * @param path
         * @param options
         * @return
         * @throws FileNotFoundException
         */
        public Bitmap getBitmapByPath(String path, BitmapFactory.Options options, int scrW, int scrH)
                throws FileNotFoundException {
            File file = new File(path);
            // A missing file fails before any stream is opened.
            if (!file.exists()) {
                throw new FileNotFoundException();
            }
            FileInputStream in = new FileInputStream(file);
            if (options != null) {
                Rect r = getScreenRegion(scrW, scrH);
                int w = r.width();
                int h = r.height();
                // The larger screen side serves as the minimum side length and the screen area as
                // the pixel cap; with null options the file decodes at full size.
                int imageSize = w > h ? w : h;
                int inSimpleSize = computeSampleSize(options, imageSize, w * h);
                options.inSampleSize = inSimpleSize;
                options.inJustDecodeBounds = false;
            }
            Bitmap b = BitmapFactory.decodeStream(in, null, options);
            try {
                // The stream is closed after decoding, and a close failure is only logged, so the
                // decoded bitmap is still returned.
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return b;
        }

        /**
         * Compute the sample size as a function of minSideLength and maxNumOfPixels. Both can be
         * passed in as UNCONSTRAINED. Sizes up to 8 are rounded up to a power of 2, larger ones to a
         * multiple of 8.
         *
         * @param options       An options object that you use to decode the bitmap. Must not be null.
         * @param minSideLength The minimum side length of the bitmap.
         * @param maxNumOfPixels    max pix
         */
        public int computeSampleSize(BitmapFactory.Options options, //
                                     int minSideLength, int maxNumOfPixels) {
            int initialSize = computeInitialSampleSize(options, minSideLength, //
                    maxNumOfPixels);

            int roundedSize;
            // Initial sizes up to 8 round up to a power of two, so 3 gives 4 and 8 stays 8; larger
            // ones round up to a multiple of 8, so 10 gives 16.
            if (initialSize <= 8) {
                roundedSize = 1;
                while (roundedSize < initialSize) {
                    roundedSize <<= 1;
                }
            } else {
                roundedSize = (initialSize + 7) / 8 * 8;
            }
            return roundedSize;
        }

        /**
         * 计算大概的的图片加载比例
         *
         * @param options
         * @param minSideLength
         * @param maxNumOfPixels
         * @return
         */
        private int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength,
                                             int maxNumOfPixels) {
            double w = options.outWidth;
            double h = options.outHeight;
            // The lower bound is the smallest factor that brings the pixel count under the cap; a
            // 4000x3000 image with a 1080x1920 cap gives ceil(sqrt(12000000 / 2073600)) = 3.
            int lowerBound = (maxNumOfPixels == UNCONSTRAINED) ? 1 : //
                    (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));

            // The upper bound keeps both sides at least minSideLength long; for that image and
            // 1920 it is min(2, 1) = 1.
            int upperBound = (minSideLength == UNCONSTRAINED) ? 128 : //
                    (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));

            // When the bounds conflict, the pixel cap wins, so the example returns 3, which
            // computeSampleSize rounds to 4.
            if (upperBound < lowerBound) {
                return lowerBound;
            }

            // With both limits unconstrained no scaling happens; otherwise the side-length bound
            // takes priority when it is given.
            if ((maxNumOfPixels == UNCONSTRAINED) && (minSideLength == UNCONSTRAINED)) {
                return 1;
            } else if (minSideLength == UNCONSTRAINED) {
                return lowerBound;
            } else {
                return upperBound;
            }
        }

        /**
         * @param scrw  scrw 屏幕的宽
         * @param scrh  scrh 屏幕的高
         */
        private Rect getScreenRegion(int scrw, int scrh) {
            return new Rect(0, 0, scrw, scrh);
        }
    }
}
