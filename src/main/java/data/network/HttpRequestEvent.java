package data.network;

import listener.IHttpDataReceiver;

/**
 * An HTTP request: GET when postData is null, otherwise POST of postData. It is tried retry + 1
 * times. ApacheHttp sets no timeout of its own, so timeout is not kept.
 */
public class HttpRequestEvent {
	public String url;
	public byte[] postData;
	public int requestID;
	public int retry;
	public IHttpDataReceiver receiver;

	public HttpRequestEvent() {
	}

	public HttpRequestEvent(String url, byte[] postData, int requestID, int retry, int timeout, IHttpDataReceiver receiver) {
		this.url = url;
		this.postData = postData;
		this.requestID = requestID;
		this.retry = retry;
		this.receiver = receiver;
	}
}
