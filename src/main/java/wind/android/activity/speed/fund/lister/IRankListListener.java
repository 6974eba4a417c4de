/*
 * Table callbacks without sorting: visible-row changes, row taps and reaching the bottom to load
 * more.
 */
package wind.android.activity.speed.fund.lister;

import android.view.View;

/**
 * 横向table 监听
 */
public interface IRankListListener {
	
	void OnVisibleRowChanged(int firstItem,int secondItem); //显示行改变
	
	void OnRowClick(View view, int row); //行项点击

	void OnBottomLoading(); //底部加载
}
