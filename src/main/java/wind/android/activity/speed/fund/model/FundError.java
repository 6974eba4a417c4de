package wind.android.activity.speed.fund.model;

/**
 * 基金信息错误
 * 
 * 
 */
public enum FundError {
	/**
	 * Fund error kinds; non-fund products use FinanceError instead.
	 */
	NetDisconnected, /* 网路未连接 */
	SkyDisConnected,/* SteamLink未连接 */
	InvalidLinstener, /* 监听者为空 */
	RequestTimeout, /* 请求超时 */
	DataError, /* 数据错误 */
	RequestError, /* 请求错误 */
	ServerError
}
