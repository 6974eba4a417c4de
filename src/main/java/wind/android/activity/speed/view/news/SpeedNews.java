/*
 * Wraps a NewLoopView built on the given parent layout. The code comes from the layout's tag at
 * construction. Name updates, lifecycle calls and touch callbacks are passed on to the NewLoopView
 * until dispose clears every reference.
 */
package wind.android.activity.speed.view.news;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class SpeedNews {

	/**
	 * 父类
	 */
	private RelativeLayout viewParent;
	/**
	 * 万A代码
	 */
	private String windCode;
	/**
	 * 万A名称
	 */
	private String windName;
	private NewLoopView newLoopView;

	public SpeedNews(RelativeLayout parentLayout, boolean isHKMarket) {
		this.viewParent = parentLayout;
		// The tag is cast to String, so it must hold a String or null.
		this.windCode = (String) viewParent.getTag();
		newLoopView = new NewLoopView(viewParent, windCode, windName);
	}

	/**
	 * 设置万A名称
	 * 
	 * @param windName
	 *            名称
	 */
	public void setWindName(String windName) {
		if (newLoopView != null) {
			newLoopView.setWindName(windName);
		}
	}

	/**
	 * 析构方法
	 * */
	public void dispose() {
		// After dispose the view field is null, so each forwarding method below does nothing.
		if (newLoopView != null) {
			newLoopView.dispose();
		}
		viewParent = null;
		newLoopView = null;
		windCode = null;
		windName = null;
	}

	// 适配器
	public void onDisappear() {
		if (newLoopView != null)
			newLoopView.onDisappear();
	}

	public void onCallback(Object process) {
		if (newLoopView != null)
			newLoopView.onCallback(process);
	}

	public void childOnHover(View child, MotionEvent event) {
		if (newLoopView != null)
			newLoopView.childOnHover(child, event);
	}
}
