/*
 * A registration reply: three byte fields, a count, and an account with its password.
 */
package data.network;

public class RegisterResData {
	public byte getCode_flag;
	public byte count;
	public byte verify_flag;
	public String account;
	public String password;
}
