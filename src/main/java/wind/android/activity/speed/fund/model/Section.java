package wind.android.activity.speed.fund.model;

/**
 * 主界面类型分类
 * 
 * 
 */
public enum Section {
	/**
	 * Section.Fund is distinct from ProductType.Fund despite the shared name.
	 */
	Fund, // 基金
	Broker, // 券商
	PrivateEquity, // 私募
	Finance
	// 金融
}
