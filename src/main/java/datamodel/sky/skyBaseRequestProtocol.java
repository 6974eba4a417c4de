/*
 * Command codes that are matched only inside their own application class. For example,
 * CMD_TRD_QUERY (6602) is handled only under BASE_TRD_CMD.
 */
package datamodel.sky;

public class skyBaseRequestProtocol {

	//搜索
	public static final int CMD_FUND_SEARCH					=1003;
	//备注
	public static final int CMD_GET_USERDDATA				=1496;
	public static final int CMD_SAVE_USERDDATA				=1497;
	//经济数据
	public static final int CMD_EDB_DATE					=3808;
	//基金交易
	public static final int CMD_TRD_CUSID					=6600;
	public static final int CMD_TRD_QUERY					=6602;
	/**
	 * Query and history requests have identical bodies, and only these two codes tell them apart.
	 */
	public static final int CMD_TRD_HISTORY					=6603;
	public static final int CMD_TRD_UPDATA					=6604;
	public static final int CMD_TERMLY_INVEST_UPDATE		=6605;
	public static final int CMD_ISEXIST_TERMLY_INVEST		=6607;
	public static final int CMD_SET_TERMLY_INVEST			=6608;
	public static final int CMD_TRD_ASSISTLIST				=6609;
	public static final int CMD_TRD_VOLUME_QUERY			=6610;

}
