package data.network;

/** Account and micro-blog credentials of the web service login. */
public class UserData {
	public String username;
	public String password;
	/** true: password is sent as its MD5 */
	public boolean ismd;
	public String au;
	public String ap;
	public String weibouserName;
	public String weibopassword;
	public String weibouserkey;
	public String weibotext;
}
