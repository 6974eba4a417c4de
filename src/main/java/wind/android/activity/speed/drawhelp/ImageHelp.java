/*
 * Base for a background bitmap; subclasses supply the bitmap, width and height.
 */
package wind.android.activity.speed.drawhelp;

import android.graphics.Bitmap;

public abstract class ImageHelp {
	/**
	 * 背景图宽
	 * 
	 * @return
	 */
	public abstract int getWidth();

	/**
	 * 背景图高
	 * 
	 * @return
	 */
	public abstract int getHeight();

	protected abstract Bitmap getBitmap();
}
