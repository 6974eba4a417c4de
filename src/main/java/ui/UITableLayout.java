/*
 * TableLayout whose XML constructor passes its attributes to SkinUtil.setBackground; the code-only
 * constructor skips this.
 */
package ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TableLayout;

import util.SkinUtil;

public class UITableLayout extends TableLayout {

	public UITableLayout(Context context) {
		super(context);
	}
	
	public UITableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		SkinUtil.setBackground(context, attrs, this);
	}
}
