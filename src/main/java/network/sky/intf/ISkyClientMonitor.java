/*
 * Callbacks for the client's connection lifecycle: connect, disconnect and reconnect outcomes,
 * plus the points before and after a session update.
 */
package network.sky.intf;

public interface ISkyClientMonitor {
	public void onSkyClientConnected();
	public void onSkyClientConnectFailed();
	public void onSkyClientDisconnect();
	public void onSkyClientStartConnect();
	public void onSkyClientReConnect();
	public void onSkyClientReConnected();
	public void onSkyClientReConnectFailed();
	
	public void onUpdateSession();
	public void willUpdateSession();
}
