/*
 * User identity and contact fields; AuthToken extends it with customer, advisor, group and system
 * ids.
 */
package data.skydata;

public class WindUserInfo {
	public WindUserInfo() {
		// Only this constructor sets TerminalType to 3; the one- and two-argument constructors
		// leave it at 0.
		TerminalType = 3;
	}
	public WindUserInfo(String userId) {
		UserId = userId;
	}
	
	public WindUserInfo(String userId, String ip) {
		UserId = userId;
		IP = ip;
	}
	public String UserId;
    public int InnerId;
    public String Company;//用户公司
    public String Name;//用户名
    public String Phone;//手机号
    public String Email;//邮箱
    public String IP;//客户动态IP
    public int TerminalType;//客户终端类型
}
