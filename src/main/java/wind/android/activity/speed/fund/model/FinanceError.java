package wind.android.activity.speed.fund.model;

/**
 * 非基金产品的异常枚举
 * 
 */
public enum FinanceError {

	/**
	 * Error kinds for non-fund products; funds report through FundError instead.
	 */
	NetDisconnected, // 网络未连接
	ServerError, // 筛选异常
	DataError, // 数据解析错误
	RequestTimeout, //请求超时
	SkyDisConnected, // steamLink未连接
	InvalidListener, // 回调为空
	UnknowError
	// 错误信息缺失
}
