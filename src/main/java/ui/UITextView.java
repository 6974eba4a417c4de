/*
 * TextView whose colours and background are looked up by name through SkinUtil, and whose
 * one-argument setTextSize is taken in dip. The attribute-set constructor builds a colour selector
 * from the normal and focus font names, then lets a third named font override it with a plain
 * colour; the three-argument constructor only applies SkinUtil.setTextColor.
 */
package ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import util.FontModel;
import util.SkinUtil;

import wind.adf.R;

/**
 * 自定义textview
 * 
 */
public class UITextView extends TextView {

	/**
	 * White defaults stay whenever SkinUtil.getFont gives null for a name.
	 */
	private int normalColor = Color.WHITE;
	private int focuseColor = Color.WHITE;
	private String normalColorName;
	private String focusColorName;

	public UITextView(Context context) {
		super(context);
	}

	public UITextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.customUIAttrs);
		if (ta != null) {
			normalColorName = ta.getString(38);
			focusColorName = ta.getString(39);
			FontModel nModel = SkinUtil.getFont(normalColorName);
			FontModel fModel = SkinUtil.getFont(focusColorName);
			if(nModel != null){
				normalColor = nModel.textColor;
			}
			if(fModel != null){
				focuseColor = fModel.textColor;
			}
			if(nModel != null){
				// A selector is set only when the normal font resolved; without a focus font both
				// states use the normal colour.
				setTextColor(ViewSelector.newColorSelect(normalColor,fModel == null ? normalColor : focuseColor));
			}
			
			String colorName = ta.getString(37);
			// Recycled after its last read, as TypedArray requires.
			ta.recycle();
			FontModel model = SkinUtil.getFont(colorName);
			if (model != null) {
				// A plain colour here replaces the selector set above.
				setTextColor(model.textColor);
			}
			SkinUtil.setBackground(context, attrs, this);
		}
	}

	public UITextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		SkinUtil.setTextColor(context, attrs, this);
	}

	/**
	 * 重写父类方法,使字体大小改为dip
	 */
	@Override
	public void setTextSize(float size) {
		// Routes the plain call through dip, so setTextSize(14) means 14 dip.
		setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
	}

	@Override
	public float getTextScaleX() {
		return super.getTextScaleX();
	}

	@Override
	public void setTextSize(int unit, float size) {
		super.setTextSize(unit, size);
	}

	/**
	 * 给textview设置颜色
	 * 
	 * @param colorName
	 * @param defaultColor
	 */
	public void setTextColor(String colorName, int defaultColor) {
		// Falls back to defaultColor when getFont gives null for colorName.
		FontModel model = SkinUtil.getFont(colorName);
		if (model != null) {
			setTextColor(model.textColor);
		} else {
			setTextColor(defaultColor);
		}
	}

	public void setBackIcon(String resName) {
		setBackgroundDrawable(SkinUtil.getDrawable(resName));
	}

}
