/*
 * Button that swaps between two background resources: the down one while pressed, and the up one
 * after release or cancel. setSelect chooses one directly.
 */
package wind.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

public class CustomButton extends Button {
    /**
     * -1 until setResource supplies real ids.
     */
    private int downResourceId = -1;
    private int upResourceId = -1;
    
    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setResource(int upId, int downId) {
        this.downResourceId = downId;
        this.upResourceId = upId;
        setBackgroundResource(upId);
    }

    public void setSelect(boolean isSelected) {
        if (isSelected) {
            setBackgroundResource(downResourceId);
        } else {
            setBackgroundResource(upResourceId);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The superclass runs first so click handling still happens; returning true then keeps the
        // rest of each gesture coming to this button.
        super.onTouchEvent(event);
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            setBackgroundResource(downResourceId);
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            setBackgroundResource(upResourceId);
            break;
        default:
            break;
        }
        return true;
    }
}
