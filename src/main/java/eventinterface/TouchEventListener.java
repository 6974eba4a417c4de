/*
 * Callback that receives a view together with its touch event.
 */
package eventinterface;

import android.view.MotionEvent;
import android.view.View;

public interface TouchEventListener {
	void touchEvent(View v, MotionEvent event);
}
