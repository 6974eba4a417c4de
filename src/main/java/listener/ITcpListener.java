/*
 * Two no-argument callbacks: one for a TCP connect, one for a reconnect.
 */
package listener;

public interface ITcpListener {
	void onTcpConnectSuccess();

	void onTcpReconnectSuccess();
}
