package wind.android.activity;

import activity.BaseActivity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * A page that may take pen gestures; by default it takes none.
 */
public class BaseHDActivity extends BaseActivity {

	public BaseHDActivity(Context context) {
		super(context);
	}

	public View getGestureView() {
		return null;
	}

	public void onGestureRecognized(String trace) {
	}

	public boolean onHover(View view, MotionEvent e) {
		return false;
	}
}
