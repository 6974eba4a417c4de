package ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import datamodel.ImageViewModel;
import datamodel.TextViewModel;

import eventinterface.TouchEventListener;

/**
 * A text label drawn from a TextViewModel, with an optional background from an ImageViewModel.
 */
public class UILabel extends UITextView {

	/**
	 * While true, setTextModel also applies the model's width and height when they are set.
	 */
	public boolean isNeedResize = true;

	private TextViewModel textModel;

	private TouchEventListener touchListener;

	public UILabel(Context context) {
		super(context);
	}

	public UILabel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTextModel(TextViewModel model) {
		textModel = model;
		if (model == null) {
			setText(null);
			return;
		}
		setText(model.label);
		if (model.size > 0) {
			setTextSize(model.size);
		}
		setTextColor(model.normalColor);
		setTypeface(Typeface.DEFAULT, model.typeface == 0 ? Typeface.NORMAL : Typeface.BOLD);
		// the alignment codes are Gravity values: 3 left, 5 right, 81 bottom centre; 0 centres
		switch (model.alignment) {
		case 0:
			setGravity(Gravity.CENTER);
			break;
		case 3:
			setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			break;
		case 5:
			setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			break;
		case 81:
			setGravity(Gravity.BOTTOM | Gravity.CENTER);
			break;
		default:
			break;
		}
		setPadding(model.margin_left, model.margin_Top, model.margin_Right, model.margin_Bottom);
		if (isNeedResize && model.width > 0) {
			setWidth(model.width);
		}
		if (isNeedResize && model.height > 0) {
			setHeight(model.height);
		}
	}

	public void setImageModel(ImageViewModel model) {
		if (model != null) {
			setBackgroundResource(model.iconNormal);
		}
	}

	/**
	 * Shows the focus colour of the text model, or its normal colour again.
	 */
	public void setTextFocus(boolean focus) {
		if (textModel != null) {
			setTextColor(focus ? textModel.focusColor : textModel.normalColor);
		}
	}

	/**
	 * The listener gets every touch on the label; the text shows its focus colour while pressed.
	 */
	public void setTouchListener(TouchEventListener listener) {
		touchListener = listener;
		setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				if (action == MotionEvent.ACTION_DOWN) {
					setTextFocus(true);
				} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
					setTextFocus(false);
				}
				if (touchListener != null) {
					touchListener.touchEvent(v, event);
				}
				return true;
			}
		});
	}
}
