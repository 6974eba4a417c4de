/*
 * Result of a registration variant that holds an int return value and the user id as a string,
 * with plain accessors.
 */
package datamodel.sky.responseMod;

public class SkyRegisterWithPriceIdResponse {

	/**
	 * 返回
	 */
	public int a_ret;
	
	/**
	 * 用户ID
	 */
	public String b_UserID;

	public int getA_ret() {
		return a_ret;
	}

	public void setA_ret(int a_ret) {
		this.a_ret = a_ret;
	}

	public String getB_UserID() {
		return b_UserID;
	}

	public void setB_UserID(String b_UserID) {
		this.b_UserID = b_UserID;
	}

}
