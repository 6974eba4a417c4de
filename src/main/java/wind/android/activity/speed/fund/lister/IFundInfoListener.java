package wind.android.activity.speed.fund.lister;

import java.util.List;

import wind.android.activity.speed.fund.model.FavorableRate;
import wind.android.activity.speed.fund.model.Fund;
import wind.android.activity.speed.fund.model.FundError;
import wind.android.activity.speed.fund.model.Manager;

/**
 * 产品基本信息回传
 * 
 * 
 */
public interface IFundInfoListener {
	/**
	 * 获取到相关的基金信息
	 * 
	 * @param fundlist
	 *            基金列表
	 * @param rqinfo
	 *            data1->产品类型 data2->获取信息的类型--》分红,产品信息 ,以便筛选对应数据
	 */
	public void onFundInfoBack(List<Fund> fundlist, String rqinfo);

	/**
	 * 获取管理人信息
	 * 
	 * @param managerlist
	 *            managerlist
	 * @param rqinfo
	 */
	public void onFundManagersBack(List<Manager> managerlist, String rqinfo);

	/**
	 * 请求单个管理人头像
	 * 
	 * @param manager
	 * @param rqinfo
	 *            data2->图片url
	 */
	public void onManagerImage(Manager manager, String rqinfo);

	/**
	 * 管理人旗下基金
	 * 
	 * @param managerlist
	 *            管理人基金列表
	 * @param rqinfo
	 *            data1->卖方/发行人 data2->管理人ID
	 */
	public void onFormerManagedFundsBack(List<Manager> managerlist, String rqinfo);

	/**
	 * 获取优惠费率
	 * @param discountRates 优惠费率list
	 * @param rqinfo data1->基金名称, data2->基金代码
	 */
	public void onDiscountRateBack(List<FavorableRate> discountRates, String rqinfo);

	/**
	 * 获取公司旗下基金列表
	 * 
	 * @param companyFundList
	 *            基金公司旗下基金列表
	 * @param rqinfo
	 *            data1->基金公司代码 data2->公司名称
	 */
	public void onCompanyFundsBack(List<Fund> companyFundList, String rqinfo);
	
	/**
	 * 产品信息获受错误
	 * 
	 * @param error
	 *            错误信息
	 * @param rqinfo
	 *            获取的信息类型--》分红,产品信息 ,以便筛选对应数据
	 */
	public void onFundInfoError(FundError error, String rqinfo);
}
