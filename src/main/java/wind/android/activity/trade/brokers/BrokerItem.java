/*
 * Holds one broker's display name, server address and port, plus a department-check flag.
 */
package wind.android.activity.trade.brokers;

public class BrokerItem {
	public String name;
	public String ip;
	public int port;
	public int isCheckDept;

	public BrokerItem(String inName, String inIp, int inPort) {
		name = inName;
		ip = inIp;
		port = inPort;
	}

}
