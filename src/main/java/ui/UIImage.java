/*
 * Decodes a drawable resource into a bitmap that it both shows and keeps, so getBitmap and the
 * size getters refer to the last decoded image. An ImageViewModel adds a hidden state, a fixed
 * size and a focus icon to swap in.
 */
package ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import datamodel.ImageViewModel;

/**
 * An image view that also keeps its bitmap for drawing by hand.
 */
public class UIImage extends ImageView {

	private Bitmap bitmap;

	private ImageViewModel imageModel;

	public UIImage(Context context) {
		super(context);
	}

	public UIImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImage(int resId) {
		// Each call decodes a new bitmap; until one is set the size getters return 0.
		bitmap = BitmapFactory.decodeResource(getResources(), resId);
		setImageBitmap(bitmap);
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public int getImageWidth() {
		return bitmap == null ? 0 : bitmap.getWidth();
	}

	public int getImageHeight() {
		return bitmap == null ? 0 : bitmap.getHeight();
	}

	/**
	 * Shows the normal icon, at iconWidth x iconheight when both are set.
	 */
	public void setImageModel(ImageViewModel model) {
		imageModel = model;
		setImage(model.iconNormal);
		// INVISIBLE rather than GONE, so a hidden icon keeps its space in the layout.
		setVisibility(model.isHidden ? INVISIBLE : VISIBLE);
		if (model.iconWidth != 0 && model.iconheight != 0) {
			setScaleType(ScaleType.FIT_XY);
			ViewGroup.LayoutParams lp = getLayoutParams();
			// With no layout params yet, new ones are set; otherwise the existing ones are changed
			// in place, which needs requestLayout to take effect.
			if (lp == null) {
				setLayoutParams(new ViewGroup.LayoutParams(model.iconWidth, model.iconheight));
			} else {
				lp.width = model.iconWidth;
				lp.height = model.iconheight;
				requestLayout();
			}
		}
	}

	public void setImageFocus(boolean focus) {
		// Does nothing until setImageModel has given a model.
		if (imageModel != null) {
			setImage(focus ? imageModel.iconFocus : imageModel.iconNormal);
		}
	}
}
