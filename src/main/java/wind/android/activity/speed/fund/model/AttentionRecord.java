/*
 * Holds a followed stock's code and name; the A_ and B_ prefixed accessors read and write the same
 * two public fields.
 */
package wind.android.activity.speed.fund.model;

/**
 * 
 * 记录基金，券商界面关注的股票
 */
public class AttentionRecord {

	public String windcode; // column_stockcode
	public String productName; // column_stockname

	public String getA_windcode() {
		return windcode;
	}

	public void setA_windcode(String a_windcode) {
		this.windcode = a_windcode;
	}

	public String getB_stockname() {
		return productName;
	}

	public void setB_stockname(String b_stockname) {
		this.productName = b_stockname;
	}

}
