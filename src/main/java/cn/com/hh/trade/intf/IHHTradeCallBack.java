/*
 * Results arrive as an Object under a function id, and errors as text under the same id.
 */
package cn.com.hh.trade.intf;

/**
 * TradeClient 交给界面的回调
 */
public interface IHHTradeCallBack {

	void onCallBack(int functionID, Object result);

	void onDisconnect(int ret);

	void onError(int functionID, String error);

	void onRegister(int ret);
}
