/*
 * Holds one broker's fields as public values, plus a list of its trading server addresses, each an
 * ip and a port, that starts out empty.
 */
package wind.android.activity.trade.brokers;

import java.util.ArrayList;

/**
 * 券商信息（BROKERS.XML 的 BrokerInfo）及其交易服务器（SERVERS.XML 的 WTServer）
 */
public class BrokerBlock {
	public String id, name, simpleName, authMode;
	public int type, isCheckDept, status, userType;
	public ArrayList<WTServerBlock> WTServers = new ArrayList<WTServerBlock>();

	public static class WTServerBlock {
		public String ip;
		public int port;
	}
}
