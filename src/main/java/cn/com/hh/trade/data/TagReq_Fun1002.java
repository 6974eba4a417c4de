/*
 * The three single-byte type fields are set directly; the four byte-array fields also have
 * setters, which keep the caller's array rather than a copy.
 */
package cn.com.hh.trade.data;

/**
 * 1002 登录请求
 */
public class TagReq_Fun1002 {
	public byte chLoginType, chAccountType, chMarketType;
	public byte[] chLoginCode, chPassword, chCheckPwd, chOrgID;

	public void setChLoginCode(byte[] chLoginCode) {
		this.chLoginCode = chLoginCode;
	}

	public void setChPassword(byte[] chPassword) {
		this.chPassword = chPassword;
	}

	public void setChCheckPwd(byte[] chCheckPwd) {
		this.chCheckPwd = chCheckPwd;
	}

	public void setChOrgID(byte[] chOrgID) {
		this.chOrgID = chOrgID;
	}
}
