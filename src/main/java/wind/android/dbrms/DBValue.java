/*
 * Key strings for stored records: the previous page's command ID and the names and passwords for
 * named and anonymous login.
 */
package wind.android.dbrms;

public class DBValue {
	public static final String PRE_PAGE = "preCommandID";

	public static final String LOGIN_NAME = "_loginName"; // 用户登录名
	public static final String LOGIN_PASSWORD = "_loginPassword"; // 用户登录密码
	public static final String ANONYMOUS_LOGIN_NAME = "_anonymousLoginName";// 匿名登陆用户名
	public static final String ANONYMOUS_LOGIN_PASSWORD = "_anonymousLoginPassword";// 匿名登陆密码

}
