package wind.android.activity.speed.fund.lister;

import datamodel.sky.responseMod.sector.SectorInformation;

import java.util.List;

import wind.android.activity.speed.fund.model.FundError;

/**
 * 万德基金池波段程度回调接口
 * 
 */
public interface IWindPoolBackListener {
	/**
	 * 返回筛选出的产品列表
	 * 
	 * @param fundlist
	 */
	public void onWindFundPoolRecived(List<SectorInformation> fundlist, String rqinfo);

	/**
	 * 处理错误
	 * 
	 * @param error
	 * @param rqInfo
	 */
	void onError(FundError error, String rqInfo);

}
