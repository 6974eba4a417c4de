package network.sky;

import datamodel.network.ServerList;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import network.sky.data.AuthData;
import network.sky.data.LoginConfig;
import network.sky.data.SerialNumGenerator;
import network.sky.data.SkyMessage;
import network.sky.data.SyncMessageArray;
import network.sky.intf.ISkyClient;
import network.sky.intf.ISkyClientMonitor;
import network.sky.intf.ISkyMessageProcessor;
import network.sky.intf.ISkySubscribeNotifier;
import network.sky.protocol.request.ComplexSubscribeRequestMessage;
import network.sky.protocol.request.GreenLoginRequest;
import network.sky.protocol.request.HeartBeatRequest;
import network.sky.protocol.request.LoginRequest;
import network.sky.protocol.request.SkyLoginRequest;
import network.sky.protocol.response.GreenLoginResponse;
import network.sky.protocol.response.LoginResponse;
import network.sky.protocol.response.SkyLoginResponse;
import network.sky.subscribe.ComplexReturnAssist;
import network.sky.subscribe.SubscribeManager;
import network.sky.thread.HeartBeatThread;
import network.sky.thread.SubscribeThread;
import network.sky.thread.UpdateSessionThread;

/**
 * One connection to the Sky server: login (LoginRequest, then SkyLoginRequest; GreenLoginRequest
 * on reconnect), heartbeat, session update, automatic reconnect and the matching of replies to
 * requests by the SkyHeader serial number.
 */
public class SkyClient implements ISkyClient, ISkyMessageProcessor, ISkySubscribeNotifier {
	private static final int UPDATE_SESSION_COMMAND = 1051721930;
	private static final int LOGIN_TIMEOUT = 10000;

	/** Encryption helper of a negotiated session; this client never negotiates one. */
	public interface DesUtil {
		byte[] encrypt(byte[] data) throws Exception;
		byte[] decrypt(byte[] data) throws Exception;
	}

	private SkyConnection connection;
	private HeartBeatThread heartBeatThread;
	private UpdateSessionThread updateSessionThread;
	private SubscribeThread subscribeThread;
	private SubscribeManager subscribeManager;
	private boolean threadsStarted;
	private SyncMessageArray syncMessages = new SyncMessageArray();
	private Vector<Delegate> delegates = new Vector<Delegate>();
	// serials whose replies wait until the caller has stored the serial number: until postMessage
	// returns, or, posted from a Looper thread (the main thread), until that thread has finished
	// the work it was doing (at most POSTING_WAIT ms, in case it is blocked)
	private final Set<Integer> posting = new HashSet<Integer>();
	private static final int POSTING_WAIT = 500;
	// delegates added by a thread and not yet given a serial (see postMessage)
	private ThreadLocal<List<Delegate>> newDelegates = new ThreadLocal<List<Delegate>>() {
		protected List<Delegate> initialValue() {
			return new ArrayList<Delegate>();
		}
	};
	private ISkyClientMonitor monitor;

	private String loginName;
	private String password;
	private AuthData authData;
	private String sessionId;
	private int socketHandle;
	private volatile boolean login;
	private volatile boolean terminated;

	public SkyClient() {
		connection = new SkyConnection(this);
		connection.initialize();
		heartBeatThread = new HeartBeatThread(this);
		updateSessionThread = new UpdateSessionThread(this);
		subscribeThread = new SubscribeThread(this);
		subscribeManager = new SubscribeManager(this);
	}

	public void setSkyClientMonitor(ISkyClientMonitor monitor) {
		this.monitor = monitor;
	}

	/**
	 * Connects to the SkyServer address and logs in. Returns 0, a LoginConfig code from the
	 * server, or -1 when the server cannot be reached or does not answer.
	 */
	public int login(String loginName, String password) {
		this.loginName = loginName;
		this.password = password;
		if (monitor != null)
			monitor.onSkyClientStartConnect();
		int ret = -1;
		String server = ServerList.getInstance().getServer(ServerList.R_SKY);
		if (server != null) {
			int colon = server.lastIndexOf(':');
			if (connection.connect(server.substring(0, colon), Integer.parseInt(server.substring(colon + 1))) == 0)
				ret = loginServer();
		}
		if (ret == 0) {
			login = true;
			startThreads();
		} else {
			connection.closeConnect();
		}
		if (monitor != null) {
			if (ret == 0)
				monitor.onSkyClientConnected();
			else
				monitor.onSkyClientConnectFailed();
		}
		return ret;
	}

