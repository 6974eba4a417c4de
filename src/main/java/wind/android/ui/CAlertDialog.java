/*
 * Lazily created singleton that keeps one AlertDialog.Builder and the last dialog built from it.
 * create must run first, because it stores the context and a new builder with title, message and
 * buttons. The setters then change that builder. show builds a new dialog from the builder as it
 * stands, so listeners set after show reach only the next show.
 */
package wind.android.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import wind.adf.R;

public class CAlertDialog {

    private static CAlertDialog instance;

    private CAlertDialog() {
    }

    public static CAlertDialog getInstance() {
        if (instance == null) {
            instance = new CAlertDialog();
        }
        return instance;
    }

    private AlertDialog dialog;

    private AlertDialog.Builder builder;

    /**
     * Must be an Activity, since show casts it to run on the UI thread.
     */
    private Context context;

    private String leftButton;
    private String rightButton;

    public void create(Context context, String title, String message) {
        create(context, title, message, null, null);
    }

    public void create(Context context, String title, String message, String leftButton) {
        create(context, title, message, leftButton, null);
    }

    public void create(Context context, String title, String message, String leftButton, String rightButton) {
        this.context = context;
        builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        if (title != null) {
            builder.setTitle(title);
        }
        if (message != null) {
            builder.setMessage(message);
        }
        // A null label falls back to the confirm string, so a positive button is always present.
        if (leftButton == null) {
            leftButton = context.getString(R.string.confirm);
        }
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        // With no listener, clicking a button only dismisses the dialog.
        builder.setPositiveButton(leftButton, null);
        if (rightButton != null) {
            builder.setNegativeButton(rightButton, null);
        }
    }

    public void setCancelable(boolean isCancel) {
        if (builder != null) {
            builder.setCancelable(isCancel);
        }
    }

    public void setIcon(int icon) {
        // 0 is ignored; calling this needs a builder from create.
        if (icon != 0) {
            builder.setIcon(icon);
        }
    }

    public void show() {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any dialog still showing is dismissed first, so only one is open at a time.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (builder != null) {
                    dialog = builder.create();
                    dialog.show();
                }
            }
        });
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void cancel() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    public void setOnClickListener(DialogInterface.OnClickListener listener) {
        setOnClickListener(listener, null);
    }

    public void setOnClickListener(DialogInterface.OnClickListener leftListener,
            DialogInterface.OnClickListener rightListener) {
        // Only buttons given in create can get listeners; the button is set again under its stored
        // label with the listener attached.
        if (leftButton != null && leftListener != null) {
            builder.setPositiveButton(leftButton, leftListener);
        }
        if (rightButton != null && rightListener != null) {
            builder.setNegativeButton(rightButton, rightListener);
        }
    }

}
