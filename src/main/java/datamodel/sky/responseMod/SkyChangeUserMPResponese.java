/*
 * Response that pairs an integer return code with a message string, both stored as given with
 * plain accessors.
 */
package datamodel.sky.responseMod;

public class SkyChangeUserMPResponese {

	/// 返回码
	public int a_ret;
	/// 返回消息
	public String b_outMsg;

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
