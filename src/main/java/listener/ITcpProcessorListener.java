/*
 * One-method callback that is handed a raw packet as a byte array.
 */
package listener;

public interface ITcpProcessorListener {
	void OnTcpProcessorReceived(byte[] packet);
}
