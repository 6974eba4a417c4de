/*
 * Extends the Sky message delegate with an error callback carrying code and serial.
 */
package listener;

import network.sky.intf.ISkyMessageDelegate;

public interface ISkyMessageDelegateEx extends ISkyMessageDelegate {
	void onSkyError(int errorCode, int serialNum);
}
