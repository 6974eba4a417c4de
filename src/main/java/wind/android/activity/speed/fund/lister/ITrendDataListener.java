/*
 * Delivers history trend chart data as a TrendInfo with a string, or a FundError with a string.
 */
package wind.android.activity.speed.fund.lister;

import wind.android.activity.speed.fund.model.FundError;
import wind.android.activity.speed.fund.model.TrendInfo;

/**
 * 历史走势图数据监听器
 * 
 */
public interface ITrendDataListener {

	void onTrendDataBack(TrendInfo trendinfo, String data);

	void onTrendDataError(FundError error, String info);
}
