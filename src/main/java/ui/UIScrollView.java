/*
 * A ScrollView that never intercepts touches, so every gesture reaches its children first.
 */
package ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 不拦截子View触摸事件的ScrollView
 *
 */
public class UIScrollView extends ScrollView {

    public UIScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public UIScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UIScrollView(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // It scrolls only from events that its children leave unhandled.
        return false;
    }
}
