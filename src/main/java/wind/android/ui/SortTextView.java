/*
 * Shows a header label with an arrow icon that cycles through three sort states on each completed
 * tap. uiInit inflates the layout into this view, finds the arrow and the text, and copies text,
 * textColor and textSize from XML attributes read under the tag namespace. onTouch tracks a press:
 * a move outside the view's bounds cancels it, and a release without a cancel advances status 0 →
 * 1 → 2 → 0, notifies the TouchEventListener, and then updates the icon. Callers can also set the
 * state directly with setIcon or clearIcon.
 */
package wind.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import eventinterface.TouchEventListener;

import util.StringUtils;

import wind.adf.R;

/** 带有图标的TextView. 实现点击切换其状态，根据不同状态,改变其图标. */
public class SortTextView extends LinearLayout implements View.OnTouchListener {
	/**
	 * Namespace under which uiInit reads the text, textColor and textSize attributes.
	 */
	private final String tag                = "http://schemas.android.com/apk/res/android";
	private ImageView    imageBtn;
	private TextView     label;
	/**
	 * Ranges over 0 to 2 as described for setIconState; onTouch wraps it back to 0 after 2.
	 */
	private int          status             = 0;
	private int          type               = 0;
	/**
	 * Set when a move leaves the view during the current press, so the release does not change the
	 * state; reset on every ACTION_DOWN.
	 */
	private boolean      isCancel;
	private TouchEventListener touchEventListener;

	public SortTextView(Context context) {
		super(context);
		uiInit(context, null);
	}

	public SortTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		uiInit(context, attrs);
	}

	private void uiInit(Context context, AttributeSet attrs) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.sortlabel_view, this);
		this.setOnTouchListener(this);
		imageBtn = findViewById(R.id.sortarrow);
		label = findViewById(R.id.sortText);
		// When attributes are given, the text attribute must be present, because startsWith is
		// called on it. A value beginning with "@" has the rest parsed as a string resource id;
		// for example, "@123" becomes getString(123).
		if (attrs != null) {
			String text = attrs.getAttributeValue(tag, "text");
			if (text.startsWith("@")) {
				text = getContext().getString(Integer.parseInt(text.replace("@", "")));
			}
			setText(text);
			int textColor;
			// A textColor resource reference is resolved through getColor; otherwise the literal
			// integer value is used, with -1 when the attribute is absent.
			int resourceId = attrs.getAttributeResourceValue(tag, "textColor", 0);
			if (resourceId == 0) {
				textColor = attrs.getAttributeIntValue(tag, "textColor", -1);
			} else {
				textColor = getResources().getColor(resourceId);
			}
			setTextColor(textColor);
			float textSize;
			// textSize is resolved in this order: a dimension resource in pixels, then a literal
			// string converted by StringUtils.stringToPX, then an int defaulting to 14. The pixel
			// result is converted with pxToDip before setTextSize.
			resourceId = attrs.getAttributeResourceValue(tag, "textSize", 0);
			if (resourceId == 0) {
				String s = attrs.getAttributeValue(tag, "textSize");
				if (s != null) {
					float labelFontSize = StringUtils.stringToPX(s);
					System.out.println("labelFontSize>" + labelFontSize);
					textSize = labelFontSize;
				} else {
					textSize = attrs.getAttributeIntValue(tag, "textSize", 14);
				}
			} else {
				textSize = getResources().getDimensionPixelSize(resourceId);
			}
			setTextSize(StringUtils.pxToDip(textSize));
		}
	}

	public int getType() {
		return type;
	}

	public void setText(String s) {
		label.setText(s);
	}

	public void setTextColor(int resid) {
		label.setTextColor(resid);
	}

	public void setTextSize(float size) {
		label.setTextSize(size);
	}

	public void clearIcon() {
		status = 0;
		setIconState(status);
	}

	public void setIcon(int _status) {
		status = _status;
		setIconState(status);
	}

	public int getStatus() {
		return status;
	}

	/**
	 * 设置图标状态0为初状态，1为向下，2为向上
	 * 
	 * @param status
	 */
	public void setIconState(int status) {
		// Only changes the icon; it does not write the status field, and values outside 0 to 2
		// leave the icon as it was.
		if (status == 0) {
			imageBtn.setVisibility(View.GONE);
		} else if (status == 1) {
			imageBtn.setVisibility(View.VISIBLE);
			imageBtn.setImageResource(R.drawable.icon_down_click);
		} else if (status == 2) {
			imageBtn.setVisibility(View.VISIBLE);
			imageBtn.setImageResource(R.drawable.icon_up_click);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			isCancel = false;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			if (!isCancel) {
				// 滑出事件区域取消事件
				status++;
				if (status > 2) {
					status = 0;
				}
				callBackListener(v, event);
				setIconState(status);
			}
		} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
				
		}else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Coordinates are relative to v, so any point left of, above, right of or below its
			// bounds counts as leaving it.
			if (event.getX() < 0 || event.getX() > v.getWidth() || event.getY() < 0 || event.getY() > v.getHeight()) {
				isCancel = true;
			}
		}
		return true;
	}

	/**
	 * 设置TouchEvent事件回调对象
	 * 
	 * @param touchEventListener
	 */
	public void setTouchEventListener(TouchEventListener touchEventListener) {
		this.touchEventListener = touchEventListener;
	}

	/**
	 * 调用回调对象
	 * 
	 * @param v
	 * @param event
	 */
	public void callBackListener(View v, MotionEvent event) {
		if (touchEventListener != null) {
			touchEventListener.touchEvent(v, event);
		}
	}
}
