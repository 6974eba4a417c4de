/*
 * ScrollView subclass that declares the DisableInterceptTouchEvent callback interface and fields
 * for a down point, offsets and a starting scroll position. Its touch dispatch passes straight to
 * ScrollView's own.
 */
package wind.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CTextScrollView extends ScrollView {

    public interface DisableInterceptTouchEvent {
        public float[] requetDownPoint();
        public boolean askReceiveTouch();        
        public void isScrolling();
        public void setInterceptParent(ScrollView parent);
    }
    float offsetX = -1;
    float offsetY;
    float mDownPointX = -1;
    float mDownPointY;
    int firstScrollY;
    DisableInterceptTouchEvent mDisableInterceptTouch;
    
    public CTextScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CTextScrollView(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }
    
}
