package wind.android.activity.speed.fund.model;

import java.io.Serializable;

/**
 * 基金类，用于保存基金的相关数据信息
 * 
 * 
 */
public class Fund implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized Funds compatible across compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	public Fund() {
	}

	/**
	 * Sets only name and Wind code; the other Strings stay null.
	 */
	public Fund(String fundName, String windCode) {
		this.fundName = fundName;
		this.windCode = windCode;
	}

	public String establishingDate; // 成立时间
	/**
	 * Numbers such as scale, yields and rates are kept as Strings, not parsed values.
	 */
	public String lasestScale; // 最新规模/（亿元）

	public String thisYearAD; // 年初至今年化收益
	public String oneYearAD; // 1年平均年化收益/(%)
	public String threeYearAD; // 3年平均年化收益(%)
	public String latestAD; // 最新年化收益
	public String latestADValue; // 最新年化收益率

	public String lastNet; // 上月净值
	public String cumulativeNet; // 累计净值
	public String yestodayPrice; // 昨收价格

	/**
	 * Neither constructor sets productType, so it is null until assigned.
	 */
	public ProductType productType; // 基金种类：创新、公募、危机
	/**
	 * Initialized at declaration, so fundComplany is non-null after either constructor runs.
	 */
	public FundCompany fundComplany = new FundCompany(); // 公司信息
	public String fundManager; // 基金经理id/管理人信息
	public String Company; // 基金公司

	public String fundName; // 基金名称
	/**
	 * fundCode and windCode are separate fields; the constructor fills only windCode.
	 */
	public String fundCode; // 基金代码
	public String windCode; // 万得代码
	public String fundType; // 基金类型
	public String transAmount; // 交易上限
	public String subscribeState; // 交易状态
	public String InvestType; // 投资类型
	public String endDate; // 约定期限

	public String latestVolumn; // 最新成交量
	public String managedRate; // 认购费
	public String manageRate; // 管理费率
	public String buyRate; // 申购费率
	public String buyRateB; // 认购费率
	public String buyRateF; // 申购费率
	public String redeemRate; // 赎回费率
	public String redeemRateH; // 赎回费率
	public String sellServiceRate; // 销售服务费
	public String totalFate; // 综合费率(%)
	public String totalRate; // 总费率

	public String latestChange; // 最新涨跌
	public String priceChange; // 涨跌幅(%)
	public String quarterNetGrowth; // 近一季增长率(%)
	public String halfyearNetGrowth; // 近半年净值增长率
	public String thisyearNetGrowth; // 今年以来净值增长率
	public String yearNetGrowth; // 上年年净值增长率
	public String monthNetGrowth; // 近一月净值增长率
	public String latestNetGrowth; // 最新增长(%)
	public String latestPrice; // 最新价格
	public String contangoRate; // 升贴水率
	public String sevendayEarnings; // 七日年化收益率
	public String wanEarnings; // 万份收益
	public String wanEarningsLast; // 上期万份收益
	public String latestNet; // 最新净值

	public String latestNetDate; // 最后净值日期
	public String lowestBuyAmount; // 最低申购金额
	public String firstLowestBuyAmount; // 首次最低起购/认购金额(元)
	public String productLevel2Type; // 对应万德二级基金标识
	public String productLevel3Type; // 对应万德三级基金标识
	
}
