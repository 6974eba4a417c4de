/*
 * Remembers a user's most recently chosen filter scheme and its C_iswind flag, through getters and
 * setters over private fields.
 */
package wind.android.activity.speed.fund.model;

/**
 * 
 * TODO 客户最近选择的方案
 */
public class LatestSelectedScheme {

	/** 用户ID */
	private String A_userID;

	/** 最近选中的方案 */
	private FundFilterScheme B_scheme;

	/** 是否万得方案 */
	private boolean C_iswind;

	public String getA_userID() {
		return A_userID;
	}

	public void setA_userID(String a_userID) {
		this.A_userID = a_userID;
	}

	public FundFilterScheme getB_scheme() {
		return B_scheme;
	}

	public void setB_scheme(FundFilterScheme b_scheme) {
		this.B_scheme = b_scheme;
	}

	/**
	 * Returns false on a new instance until the setter is called.
	 */
	public boolean isC_iswind() {
		return C_iswind;
	}

	public void setC_iswind(boolean c_iswind) {
		this.C_iswind = c_iswind;
	}

}
