/*
 * Extends AutoCompleteTextView so suggestions are offered even for empty input, with the dropdown
 * capped at matchCount rows. The adapter reports a row height and an item count to this view. The
 * first nonzero height is cached, and each count then either lets the dropdown wrap its content or
 * limits it to matchCount times that height.
 */
package ui;

import adapter.AutoCompleteAdapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import wind.adf.R;

/*
 * 内置TextView,提供自适应高度功能组件
 */
public class AutoCompleteEditText extends AutoCompleteTextView implements
        AutoCompleteAdapter.OnItemChangedListener{
    private TypedArray styledAttributes;
    private int height = 0;

    public int matchCount = 5;

    public void setMatchCount(int count) {
        matchCount = count;
    }

    public AutoCompleteEditText(Context context) {
        super(context);
        init(context, null);
    }

    public AutoCompleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AutoCompleteEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setSingleLine(true);
        setOnTouchListener(new  View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					int cursorPos = getSelectionStart();
					// Setting the same text again on touch-up makes the view react as if the text
					// had changed, and restoring the saved cursor undoes the cursor move that
					// setText causes; returning false lets normal touch handling run as well.
					AutoCompleteEditText.this.setText("" + getText());
					AutoCompleteEditText.this.setSelection(cursorPos);
				}
				return false;
			}
        });
        
        if (context != null && attrs != null) {
            styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.customUIAttrs);
            // Falls back to 16sp, converted to pixels, when the layout gives no textSize.
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, styledAttributes.getDimension(R.styleable.customUIAttrs_android_textSize,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics())));
            styledAttributes.recycle();
        }
    }

    public void setAdapter(AutoCompleteAdapter adapter) {
        adapter.setOnItemChangedListener(this);
        super.setAdapter(adapter);
    }

    @Override
    public boolean enoughToFilter() {
        return true;
    }

    public void temp() {
        performFiltering("", 0);
    }

    @Override
    public void getItemsCount(int count) {
        // With matchCount 5 and a cached height of 40, three items wrap their content while eight
        // items get a 200-pixel dropdown; before any height is cached, counts above matchCount set
        // a height of 0.
        if (count <= matchCount) {
            setDropDownHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            setDropDownHeight(matchCount * height);
        }
    }

    @Override
    public void getItemHeight(int height) {
        if (this.height == 0 && height != 0) {
            this.height = height;
            setDropDownHeight(matchCount * height);
        }
    }
}
