/*
 * Row model for one stock entry whose equality depends only on windCode.
 */
package wind.android.model;

public class SelfStockTreeModel {
	public String windCode;
	public String stockName;
	public String price;
	public String holdAmount;
	public FieldInfoModel[] fields;
	public int stockType = -1;
	
	/**
	 * Codes compare ignoring case, so "600000.SH" equals "600000.sh"; an object whose own code is
	 * null is never equal.
	 */
	@Override
	public boolean equals(Object o) {
		if(windCode == null)
			return false;
		SelfStockTreeModel sourceObj = (SelfStockTreeModel)o;
		return windCode.equalsIgnoreCase(sourceObj.windCode);
	}
}
