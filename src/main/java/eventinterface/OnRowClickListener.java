package eventinterface;

import android.view.View;

/**
 * Implementers must handle both row clicks and page requests.
 */
public interface OnRowClickListener {
	/**
	 * @param view
	 * @param row_index 列表的第几行被点击
	 */
	void onRowClick(View view, int row_index);

	/**
	 * @param direct 哪个方向的刷新点击
	 */
	void onNextPage(int direct);

}
