/*
 * Submits a user action by function id; one id gets the static tradeIP attached as a BrokerIP
 * parameter, and all others get no parameter.
 */
package wind.android.activity.trade.brokers;

import tortedor.SkyUserAction;
import tortedor.UserAction;

public class TradeCommonFun {

	public static String tradeIP;
	
	public static void submitTradeAction(String funID){
		if(funID.equals("002800050001")){
		    SkyUserAction.ParamItem item = new SkyUserAction.ParamItem();
		    item.ParamName = "BrokerIP";
		    item.ParamValue = tradeIP;
		    UserAction.getInstance().submitUserActionEx(funID,item);
		}else{
			UserAction.getInstance().submitUserActionEx(funID,null);
		}
	}
}
