package eventinterface;

import android.content.DialogInterface;

/**
 * Same signature as DialogInterface.OnClickListener; which identifies the clicked button or item.
 */
public interface DialogClickListener {
	/**
	 * 当点击完成之后执行的方法
	 * @param dialog
	 * @param which
	 */
	void onClick(DialogInterface dialog, int which);
}
