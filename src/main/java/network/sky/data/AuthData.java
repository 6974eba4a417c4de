package network.sky.data;

import java.util.ArrayList;
import java.util.List;

public class AuthData {
	public String loginName;
	public int AccountID;// int 帐号ID
	public int AccountStatus;// int 帐号状态 0正式，1试用，2过期
	public int BindingType;// int 帐号绑定类型 0为 UserID未绑定 1为UserID已绑定
	public int RemainDays;// int 帐号剩余天数
	public String CompanyName;// string 公司名称
	public String DiskID;// string 帐号绑定的磁盘分区ID,如果绑定类型为 UserID绑定,则用 UserID进行登录,即:UserName
							// ==> UserID.
	public String UserName;// string 用户名称
	public String UserPass;// string 用户密码
	public String UserPhone;// string 用户电话
	public String UserEmail;// string 用户邮箱
	public int UserID;// int 用户ID
	public byte IsExperience;// 是否是体验服务器

	public String time;
	public String date;

	/// <summary>
	/// 客户经理信息
	/// </summary>
	public AuthAMInfo AMInfo = new AuthAMInfo();

	/// <summary>
	/// 升级信息
	/// </summary>
	public AuthUpgradeInfo UpgradeInfo = new AuthUpgradeInfo();

	/// <summary>
	/// 激活信息
	/// </summary>
	public AuthActivationInfo ActivationInfo = new AuthActivationInfo();

	/// <summary>
	/// 你可以登陆的服务器的地址信息
	/// </summary>
	public List<AuthServerNodeInfo> ServerNodes = new ArrayList<AuthServerNodeInfo>();

	/// <summary>
	/// 你可以获取的产品的授权信息
	/// </summary>
	public List<AuthProductInfo> Products = new ArrayList<AuthProductInfo>();

	/// <summary>
	/// 合作伙伴信息
	/// </summary>
	public List<AuthPartnerInfo> Partners = new ArrayList<AuthPartnerInfo>();

	/// <summary>
	/// 可以获取的产品的权限列表
	/// </summary>
	public List<String> productRights = new ArrayList<String>();
	public String sessionId;
	public String otherInfo;

	/**
	 * These classes are inner, not static, so each instance needs an enclosing AuthData. Outside
	 * code gets them from getServerNode, getProductInfo and getParterInfo.
	 */
	public class AuthAMInfo {
		public String AMID;// string 客户经理ID
		public String Name;// string 客户经理姓名
		public String Phone;
		public String Mobile;// string 客户经理手机
		public String Email;// string 客户经理邮箱
	}

	public class AuthUpgradeInfo {
		public boolean IsLocalUpgrade;// bool 是否在局域网升级
		public boolean IsForceUpgrade;// bool 是否强制升级
		public String LocalUpgradeServerName;// string 局域网中升级服务的主机名或者Ip
		public String RemoteUpgradeServerName;// string 互联网中升级服务的主机名或者Ip
	}

	public class AuthActivationInfo {
		public int ActivationMode;// int 0没有经过激活码激活的帐号 9 经过试用激活码激活的帐号
		public boolean IsNeedActivation;// bool 是否还需要激活
		public int ActivationRemainDays;// int 剩余天数（试用激活剩余天数）
	}

	public class AuthServerNodeInfo {
		public String ServerName;// string 由主机名 + 端口号组成 主机名:端口号
		public String Address;// string 主机名
		public int Port;// int 端口号
	}

	public class AuthProductInfo {
		public int ProductID;// int 产品ID
		public String ProductNameCN;// string 中文产品名称
		public String ProductNameEN;// string 英文产品名称
		public int BeginDate;// int 开始日期 格式:YYYYMMDD
		public int EndDate;// int 结束日期 格式:YYYYMMDD
	}

	public class AuthPartnerInfo {
		public String Name;// string 合作伙伴名称
		/// <summary>
		/// 合作伙伴授权信息(比如说需要冲值的VAM中，至少需要知道当前冲值数量，单DVR的VAM中，至少需要知道Offset的值）
		/// </summary>
		public String AuthData;// string 合作伙伴授权信息
	}

	/**
	 * Each call returns a new, empty node that is not added to ServerNodes. The caller fills it in
	 * and adds it.
	 */
	public AuthServerNodeInfo getServerNode() {
		return new AuthServerNodeInfo();
	}

	public AuthProductInfo getProductInfo() {
		return new AuthProductInfo();
	}

	public AuthPartnerInfo getParterInfo() {
		return new AuthPartnerInfo();
	}
}
