/*
 * Result of a password reset: a return code, the target a message was sent to, and a message text.
 * Here the message sits in the third field, not the second as in the sibling response classes.
 */
package datamodel.sky.responseMod;

public class SkyResetUserPassResponse {

	/// 返回码
	public int a_ret;
	/// 发送目标
	public String b_sendTarget;
	/// 返回信息
	public String c_outMsg;
	public int getA_ret() {
		return a_ret;
	}
	public void setA_ret(int a_ret) {
		this.a_ret = a_ret;
	}
	public String getB_sendTarget() {
		return b_sendTarget;
	}
	public void setB_sendTarget(String b_sendTarget) {
		this.b_sendTarget = b_sendTarget;
	}
	public String getC_outMsg() {
		return c_outMsg;
	}
	public void setC_outMsg(String c_outMsg) {
		this.c_outMsg = c_outMsg;
	}
	
	
}
