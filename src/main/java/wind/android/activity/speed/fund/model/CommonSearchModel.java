/*
 * Search entry carrying a product code, a name, an optional custom type and two display flags. The
 * two-argument constructor leaves type null, showWindcode starts true and isAdd starts false, so
 * callers only change the flags they need.
 */
package wind.android.activity.speed.fund.model;

/**
 * 搜索model
 * 
 */
public class CommonSearchModel {
	//是否显示代码
	private boolean showWindcode = true;
	/**
	 * Returns true unless a caller has turned code display off with the setter.
	 */
	public boolean isShowWindcode() {
		return showWindcode;
	}

	public void setShowWindcode(boolean showWindcode) {
		this.showWindcode = showWindcode;
	}
	//是否控制加减按钮 
	private boolean isAdd = false;
	/** * 产品编号,默认是股票windcode */
	private String windCode;
	/** * 产品名,默认是股票stockname */
	private String productName;
	/** 自定义 类型 */
	private String type;
	
	/**
	 * 有名称有代码但没类型
	 * @param WinCode
	 * @param StockName
	 */
	public CommonSearchModel(String WinCode, String StockName) {
		this.windCode = WinCode;
		this.productName = StockName;
	}
	/**
	 * 有名称有代码也有类型
	 * @param WinCode
	 * @param StockName
	 * @param type
	 */
	public CommonSearchModel(String WinCode, String StockName, String type) {
		this.windCode = WinCode;
		this.productName = StockName;
		this.type = type;
	}

	/**
	 * 是否控制加减 false为减了
	 * true则为加
	 * @return
	 */
	public boolean isAdd() {
		return isAdd;
	}

	public void setAdd(boolean isAdd) {
		this.isAdd = isAdd;
	}

	
	
	public String getWindCode() {
		return windCode;
	}

	public void setWindCode(String windCode) {
		this.windCode = windCode;
	}

	/**
	 * Returns the same productName field that the constructors fill from their StockName argument.
	 */
	public String getStockName() {
		return productName;
	}

	public void setStockName(String stockName) {
		this.productName = stockName;
	}
	
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