	private int loginServer() {
		LoginRequest request = new LoginRequest();
		request.setLoginName(loginName);
		request.setPasswordMD5(password);
		request.setLoginMode(LoginConfig.LOGIN_MODE_MOBILE);
		request.doMakeRequest();
		SkyMessage reply = sendMessage(request, LOGIN_TIMEOUT);
		if (reply == null)
			return -1;
		LoginResponse response = new LoginResponse();
		if (!response.unSerialize(reply.getSerializedData(), reply.getLength()))
			return -1;
		if (response.getLoginStatus() != LoginConfig.LOGIN_SUCCESS)
			return response.getLoginStatus();
		if (response.getAuthdata() == null)
			return LoginConfig.LOGIN_FAILED;

		SkyLoginRequest skyLogin = new SkyLoginRequest();
		skyLogin.setSession(response.getSessionId());
		skyLogin.doMakeRequest();
		reply = sendMessage(skyLogin, LOGIN_TIMEOUT);
		if (reply == null)
			return -1;
		SkyLoginResponse skyResponse = new SkyLoginResponse();
		if (!skyResponse.unSerialize(reply.getSerializedData(), reply.getLength()) || skyResponse.getRetCode() != 0)
			return LoginConfig.LOGIN_SESSIONERROR;
		authData = response.getAuthdata();
		sessionId = response.getSessionId();
		socketHandle = skyResponse.getSocketHandle();
		return 0;
	}

	private synchronized void startThreads() {
		if (!threadsStarted) {
			threadsStarted = true;
			heartBeatThread.start();
			heartBeatThread.setPause(false);
			updateSessionThread.start();
			updateSessionThread.setPause(false);
			subscribeThread.start();
			subscribeThread.setPause(false);
		}
	}

	/**
	 * Called by the heartbeat thread while the link is down: reconnects the socket and resumes the
	 * session with GreenLoginRequest, or logs in again when the server no longer knows it.
	 */
	public void autoReConnectSkyServer() {
		login = false;
		if (monitor != null)
			monitor.onSkyClientReConnect();
		if (connection.reConnect() == 0) {
			GreenLoginRequest request = new GreenLoginRequest();
			request.setSocketHandle(socketHandle);
			request.setSessionId(sessionId);
			request.doMakeRequest();
			SkyMessage reply = sendMessage(request, LOGIN_TIMEOUT);
			GreenLoginResponse response = new GreenLoginResponse();
			if (reply != null && response.unSerialize(reply.getSerializedData(), reply.getLength())
					&& response.getRetCode() == 0)
				login = true;
			else if (reply != null)
				login = loginServer() == 0;
		}
		if (monitor != null) {
			if (login)
				monitor.onSkyClientReConnected();
			else
				monitor.onSkyClientReConnectFailed();
		}
	}

	/** Logged in and the socket still open. */
	public boolean isLogin() {
		return login && connection.isConnected();
	}

	public boolean isAutoReconnect() {
		return !terminated;
	}

	public void closeConnect() {
		login = false;
		connection.closeConnect();
	}

	public void terminate() {
		if (terminated)
			return;
		terminated = true;
		login = false;
		heartBeatThread.askStop();
		updateSessionThread.askStop();
		subscribeThread.askStop();
		connection.terminate();
		// paused connection threads wake up only to see that they are stopped
		connection.setThreadsPause(false);
	}

	public void onSkyClientDisconnect() {
		if (monitor != null)
			monitor.onSkyClientDisconnect();
	}

	public void willUpdateSession() {
		if (monitor != null)
			monitor.willUpdateSession();
	}

	public void onUpdateSession() {
		if (monitor != null)
			monitor.onUpdateSession();
	}

	public AuthData getAuthdata() {
		return authData;
	}

	public String getSessionId() {
		return sessionId;
	}

	public DesUtil getDesUtil() {
		return null;
	}

	public byte getZipType() {
		return 0;
	}

