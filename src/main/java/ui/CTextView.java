package ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Long text shown inside a ScrollView; new text starts at the top of it.
 */
public class CTextView extends UITextView {

	public interface LongTouchInPointListener {
		void onLongTouchInPoint(String text);
	}

	private ScrollView scrollView;

	public CTextView(Context context) {
		super(context);
	}

	public CTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollView(ScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
		if (scrollView != null) {
			scrollView.scrollTo(0, 0);
		}
	}
}
