package wind.android.activity.speed.fund.lister;

import java.util.List;

import wind.android.activity.speed.fund.model.Fund;
import wind.android.activity.speed.fund.model.FundError;

/**
 * 产品筛选回调接口
 * 
 */
public interface IFundCallBackListener {
	/**
	 * 返回筛选出的产品列表
	 * 
	 * @param fundlist
	 */
	void onFilterResultRecived(List<Fund> fundlist, int totalCount, String descField);

	/**
	 * 处理错误
	 * 
	 * @param error
	 * @param rqInfo
	 */
	void onError(FundError error, String rqInfo);

}
