package ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import wind.adf.R;

/**
 * Alert with a left button (BUTTON_POSITIVE, -1, "确定" by default) and an optional right button
 * (BUTTON_NEGATIVE, -2, "取消" by default). A button without a listener only closes the alert.
 */
public class UIAlertView extends AlertDialog {

	private String leftLabel;

	private String rightLabel;

	public UIAlertView(Context context) {
		this(context, null, null, null);
	}

	public UIAlertView(Context context, String title, String message, String left) {
		this(context, title, message, left, null);
	}

	public UIAlertView(Context context, String title, String message, String left, String right) {
		super(context);
		if (title != null) {
			setTitle(title);
		}
		if (message != null) {
			setMessage(message);
		}
		setLeftButton(left, null);
		if (right != null) {
			setRightButton(right, null);
		}
	}

	/**
	 * @param label null keeps the current label, or the default one
	 */
	public void setLeftButton(String label, DialogInterface.OnClickListener listener) {
		if (label != null) {
			leftLabel = label;
		} else if (leftLabel == null) {
			leftLabel = getContext().getString(R.string.confirm);
		}
		setButton(BUTTON_POSITIVE, leftLabel, listener);
	}

	public void setRightButton(String label, DialogInterface.OnClickListener listener) {
		if (label != null) {
			rightLabel = label;
		} else if (rightLabel == null) {
			rightLabel = "取消";
		}
		setButton(BUTTON_NEGATIVE, rightLabel, listener);
	}

	/**
	 * Gives the listener to every button the alert has.
	 */
	public void setOnClickListener(DialogInterface.OnClickListener listener) {
		setButton(BUTTON_POSITIVE, leftLabel, listener);
		if (rightLabel != null) {
			setButton(BUTTON_NEGATIVE, rightLabel, listener);
		}
	}
}
