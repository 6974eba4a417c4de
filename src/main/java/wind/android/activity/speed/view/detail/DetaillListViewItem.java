/*
 * Holds one trade-detail row: display strings, buy/sell direction flag and price state, filled by
 * DetaillListView and bound by the adapter.
 */
package wind.android.activity.speed.view.detail;

import wind.android.util.CompareState;

class DetaillListViewItem {

    /**
     * 代码
     */
    public String windCode;
    
    /** 时间 */
    public String time;

    /** 价格 */
    public String price;

    /** 量/额 */
    public String rang;

    /** 买卖方向 */
    public boolean updown;

    /** 价格升降状态 */
    public CompareState priceUpDown;

}
