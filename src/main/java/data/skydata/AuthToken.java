/*
 * A user session token that inherits the user identity fields of WindUserInfo and adds customer,
 * advisor, group and system ids.
 */
package data.skydata;

public class AuthToken extends WindUserInfo {
	public AuthToken() {
		super();
	}
	
	/**
	 * None of these constructors calls a WindUserInfo constructor explicitly, so each runs
	 * WindUserInfo() first and gets TerminalType 3.
	 */
	public AuthToken(String userId) {
		UserId = userId;
	}
	
	public AuthToken(String userId, String ip) {
		UserId = userId;
		IP = ip;
	}
	
	public AuthToken(String userId, int sysId, String ip){
		UserId = userId;
		this.SysId = sysId;
		IP = ip;
	}
	
    public int CustId;      //客户Id
    public int AdvisorId;//客户经理Id
    public String GroupId;//分组Id
    public int SysId;
}
