package activity;

import android.app.Activity;

import listener.BaseActivityListener;

/**
 * A page that is a real Activity. Nothing in the app makes one; StackController and
 * MainLinearLayout still handle it.
 */
public abstract class BaseActivityEx extends Activity implements BaseActivityListener {

	public abstract void onSizeChanged(int w, int h, int oldw, int oldh);

	public abstract void onLayout(boolean changed, int l, int t, int r, int b);
}
