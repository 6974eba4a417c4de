/*
 * Registration result holding a return code, a message and the login name. The accessors for the
 * name come first in the source but work like the others.
 */
package datamodel.sky.responseMod;

public class SkyRegisterResponse {

	/// 返回码
	public int a_ret;
	/// 返回消息
	public String b_outMsg;
	/// 用户登录名
	public String c_userID;
	public String getC_userID() {
		return c_userID;
	}
	/**
	 * The parameter name differs from the field only in case, so the assignment needs no
	 * this-qualifier.
	 */
	public void setC_userID(String c_userid) {
		c_userID = c_userid;
	}
	public int getA_ret() {
		return a_ret;
	}
	public void setA_ret(int a_ret) {
		this.a_ret = a_ret;
	}
	public String getB_outMsg() {
		return b_outMsg;
	}
	public void setB_outMsg(String b_outMsg) {
		this.b_outMsg = b_outMsg;
	}
	
	
}
