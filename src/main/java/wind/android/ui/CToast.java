/*
 * Lazily created singleton that reuses one Toast. show runs on the UI thread of the given
 * Activity. The first call creates the toast from the application context; later calls change its
 * text and duration, so a new message replaces the one on screen. The gravity stored by setGravity
 * is applied on each show, and it starts centered.
 */
package wind.android.ui;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class CToast {
    private static CToast instance;

    private Toast mToast;
    private int mGravity;
    private int mX;
    private int mY;
    /**
     * The constructor calls setGravity, so this is true from the start.
     */
    private boolean mSetGravity = false;

    private CToast() {
        setGravity(Gravity.CENTER, 0, 0);
    }

    public static CToast getInstance() {
        if(instance == null) {
            instance = new CToast();
        }
        return instance;
    }

    public void show(final Context context, final String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    /**
     * The context must be an Activity, because of the cast to runOnUiThread.
     */
    public void show(final Context context, final String msg, final int duration) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mToast != null) {
                    mToast.setText(msg);
                    mToast.setDuration(duration);
                } else {
                    // Built with the application context, so the reused toast does not hold on to
                    // the first Activity.
                    mToast = Toast.makeText(context.getApplicationContext(), msg, duration);
                }
                if(mSetGravity) {
                    mToast.setGravity(mGravity, mX, mY);
                }
                mToast.show();
            }
        });
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        mSetGravity = true;
        mGravity = gravity;
        mX = xOffset;
        mY = yOffset;
    }

    public void cancel() {
        if(mToast != null) {
            mToast.cancel();
        }
    }

}
