/*
 * FrameLayout that turns horizontal drags into rotations of its children, with one child shown at
 * a time. During a move the current child and a neighbour are held at fixed angles 90 degrees
 * apart. On release they animate over one second to their end angles, and currentIndex moves to
 * that neighbour, wrapping at both ends. Drag start, accumulated angle and direction live in
 * static fields, so every instance shares them.
 */
package ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import ui.animation.UIRotateAnimation;

/**
 * 随手指左右滑动,以旋转动画切换子视图的布局
 *
 */
public class UIRorateLayout extends FrameLayout {
    private boolean isNeedLoop = true;
    /**
     * Fixed drag span in pixels that maps to 90 degrees; it is not read from the view's size.
     */
    private int screenWidth = 480;
    private int currentIndex = 0;
    /**
     * Start point of the current drag; 0,0 means no drag has started, and release resets it.
     */
    private static float formX = 0;

    private static float formY = 0;

    /**
     * Angle built up during the current drag, in whole degrees.
     */
    private static int formDegree = 0;

    /**
     * Direction of the last move; left shows the next child, right the previous one.
     */
    private static boolean isLeft = false;

    public UIRorateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Any value for android:tag turns isNeedLoop off.
        String canLoop = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "tag");
        if (canLoop != null) {
            isNeedLoop = false;
        }
    }

    public UIRorateLayout(Context context) {
        super(context);
        isNeedLoop = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is consumed and handled with rotation type 3.
        displayAnime(3, event);
        return true;
    }

    public boolean displayAnime(final int animeType, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                float x = event.getX();
                float y = event.getY();
                // Down is not handled, so the first move records the start point.
                if (formX == 0 && formY == 0) {
                    formX = x;
                    formY = y;
                }

                int degree = formDegree;
                UIRotateAnimation anime1 = null;
                UIRotateAnimation anime2 = null;

                // Example: a 240 px drag gives 45 degrees. The step truncates toward zero, so the
                // start point only advances once the drag adds up to a whole degree.
                int step = (int) ((x - formX) / screenWidth * 90);
                degree += step;
                if (step != 0) {
                    formX = x;
                    formY = y;
                }

                formDegree = degree;

                /*往左滑 角度为-90 到0 。其中 0-（-90）绝对值90这个差值代表在总长度480的区间内 方向往左边一直滑动到底*/
                if (degree < 0) {
                    isLeft = true;
                    // From and to angles are equal, so these hold a fixed pose pivoted at
                    // (screenWidth/2, 0). Example: degree -30 puts the current child at -30 and
                    // the next one at 60.
                    anime1 = new UIRotateAnimation(degree, degree, screenWidth / 2, 0);
                    anime2 = new UIRotateAnimation(degree + 90, degree + 90, screenWidth / 2, 0);
                    anime1.setType(animeType);
                    anime2.setType(animeType);
                } else {/*往右边一直滑 角度为90到0*/
                    isLeft = false;
                    anime1 = new UIRotateAnimation(degree, degree, screenWidth / 2, 0);
                    // Example: degree 30 puts the current child at 30 and the previous one at -60.
                    anime2 = new UIRotateAnimation(degree - 90, degree - 90, screenWidth / 2, 0);
                    anime1.setType(animeType);
                    anime2.setType(animeType);
                }

                // The very long duration keeps the pose on screen until the next move or the
                // release replaces the animation.
                anime1.setDuration(10000000);
                anime2.setDuration(10000000);

                getChildAt(currentIndex).startAnimation(anime1);
                View anotherView = this.getViewByIndex(isLeft ? -1 : 1);
                anotherView.setVisibility(View.VISIBLE);

                anotherView.startAnimation(anime2);

                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                UIRotateAnimation anime3 = null;
                UIRotateAnimation anime4 = null;

                // Every release switches to the neighbour, whatever the drag distance; a release
                // with no move since the last one reuses the old direction, since only moves set
                // isLeft.
                if (isLeft) {
                    // The current child finishes at -90 and the neighbour at 0.
                    anime3 = new UIRotateAnimation(formDegree, -90, screenWidth / 2, 0);
                    anime4 = new UIRotateAnimation(formDegree + 90, 0, screenWidth / 2, 0);
                    anime3.setType(animeType);
                    anime4.setType(animeType);

                } else {
                    anime3 = new UIRotateAnimation(formDegree, 90, screenWidth / 2, 0);
                    anime4 = new UIRotateAnimation(formDegree - 90, 0, screenWidth / 2, 0);
                    anime3.setType(animeType);
                    anime4.setType(animeType);
                }

                anime3.setDuration(1000);
                anime4.setDuration(1000);

                getChildAt(currentIndex).startAnimation(anime3);
                this.getViewByIndex(isLeft ? -1 : 1).startAnimation(anime4);

                // 与 getViewByIndex 一致,索引循环
                if (isLeft) {
                    currentIndex++;
                    if (currentIndex > this.getChildCount() - 1) {
                        currentIndex = 0;
                    }
                } else {
                    currentIndex--;
                    if (currentIndex < 0) {
                        currentIndex = this.getChildCount() - 1;
                    }
                }
                // Clear the shared drag state so the next move starts a new drag.
                formX = 0;
                formY = 0;
                formDegree = 0;
                break;
            }
        }

        return true;
    }

    /**
     * A negative i gives the child after currentIndex, otherwise the one before, wrapping at both
     * ends. Example: with 3 children and currentIndex 2, i=-1 gives child 0 and i=1 gives child 1.
     */
    private View getViewByIndex(int i) {
        if (i < 0) {
            if (currentIndex + 1 > this.getChildCount() - 1) {
                return getChildAt(0);
            } else {
                return getChildAt(currentIndex + 1);
            }
        } else {
            if (currentIndex - 1 < 0) {
                return getChildAt(this.getChildCount() - 1);
            } else {
                return getChildAt(currentIndex - 1);
            }
        }
    }

}
