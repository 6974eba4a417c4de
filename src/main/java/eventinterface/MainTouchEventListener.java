/*
 * Callback that receives a view's touch events from a main touch handler.
 */
package eventinterface;

import android.view.MotionEvent;
import android.view.View;

public interface MainTouchEventListener {
	void mainTouchEvent(View v, MotionEvent event);
}
