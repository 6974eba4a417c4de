package cn.com.hh.trade;

import cn.com.hh.trade.data.Trade_Ans;

/**
 * 交易网关SDK的回调接口，由 HHTrade 调用
 */
public interface IHHTradeRunnable {

	void callbackConnect(int ret);

	void callbackRegister(int ret);

	void callbackDisconnect(int ret);

	/** 无数据的成功应答 */
	void callbackBasicAns(int functionID);

	/** 文本应答（GBK，逗号分隔的 名称:值） */
	void callbackBasicData(int functionID, byte[] baseData);

	/** 结构应答，由 HHTrade.commonAnswer 转成结果 */
	void callbackDataAns(Trade_Ans ans);

	/** 失败应答（GBK 文本） */
	void callbackFailedAns(int functionID, byte[] failInfo);

	void callbackReqFinish(int ret);
}
