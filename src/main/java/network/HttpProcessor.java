package network;

import data.network.HttpRequestEvent;
import data.network.HttpResponseData;

import datamodel.network.ServerList;

import io.ApacheHttp;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import listener.IHttpProcessorListener;

/**
 * Runs HTTP requests with io.ApacheHttp: asynchronous ones on worker threads, each kept by its
 * request id until it has answered, and blocking ones on the calling thread.
 */
public class HttpProcessor implements IHttpProcessorListener {
	/**
	 * The address fixed in the micro-blog post and fund-manager photo URLs; it repeats the default
	 * of the server setting Windin, which such URLs are sent to.
	 */
	private static final String WINDIN_DEFAULT = "http://203.0.113.10/";

	private static HttpProcessor instance;

	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final Map<Integer, ApacheHttp> running = new ConcurrentHashMap<Integer, ApacheHttp>();

	public static synchronized HttpProcessor getInstance() {
		if (instance == null) {
			instance = new HttpProcessor();
		}
		return instance;
	}

	public void addEvent(HttpRequestEvent evt) {
		asyHttpRequest(evt);
	}

	/** The receiver of the event gets the reply once, on a worker thread. */
	public void asyHttpRequest(HttpRequestEvent evt) {
		evt.url = serverUrl(evt.url);
		ApacheHttp http = new ApacheHttp(evt, this);
		running.put(evt.requestID, http);
		executor.execute(http);
	}

	public HttpResponseData synHttpRequest(HttpRequestEvent evt) {
		evt.url = serverUrl(evt.url);
		ApacheHttp http = new ApacheHttp(evt);
		http.startRequest();
		return http.getHttpResponseData();
	}

	/** Aborts the running request with this id (nothing when none runs). */
	public void closeConnection(int requestID) throws IOException {
		ApacheHttp http = running.remove(requestID);
		if (http != null) {
			http.closeCon();
		}
	}

	@Override
	public void OnHttpProcessorReceived(HttpRequestEvent request) {
		running.remove(request.requestID);
	}

	private static String serverUrl(String url) {
		if (url == null || !url.startsWith(WINDIN_DEFAULT))
			return url;
		return "http://" + ServerList.getInstance().getServer(ServerList.R_WINDIN) + url.substring(WINDIN_DEFAULT.length() - 1);
	}
}
