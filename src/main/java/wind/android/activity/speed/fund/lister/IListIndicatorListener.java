/*
 * Notifies a listener of the table's scroll offset as float x and y.
 */
package wind.android.activity.speed.fund.lister;

/**
 * 标题监听事件
 * 
 */
public interface IListIndicatorListener {

	void OnListScroll(float x, float y); // 表格滚动
}
