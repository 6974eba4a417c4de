/*
 * Two callbacks, both allowed to throw: one returns a boolean, one takes a Vector.
 */
package listener;

import java.util.Vector;

public interface ITcpDataReceiver {
	boolean onMaskDataReceived(Object data, int requestType) throws Exception;

	void onSubDataRecived(Vector items) throws Exception;
}
