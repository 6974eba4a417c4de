/*
 * CTextView long-touch listener that keeps the Context it is given but ignores every long touch
 * and the text it reports.
 */
package wind.android.listener;

import android.content.Context;

import ui.CTextView;

public class DefaultSNoteLongTouchInPointListener implements
		CTextView.LongTouchInPointListener {

	Context mContext = null;
	public DefaultSNoteLongTouchInPointListener(Context context){
		mContext = context;
	}
	
	@Override
	public void onLongTouchInPoint(String text) {
	}
	
}
