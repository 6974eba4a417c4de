/*
 * A search result entry kept entirely in the parent search model; getStockType reads the parent's
 * type, which the two-argument constructor leaves to the parent.
 */
package wind.android.model;

import wind.android.activity.speed.fund.model.CommonSearchModel;

/**
 * 搜索结果中的一只股票
 */
public class CommonStockModel extends CommonSearchModel {

	public CommonStockModel(String windCode, String stockName) {
		super(windCode, stockName);
	}

	public CommonStockModel(String windCode, String stockName, String stockType) {
		super(windCode, stockName, stockType);
	}

	public String getStockType() {
		return getType();
	}
}
