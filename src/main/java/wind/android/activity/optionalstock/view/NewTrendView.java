/*
 * A composite layout that inflates the optional_trend layout and holds a code label and a trend
 * chart. It then builds a SimpleSpeedManager bound to the chart and the top layout. Both
 * constructors inflate the views before creating the manager, because the manager needs the views
 * found by initView.
 */
package wind.android.activity.optionalstock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import wind.adf.R;
import wind.android.activity.optionalstock.speed.SimlpeTreadView;
import wind.android.activity.optionalstock.speed.SimpleSpeedManager;

public class NewTrendView extends LinearLayout {
	private SimlpeTreadView simpletrendview;
	private TextView text_windcode;

	public boolean isSend = false;

	private SimpleSpeedManager simpleSpeedManager;

	public NewTrendView(Context context) {
		super(context);
		initView(context);
		initData();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		// The offset is applied only when the chart is the second child of the first child.
		// Running it after super.onLayout replaces the position the parent assigned.
		View rl = getChildAt(0);
		if (rl != null && simpletrendview == ((LinearLayout) rl).getChildAt(1)) {
			// 走势图向下偏移10像素铺满首个子布局
			simpletrendview.layout(0, 10, rl
					.getWidth(), rl.getHeight());
		}
	}

	private void initData() {
		simpleSpeedManager = new SimpleSpeedManager(simpletrendview,
				findViewById(R.id.relativeLayout_top));
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.optional_trend, this);
		text_windcode = findViewById(R.id.text_windcode);
		simpletrendview = findViewById(R.id.simpletrendview);
	}

	public NewTrendView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		initData();

	}

	public void setStock(String windcode){
		// Null or empty codes are ignored. Otherwise the manager's time state is cleared before it
		// switches codes, and the chart is switched last.
		if(windcode!=null&&windcode.length()>0){
			text_windcode.setText(windcode);
			if(simpleSpeedManager!=null){
				simpleSpeedManager.cleanTime();
				simpleSpeedManager.changeWindCode(windcode);
			}
			simpletrendview.setStock(windcode);
		}
	}
	public void reset(){
		simpletrendview.reset();
	}
	/**
	 * Releases only the manager; the chart and label are left as they are.
	 */
	public void dispose(){
		if(simpleSpeedManager!=null){
			simpleSpeedManager.dispose();
		}
	}

}