	public byte getEncodeType() {
		return 0;
	}

	/**
	 * The delegate gets its reply once, matched by its serial number. A delegate added on this
	 * thread takes the serial of the next postMessage on this thread, so a reply that comes before
	 * the caller's setSerialNum still finds it.
	 */
	public void addDelegate(Delegate delegate) {
		delegates.add(delegate);
		newDelegates.get().add(delegate);
	}

	/**
	 * Queues a message (doMakeRequest already called) under a new asynchronous serial number and
	 * returns it, or -1 once the client is terminated.
	 */
	public int postMessage(SkyMessage msg) {
		List<Delegate> added = newDelegates.get();
		if (terminated) {
			delegates.removeAll(added);
			added.clear();
			return -1;
		}
		int serialNum = SerialNumGenerator.getSerialNumGenerator().getASynNum();
		msg.getSkyHeader().setSerialNum(serialNum);
		msg.getHeader().setSerialNum(serialNum);
		for (Delegate d : added) {
			if (d.getSerialNum() == 0)
				d.setSerialNum(serialNum);
		}
		added.clear();
		synchronized (posting) {
			posting.add(serialNum);
		}
		final Integer posted = serialNum;
		Looper looper = Looper.myLooper();
		try {
			connection.postMessage(msg);
			return serialNum;
		} finally {
			if (looper == null) {
				posted(posted);
			} else {
				new Handler(looper).post(new Runnable() {
					public void run() {
						posted(posted);
					}
				});
			}
		}
	}

	private void posted(Integer serialNum) {
		synchronized (posting) {
			posting.remove(serialNum);
			posting.notifyAll();
		}
	}

	/**
	 * Sends under a synchronous serial number and waits for the reply; null after timeOut ms.
	 */
	public SkyMessage sendMessage(SkyMessage msg, int timeOut) {
		if (terminated)
			return null;
		short serialNum = SerialNumGenerator.getSerialNumGenerator().getSyncNum();
		msg.getSkyHeader().setSerialNum(serialNum);
		msg.getHeader().setSerialNum(serialNum);
		if (!syncMessages.registSyncMsg(serialNum, msg))
			return null;
		connection.postMessage(msg);
		SkyMessage reply = (SkyMessage) syncMessages.waitForResponse(serialNum, timeOut);
		if (reply == null)
			syncMessages.unRegistSyncMsg(serialNum);
		return reply;
	}

	@Override
	public void onSkyMessage(SkyMessage msg) {
		int command = msg.getCommand();
		int serialNum = msg.getSkyHeader().getSerialNum();
		if (command == HeartBeatRequest.HEARTBEAT_CMD) {
			heartBeatThread.onHeartBeatMessage(msg);
		} else if (command == UPDATE_SESSION_COMMAND) {
			updateSessionThread.onUpdateSessionMessage(msg);
		} else if (serialNum > 0 && serialNum < SyncMessageArray.MAX_SYNCREQUEST_SERIALNUM) {
			syncMessages.copyMessageAndSendSignal(serialNum, msg);
		} else {
			synchronized (posting) {
				long until = System.currentTimeMillis() + POSTING_WAIT;
				while (posting.contains(serialNum) && System.currentTimeMillis() < until) {
					try {
						posting.wait(POSTING_WAIT);
					} catch (InterruptedException e) {
						return;
					}
				}
				posting.remove(serialNum);
			}
			Delegate found = null;
			synchronized (delegates) {
				for (Delegate d : delegates) {
					if (d.getSerialNum() == serialNum) {
						found = d;
						break;
					}
				}
				delegates.remove(found);
			}
			if (found != null)
				found.processMessage(msg);
		}
	}

	@Override
	public void sendSubscribeSignal(ComplexReturnAssist assist) {
		subscribeThread.sendSignal(assist);
	}

	public boolean subscribeForServer(ComplexReturnAssist assist) {
		ComplexSubscribeRequestMessage msg = new ComplexSubscribeRequestMessage();
		msg.doMakeRequest();
		if (subscribeManager.serializeAllSubscribe(msg.getComplexSubscribeStream()))
			postMessage(msg);
		subscribeManager.updateCompleteTag();
		assist.setSubThreadFinish(true);
		return true;
	}
}
