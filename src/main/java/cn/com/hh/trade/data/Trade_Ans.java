package cn.com.hh.trade.data;

/**
 * 结构应答：功能号与 HHTrade.commonAnswer 转换出的结果
 */
public class Trade_Ans {
	public int nFunctionID;
	public Object data;
}
