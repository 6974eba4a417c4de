/*
 * Holds the app's single trade client, relays its callbacks to one replaceable listener and tracks
 * the login state. getInstance creates the processor on first use, and the processor creates the
 * TradeClient with itself as callback, so all callers share one client. onCallBack marks a login
 * on function 1020, onDisconnect clears it, and onRegister clears it on a negative result. Each
 * callback is then passed on when a listener is set. The public account, password, yybName and
 * brokerName fields are written by the login view.
 */
package wind.android.activity.trade;

import cn.com.hh.trade.TradeClient;
import cn.com.hh.trade.intf.IHHTradeCallBack;

public class TradeNetProcessor implements IHHTradeCallBack {
	private static TradeNetProcessor instance;
	private TradeClient tradeClient;

	private boolean isLogin;
	public String account;
	public String password;

	public String yybName;
	public String brokerName;

	/**
	 * Only one listener is kept; setListener replaces any earlier one, and null stops forwarding.
	 */
	private IHHTradeCallBack listerner;

	private TradeNetProcessor() {
		tradeClient = new TradeClient(this);
	}

	public static TradeNetProcessor getInstance() {
		if (instance == null) {
			instance = new TradeNetProcessor();
		}
		return instance;
	}

	public TradeClient getTradeClient() {
		return tradeClient;
	}

	public void setListener(IHHTradeCallBack callBack) {
		listerner = callBack;
	}

	public boolean isLogin() {
		return isLogin;
	}

	@Override
	public void onCallBack(int functionID, Object callback) {
		// The state changes before forwarding, so a listener reacting to 1020 already sees
		// isLogin() return true.
		if (functionID == 1020) {
			isLogin = true;
		}
		if (listerner != null) {
			listerner.onCallBack(functionID, callback);
		}
	}

	@Override
	public void onDisconnect(int ret) {
		isLogin = false;
		if (listerner != null) {
			listerner.onDisconnect(ret);
		}
	}

	@Override
	public void onError(int funtionID, String error) {
		if (listerner != null) {
			listerner.onError(funtionID, error);
		}
	}

	@Override
	public void onRegister(int ret) {
		// A zero or positive result leaves the login state unchanged.
		if (ret < 0) {
			isLogin = false;
		}
		if (listerner != null) {
			listerner.onRegister(ret);
		}
	}

}
