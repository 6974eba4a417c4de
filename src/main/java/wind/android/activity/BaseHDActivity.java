package wind.android.activity;

import activity.BaseActivity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import spen.SpenDelegate;

/**
 * A page that may take pen gestures; by default it takes none.
 */
public class BaseHDActivity extends BaseActivity implements SpenDelegate.ISpenListener {

	public BaseHDActivity(Context context) {
		super(context);
	}

	public boolean isGestureSurport() {
		return false;
	}

	public View getGestureView() {
		return null;
	}

	public void onGestureRecognized(String trace) {
	}

	public void onHoverButtonDown(View view, MotionEvent e) {
	}

	public void onHoverButtonUp(View view, MotionEvent e) {
	}

	public boolean onHover(View view, MotionEvent e) {
		return false;
	}
}
