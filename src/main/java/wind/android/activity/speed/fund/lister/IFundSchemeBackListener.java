package wind.android.activity.speed.fund.lister;

import java.util.List;

import wind.android.activity.speed.fund.model.AttentionProduct;
import wind.android.activity.speed.fund.model.FundError;
import wind.android.activity.speed.fund.model.FundFilterScheme;

/**
 * 用户自定义方案
 * 
 */
public interface IFundSchemeBackListener {
	/**
	 * 获取当前用户所有方案
	 * 
	 * @param schemes
	 *            所有方案
	 * @param rqInfo
	 *            data1->userid
	 */
	public void onSelfSchemeBack(List<FundFilterScheme> schemes, String rqInfo);

	/**
	 * 获取当前用户全部关注产品
	 * 
	 * @param products
	 *            list of AttentionProduct
	 * @param rqInfo
	 *            data1->userid
	 */
	public void onAttentionReceived(List<AttentionProduct> products, String rqInfo);

	/**
	 * 错误信息
	 * 
	 * @param error
	 *            错误类别
	 * @param rqInfo
	 */
	public void onError(FundError error, String rqInfo);

}
