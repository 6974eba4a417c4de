/*
 * Callbacks a table raises for visible-row changes, row taps, column sorting and reaching the
 * bottom to load more.
 */
package wind.android.activity.speed.fund.lister;

import android.view.View;

/**
 * 
 * TODO 左边不固定,右边固定控件监听
 */
public interface IFixListListener {

	void OnVisibleRowChanged(int firstItem, int secondItem); // 显示行改变
	
	void OnRowClick(View view, int row); // 行项点击

	void OnSort(String orderField, int order); // 排序

	void OnBottomLoading(); // 底部加载
}
