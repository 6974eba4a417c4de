package eventinterface;

import android.graphics.Bitmap;

/**
 * 图片被点中时执行的动作！
 */
public interface ImageOnClickListener {
	/**
	 * 图片点击！
	 */
	void onClick(Bitmap bm);
}
