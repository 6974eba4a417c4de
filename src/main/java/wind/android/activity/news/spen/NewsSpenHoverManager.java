package wind.android.activity.news.spen;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

/**
 * Pen-hover preview of a news list row. The pen is a device feature that is not present here, so,
 * as with spen.SpenDelegate, nothing happens.
 */
public class NewsSpenHoverManager {
	private static NewsSpenHoverManager instance;

	public static synchronized NewsSpenHoverManager getInstance() {
		if (instance == null) {
			instance = new NewsSpenHoverManager();
		}
		return instance;
	}

	public void setStartSpace(int space) {
	}

	public void setResourceView(Context context, RelativeLayout parent, ListView list, BaseAdapter adapter, int type) {
	}

	public void onHover(View view, MotionEvent event, boolean isNewsList) {
	}
}
