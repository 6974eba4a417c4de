/*
 * HttpProcessor implements this to drop a finished request from its running map.
 */
package listener;

import data.network.HttpRequestEvent;

public interface IHttpProcessorListener {
	void OnHttpProcessorReceived(HttpRequestEvent request);
}
