/*
 * Numeric login result codes, login progress stages and client modes, plus a lookup that turns a
 * result code into the message shown to the user.
 */
package network.sky.data;

public class LoginConfig
{
	public static final int LOGIN_SUCCESS = 0; // 登陆成功
	public static final int LOGIN_USERNOTEXIST = 1; // 用户名失败
	public static final int LOGIN_PASSWORDERROR = 2; // 密码错误
	public static final int LOGIN_USERFORBID = 3; // 用户被禁止
	public static final int LOGIN_USEREXPIRED = 4; // 用户过期
	public static final int LOGIN_MODEERROR = 5; // 登陆模块不存在
	public static final int LOGIN_SEVERVICEERROR = 6; // 服务未开启
	public static final int LOGIN_TERMINALERROR = 7; // 终端错误
	public static final int LOGIN_COMPUTERERROR = 8; // 电脑错误
	public static final int LOGIN_INVALIDIP = 9; // 终端正在使用
	public static final int LOGIN_ALREADYLOGIN = 10; // 用户已经登陆
	public static final int LOGIN_PHONEUSERERROR = 11; // 通用用户名错误
	public static final int LOGIN_VERSIONEXPIRED = 12; // 软件版本过期
	public static final int LOGIN_INVALIDVERSION = 13; // 软件版本宏错误
	public static final int LOGIN_ACTIVATED = 14; // 没有激活
	public static final int LOGIN_SESSIONERROR = 19; // 用户已经登陆
	public static final int LOGIN_FAILED = 20; // 登陆失败,网络故障或者服务无反应.

	/**
	 * The stage values reuse numbers from the result codes above (0, 1, 8, 9, 10), so a bare int
	 * does not say which group it belongs to.
	 */
	public static final int LOGIN_ISP_0 = 0; // 正常登陆
	public static final int LOGIN_ISP_1 = 1; // 登陆中
	public static final int LOGIN_ISP_2 = 8; // 用户验证结果：用户信息已同步
	public static final int LOGIN_ISP_3 = 9; // 用户验证通过：已登陆
	public static final int LOGIN_ISP_4 = 10; // 信息同步完毕
	public static final int LOGIN_ISP_5 = 100; // 登陆结束

	public static final int LOGIN_MODE_PC = 0;
	public static final int LOGIN_MODE_WEB = 1;
	public static final int LOGIN_MODE_MOBILE = 2;
	public static final int LOGIN_MODE_ISEE = 3;

	/**
	 * Only codes 0 to 4 get specific text. Codes 1 and 2 share one message, so the user is not
	 * told whether the account or the password was wrong. Every other code, such as 20 or the
	 * undefined 15, gets the generic network or server message.
	 */
	public static String getLoginReturnMessage(int loginStatus)
	{
		String retMsg = "";
		switch (loginStatus)
		{
			case LoginConfig.LOGIN_SUCCESS:
				retMsg = "登录成功";
				break;
			case LoginConfig.LOGIN_USERNOTEXIST:
				retMsg = "账号或密码错误!";// 帐号不存在
				break;
			case LoginConfig.LOGIN_PASSWORDERROR:
				retMsg = "账号或密码错误!";// 密码错误
				break;
			case LoginConfig.LOGIN_USERFORBID:
				retMsg = "您的账号已被禁用，请联系您的客户经理!";// 帐号被禁止
				break;
			case LoginConfig.LOGIN_USEREXPIRED:
				retMsg = "您的账号已过期，请联系您的客户经理!";// 帐号已经过期
				break;
			default:
				retMsg = "网络或服务器出现异常情况，请检查后重新登录!";
				break;
		}
		return retMsg;
	}

}
