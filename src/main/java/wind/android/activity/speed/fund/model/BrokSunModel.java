package wind.android.activity.speed.fund.model;

/**
 * 自建子基金model
 * 
 */
public class BrokSunModel {
	// winFundId int primary key, : 代码
	public String productCode;
	// winStockName char: 名称
	public String productName;
	// fundStartDate datetime: 成立日期
	public String openDay;
	// managerName char: 管理人
	public String manager;
	// fundTrustee char(50) : 托管行
	public String baileeRen;
	// fundInvestTypeLev1Name char(50),
	public String investAdminstor;
	// fundType char(50), : 产品类型
	public String planStyle;
	// fundInvestType char: 投资类型
	public String investType;
	// managerType char 管理类型
	public String adminster;
	// fundInvestIdea varchar(200),
	public String returnRate;
	// firstBuyLine int,: 首次认购限制
	public String startAmount;
	// firstPC varchar(50),: 首次认购费率
	public String depositRate;

	/**
	 * All values, rates and limits included, are kept as Strings, not numbers.
	 */
	public String applyRate;
	public String renRate; // 连续费费率
	public String managerRate; // 连续费费率
	public String lastNetDate; // 最新揽存日期
	public String lastNetValue; // 最新揽存
	public String lastADValue; // 最新年化收益率
	public String lastADZone; // 七日年化收益率
	public String periodNetValue; // 万份收益
	public String accountNetValue; // 账户资金规模
	public String closePeriod;
	public String closeDay;
	public String fundDate;

	/**
	 * The no-argument constructor leaves every field null for callers to fill.
	 */
	public BrokSunModel() {
	}

	/**
	 * 自建基金构造方法
	 * 
	 * @param ProductName
	 *            自建基金名称
	 * @param windcode
	 *            自建基金代码号
	 */
	public BrokSunModel(String ProductName, String windcode) {
		// Sets only name and code; every other field stays null.
		this.productName = ProductName;
		this.productCode = windcode;
	}
}
