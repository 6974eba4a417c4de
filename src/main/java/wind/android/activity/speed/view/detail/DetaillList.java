/*
 * Holds one private ListView reference and declares no methods.
 */
package wind.android.activity.speed.view.detail;

import android.widget.ListView;

/**
 * 成交明细-视图
 */
public class DetaillList {
    private ListView listView;

}
