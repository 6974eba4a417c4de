/*
 * Single-line auto-complete field whose suggestion list appears even with empty input, because
 * enoughToFilter always returns true. Once setAdapter registers this view as the adapter's
 * listener, getItemHeight records the first nonzero row height, and getItemsCount uses it to cap
 * the drop-down at matchCount rows. Tapping the field sets its text to its current value. When XML
 * attributes are given, the text size is read from them.
 */
package wind.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;

import wind.adf.R;
import wind.android.adapter.AutoCompleteLoginAdapter;

public class AutoCompleteForLoginEditText extends AutoCompleteTextView
        implements AutoCompleteLoginAdapter.OnLoginItemChangedListener {
    /**
     * Row height in pixels; 0 until getItemHeight first receives a nonzero value, after which it
     * never changes.
     */
    private int height = 0;
    /**
     * Most rows shown before the drop-down stops growing and gets a fixed height.
     */
    public int matchCount = 4;
    private TypedArray styledAttributes;
    
    public AutoCompleteForLoginEditText(Context context) {
        super(context);
        init(context, null);
    }

    public AutoCompleteForLoginEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AutoCompleteForLoginEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public void setMatchCount(int count) {
        this.matchCount = count;
    }

    private void init(Context context, AttributeSet attrs) {
        setSingleLine(true);
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Setting the text to its own value runs the text-change handling again when
                    // the finger lifts.
                    setText("" + getText());
                }
                // Returning false lets the normal touch handling (focus, cursor placement) still
                // run.
                return false;
            }
        });
        if (context != null && attrs != null) {
            styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.customUIAttrs);
            // Reads the integer at index 16 of the obtained array, defaulting to 16, and passes it
            // to setTextSize, which treats it as scaled pixels.
            int textSize = styledAttributes.getInt(16, 16);
            styledAttributes.recycle();
            setTextSize(textSize);
        }
    }

    public void setAdapter(AutoCompleteLoginAdapter adapter) {
        // Registered before handing the adapter to the superclass, so the sizing callbacks arrive
        // here.
        adapter.setOnItemChangedListener(this);
        super.setAdapter(adapter);
    }

    @Override
    public boolean enoughToFilter() {
        return true;
    }

    public void temp() {
        // Filters with empty text and key code 0, giving the suggestion list without any typing.
        performFiltering("", 0);
    }

    @Override
    public void getItemsCount(int count) {
        // For example, with matchCount 4, a count of 3 wraps the content, while a count of 6 at a
        // row height of 50 gives 200 px.
        if (count <= matchCount) {
            setDropDownHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            setDropDownHeight(matchCount * height);
        }
    }

    @Override
    public void getItemHeight(int h) {
        // Only the first nonzero height is kept; later reports are ignored.
        if (height == 0 && h != 0) {
            this.height = h;
            setDropDownHeight(matchCount * h);
        }
    }

    public void showIME(boolean isShow) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            if (isShow) {
                imm.showSoftInput(this, 0);
            } else {
                imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
            }
        }
    }
}
