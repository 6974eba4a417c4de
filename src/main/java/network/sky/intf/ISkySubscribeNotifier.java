/*
 * SkyClient passes the given assist on to its subscribe thread.
 */
package network.sky.intf;

import network.sky.subscribe.ComplexReturnAssist;

public interface ISkySubscribeNotifier {
	void sendSubscribeSignal(ComplexReturnAssist assist);
}
