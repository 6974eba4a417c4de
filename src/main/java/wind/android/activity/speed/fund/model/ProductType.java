package wind.android.activity.speed.fund.model;

/**
 * 产品分类
 * 
 * 
 */
public enum ProductType {
	/**
	 * Stored in Fund.productType to classify each fund.
	 */
	Fund, // 公募(含MMF)
	TSISFund, // 创新类产品
	STAFFund
	// 危机类产品
}
