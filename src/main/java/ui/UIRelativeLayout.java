/*
 * RelativeLayout that takes its background from the skin helper: the two constructors that receive
 * attributes apply it from the layout attributes, and setBackgroundName applies one by name.
 */
package ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import util.SkinUtil;

public class UIRelativeLayout extends RelativeLayout {

    /**
     * No attributes reach this constructor, so no skin background is applied.
     */
    public UIRelativeLayout(Context context) {
        super(context);
    }

    public UIRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        SkinUtil.setBackground(context,attrs,this);

    }

    public UIRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        SkinUtil.setBackground(context,attrs,this);
    }

    /**
     * 设置背景 可以是颜色,也可以是图片名称。
     */
    public void setBackgroundName(String backgroundName) {
        // A null name is ignored. The name is tried as a colour first and only then as a drawable;
        // if neither resolves, the current background is kept.
        if (backgroundName != null) {
            Integer color = SkinUtil.getColor(backgroundName);
            if (color != null) {
                setBackgroundColor(color);
            } else {
                Drawable drawable = SkinUtil.getDrawable(backgroundName);
                if (drawable != null) {
                    setBackgroundDrawable(drawable);
                }
            }

        }
    }
}
