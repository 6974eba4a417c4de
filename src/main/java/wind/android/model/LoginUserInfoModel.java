/*
 * Plain holder for a login name, a password and an account-type flag, exposed both as public
 * fields and through getters and setters. Because the fields are public, the accessors add no
 * checks and callers may bypass them.
 */
package wind.android.model;

public class LoginUserInfoModel {
	public String a_loginUserName;
	public String b_loginUserPass;
	public boolean c_isIwindAccount;
	public String getA_loginUserName() {
		return a_loginUserName;
	}
	public void setA_loginUserName(String a_loginUserName) {
		this.a_loginUserName = a_loginUserName;
	}
	public String getB_loginUserPass() {
		return b_loginUserPass;
	}
	public void setB_loginUserPass(String b_loginUserPass) {
		this.b_loginUserPass = b_loginUserPass;
	}
	public boolean isC_isIwindAccount() {
		return c_isIwindAccount;
	}
	public void setC_isIwindAccount(boolean c_isIwindAccount) {
		this.c_isIwindAccount = c_isIwindAccount;
	}
}
