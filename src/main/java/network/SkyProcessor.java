package network;

import data.network.SkyReqData;

import network.sky.Delegate;
import network.sky.intf.ISkyMessageDelegate;
import network.sky.SkyClient;
import network.sky.data.AuthData;
import network.sky.data.Message;
import network.sky.data.SkyMessage;
import network.sky.protocol.request.SkySubMessageRequest;

/**
 * The app's one Sky connection: logs in, keeps the client of the last successful login and posts
 * requests given as SkyReqData.
 */
public class SkyProcessor {
	private static SkyProcessor instance;

	private SkyClient skyClient;
	private String loginName;
	private String password;

	public static synchronized SkyProcessor getInstance() {
		if (instance == null) {
			instance = new SkyProcessor();
		}
		return instance;
	}

	public SkyClient getSkyClient() {
		return skyClient;
	}

	/**
	 * Logs in on a new connection. On success it replaces the current client; on failure the
	 * current client stays. Returns 0, a LoginConfig code, or -1 on a network failure.
	 */
	public synchronized int login(String loginName, String password) {
		SkyClient client = new SkyClient();
		int ret = client.login(loginName, password);
		if (ret == 0) {
			SkyClient old = skyClient;
			skyClient = client;
			this.loginName = loginName;
			this.password = password;
			if (old != null)
				old.terminate();
		} else {
			client.terminate();
		}
		return ret;
	}

	/**
	 * True when logged in; otherwise logs in again with the credentials of the last successful
	 * login.
	 */
	public synchronized boolean Connect() {
		SkyClient client = skyClient;
		if (client != null && client.isLogin())
			return true;
		return loginName != null && login(loginName, password) == 0;
	}

	public String getSessionID() {
		SkyClient client = skyClient;
		return client == null ? null : client.getSessionId();
	}

	public int getUserid() {
		SkyClient client = skyClient;
		AuthData data = client == null ? null : client.getAuthdata();
		return data == null ? 0 : data.UserID;
	}

	public int postMessage(SkyReqData reqData) {
		return postMessage(reqData, Message.CMD_VERSION_1_0);
	}

	/**
	 * Posts with the given command version; reqData.receive gets the reply once. Returns the
	 * serial number, or -1 when there is no connection.
	 */
	public int postMessage(SkyReqData reqData, int cmdVersion) {
		SkyClient client = skyClient;
		if (client == null)
			return -1;
		SkyMessage msg = makeMessage(reqData);
		msg.setCmdVersion(cmdVersion);
		if (reqData.receive != null) {
			Delegate delegate = new Delegate(reqData.appClass, client);
			delegate.setSkyMessageDelegate(reqData.receive);
			client.addDelegate(delegate);
		}
		return client.postMessage(msg);
	}

	/** Posts a message the caller has made (doMakeRequest); receiver gets the reply once. */
	public int postMessage(SkyMessage msg, ISkyMessageDelegate receiver) {
		SkyClient client = skyClient;
		if (client == null)
			return -1;
		Delegate delegate = new Delegate(msg.getCommand() >>> 20, client);
		delegate.setSkyMessageDelegate(receiver);
		client.addDelegate(delegate);
		return client.postMessage(msg);
	}

	/** The IM server (key skyserver.im) shares the Sky link. */
	public int postImMessage(SkyReqData reqData, int imCommand) {
		return postMessage(reqData);
	}

	/** Blocking form: the reply, or null after timeOut ms. */
	public SkyMessage sendMessage(SkyReqData reqData, int timeOut) {
		SkyClient client = skyClient;
		return client == null ? null : client.sendMessage(makeMessage(reqData), timeOut);
	}

	// a message carrying the body as it is (a null body is empty)
	private SkyMessage makeMessage(SkyReqData reqData) {
		byte[] body = reqData.body == null ? new byte[0] : reqData.body;
		SkySubMessageRequest msg = new SkySubMessageRequest(body.length, body);
		msg.setCommand((reqData.appClass << 20) | reqData.commandId);
		return msg;
	}
}
